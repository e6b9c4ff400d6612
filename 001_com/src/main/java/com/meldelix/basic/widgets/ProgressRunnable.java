/*
 * Carries one progress snapshot into an UpdateDialog; run pushes both counts into its progress
 * view and writes the percentage to its text label.
 */
package com.meldelix.basic.widgets;

class ProgressRunnable implements Runnable {
    final UpdateDialog dialog;
    final float maxCount;
    final float currentCount;

    ProgressRunnable(UpdateDialog dialog, float maxCount, float currentCount) {
        this.dialog = dialog;
        this.maxCount = maxCount;
        this.currentCount = currentCount;
    }

    @Override
    public void run() {
        // The maximum is set before the current value because setCurrentCount clamps against the
        // maximum already stored.
        dialog.progressView.setMaxCount(maxCount);
        dialog.progressView.setCurrentCount(currentCount);
        // For example, 30 of 120 gives 100 * 30 / 120 = 25, which numberFormat renders before "%"
        // is appended.
        dialog.percentText.setText(dialog.numberFormat.format(100 * currentCount
                / maxCount) + "%");
    }
}
