package com.meldelix.basic.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meldelix.basicsdk.R;

import java.text.NumberFormat;

/** The progress of a game update: a bar and its percentage. */
public class UpdateDialog extends Dialog {
    final UpdateProgressView progressView;
    final TextView percentText;
    final NumberFormat numberFormat = NumberFormat.getIntegerInstance();

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.mst_progress_dialog);
        setCancelable(false);
        progressView = findViewById(R.id.mProgress);
        percentText = findViewById(R.id.percentCount);
    }

    /** Moves the bar to currentCount of maxCount, on the UI thread. */
    public void setProgress(float maxCount, float currentCount) {
        progressView.post(new ProgressRunnable(this, maxCount, currentCount));
    }
}
