/*
 * Draws a horizontal rounded progress bar: a translucent gray track inset 20px from each side, and
 * an orange fill whose length is currentCount/maxCount of the inner width. onMeasure records the
 * width and height that onDraw later reads. setCurrentCount clamps its value to the stored maximum
 * and requests a redraw, so setMaxCount has to be called before it.
 */
package com.meldelix.basic.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class UpdateProgressView extends View {
    private Paint paint;
    private float maxCount;
    private float currentCount;
    private int viewWidth;
    private int viewHeight;

    public UpdateProgressView(Context context) {
        super(context);
    }

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateProgressView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private int dpToPx(int dp) {
        // Rounds half away from zero: at density 1.5, 15dp gives (int)(22.5 + 0.5) = 23, and -15dp
        // gives (int)(-22.5 - 0.5) = -23.
        int result = (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
        return result;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public float getMaxCount() {
        return maxCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setAlpha(80);
        RectF bgRect = new RectF(20, 0, viewWidth - 20, viewHeight);
        // A corner radius of half the height, by integer division, makes both ends of the track
        // fully round.
        canvas.drawRoundRect(bgRect, viewHeight / 2, viewHeight / 2, paint);
        // The fill starts 3px inside the track. For example, 50 of 100 in a 223px-wide view ends
        // at 23 + 0.5 * 177 = 111.5px.
        RectF progressRect = new RectF(23, 3, 23 + currentCount / maxCount
                * (viewWidth - 46), viewHeight - 3);
        paint.setColor(Color.parseColor("#FF8000"));
        canvas.drawRoundRect(progressRect, viewHeight / 2, viewHeight / 2,
                paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width takes the offered size under AT_MOST or EXACTLY, and falls back to 0 when the
        // parent leaves it unspecified.
        if (widthMode == MeasureSpec.AT_MOST
                || widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = 0;
        }
        // The height is 15dp unless the parent fixes it with EXACTLY.
        if (heightMode == MeasureSpec.AT_MOST
                || heightMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = dpToPx(15);
        } else {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setCurrentCount(float currentCount) {
        // Values at or above maxCount are stored as maxCount, so the fill stops at the inner end
        // of the track; invalidate schedules onDraw.
        if (currentCount < maxCount) {
            this.currentCount = currentCount;
        } else {
            this.currentCount = maxCount;
        }
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        // This neither redraws nor re-clamps currentCount; the next setCurrentCount call does
        // both.
        this.maxCount = maxCount;
    }
}
