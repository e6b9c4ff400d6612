/*
 * Checks UpdateDialog: it shows "0%" at first, and after setProgress(200, 50) the bar holds 200
 * and 50 and the text reads "25%".
 */
package com.meldelix.basic.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gameshell.PartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(PartRunner.class)
@PartRunner.Part("001")
public class UpdateDialogTest {

    @Test
    public void progressMovesTheBarAndThePercentText() {
        UpdateDialog dialog = new UpdateDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        assertEquals("0%", dialog.percentText.getText().toString());

        dialog.setProgress(200, 50);
        // setProgress posts its work to the view, so the main looper must run before any value
        // changes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(200f, dialog.progressView.getMaxCount(), 0f);
        assertEquals(50f, dialog.progressView.getCurrentCount(), 0f);
        assertEquals("25%", dialog.percentText.getText().toString());
    }
}
