/*
 * Base click listener that passes a click to onSingleClick only if at least intervalMillis has
 * passed since the previous click and isClickEnabled allows it.
 */
package com.dc.angry.plugin_s_dianchu.share;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * This is static, so every instance shares one timestamp, and rejected clicks also update it.
     * With 500 ms, taps at 0, 300 and 600 ms pass only the first, since each gap is 300 ms.
     */
    public static long lastClickTime = -1;
    public long intervalMillis;

    /**
     *
     * @param intervalMillis 延时毫秒
     */
    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (isClickAllowed() && isClickEnabled()) {
            onSingleClick(v);
        }
    }

    public final boolean isClickAllowed() {
        if (-1 == lastClickTime) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            final long currentClickTime = System.currentTimeMillis();
            if (intervalMillis > (currentClickTime - lastClickTime)) {
                lastClickTime = currentClickTime;
                return false;
            }
            lastClickTime = currentClickTime;
        }

        return true;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** 是否允许点击 **/
    public boolean isClickEnabled() {
        return true;
    }

    /** 单击回调接口  **/
    public abstract void onSingleClick(View v);

}
