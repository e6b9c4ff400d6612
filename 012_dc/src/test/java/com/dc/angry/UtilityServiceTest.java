/*
 * Exercises the IUtilityService of the running host: copying an asset with a completion callback,
 * file MD5 as a task, the tips dialog's result codes and the installed-app check. Callbacks and
 * dialog results arrive after the call returns, so tests either poll with Await.until or idle the
 * main looper before reading what was collected.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dc.angry.abstraction.R;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.base.task.ITask;

import gameshell.Await;
import gameshell.PartRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The utilities a game calls through IUtilityService. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class UtilityServiceTest {
    private DcHost host;
    private IUtilityService utility;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        host.startGame();
        // Looked up after the game has started, once per test.
        utility = ServiceFinderProxy.findService(IUtilityService.class);
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void copiesAnAssetAndHashesAFile() throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gdpr.txt");
        List<Object> done = new ArrayList<>();
        // The callback gets a success flag and the destination path, recorded together as one
        // string.
        utility.copyFileTo("region/gdpr.txt", copy.getPath(), (ok, path) -> done.add(ok + " " + path));
        Await.until(() -> !done.isEmpty(), () -> done);
        assertEquals("true " + copy.getPath(), done.get(0));
        // The copy's bytes read as UTF-8 must match the asset text that loadAssetsString gives.
        assertEquals(utility.loadAssetsString("region/gdpr.txt"), new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        // A missing asset reports false; that flag becomes the second entry of done.
        utility.copyFileTo("none.txt", copy.getPath(), (ok, path) -> done.add(ok));
        Await.until(() -> done.size() == 2, () -> done);
        assertEquals(false, done.get(1));

        Files.write(copy.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // The file is overwritten with "abc", whose MD5 is this well-known value, given as
        // lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DcHost.result(utility.getFileMd5(copy.getPath())));
        // A missing file ends the task with an error rather than a hash.
        assertTrue(DcHost.result(utility.getFileMd5(copy.getPath() + ".none")) instanceof Throwable);
    }

    @Test
    public void theTipsDialogTellsWhichButtonClosedIt() throws Exception {
        // Result codes by button: right gives 2, left gives 1, the single button shown when there
        // is no negative text gives 3, and back on a cancellable dialog gives 0.
        assertEquals(2, answer(style("不要", true), R.id.dc_dialog_common_tips_right));
        assertEquals(1, answer(style("不要", true), R.id.dc_dialog_common_tips_left));
        assertEquals(3, answer(style(null, true), R.id.dc_dialog_common_tips_single));
        assertEquals(0, answer(style("不要", true), 0));
    }

    @Test
    public void knowsWhichAppsAreInstalled() {
        assertTrue(utility.isAppInstalled(RuntimeEnvironment.getApplication().getPackageName()));
        assertFalse(utility.isAppInstalled("com.example.absent"));
        // An empty package name also counts as not installed.
        assertFalse(utility.isAppInstalled(""));
    }

    /**
     * A null negative text gives the one-button layout, as the single-button case shows.
     */
    private static IUtilityService.DialogStyle style(String negative, boolean cancellable) {
        IUtilityService.DialogStyle style = new IUtilityService.DialogStyle();
        style.title = "更新";
        style.content = "有新版本";
        style.positiveButton = "好";
        style.negativeButton = negative;
        style.cancellable = cancellable;
        return style;
    }

    /** Shows the dialog and presses a button (0: back); gives the dialog's result. */
    private Object answer(IUtilityService.DialogStyle style, int button) throws Exception {
        // The main looper is idled twice: first so the dialog shows, then so the click or back
        // press delivers its result.
        ITask<Integer> task = utility.showDialog(style);
        List<Object> result = new ArrayList<>();
        task.await(new com.dc.angry.base.task.Tasker.StubAwait<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                result.add(value);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本", ((android.widget.TextView) dialog.findViewById(R.id.dc_dialog_common_tips_content)).getText().toString());
        if (button == 0) dialog.onBackPressed();
        else dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives "no result" instead of null when nothing arrived, so a failing assertEquals shows
        // that plainly.
        return result.isEmpty() ? "no result" : result.get(0);
    }
}
