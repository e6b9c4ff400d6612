/*
 * Checks the share panel opened through IDCShareService. Each test starts the game in start; open
 * then requests a share, waits for the ShareDialog, and lays out its list at 2000 by 300 pixels so
 * row views exist to click. keys reads the panel's item keys in order. A click on an item starts
 * the matching app's activity, and closing the panel ends the share task with "0". In the image
 * test the save button writes the image to the media store and shows a toast.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDCShareService;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_s_dianchu.R;
import com.dc.angry.plugin_s_dianchu.share.ShareDialog;
import com.dc.angry.plugin_s_dianchu.share.ShareItem;

import gameshell.Await;
import gameshell.PartRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share panel: it lists the share services that are registered, and shares through the one picked. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class SharePanelTest {
    private DcHost host;
    /**
     * The activity from startGame; activities a share starts are read from its shadow.
     */
    private Activity game;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        game = host.startGame();
        // Idled so work posted during the start finishes before a test opens the panel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * end receives whichever comes first from the share task: the success value or the error.
     */
    private ShareDialog open(String type, String data, AtomicReference<Object> end) throws Exception {
        IShareService.ShareInfo info = new IShareService.ShareInfo();
        info.shareType = type;
        info.shareData = data;
        ServiceFinderProxy.findService(IDCShareService.class).share(info).await(new Tasker.StubAwait<String>() {
            @Override
            public void onSuccess(String value) {
                end.set(value);
            }

            @Override
            public void onError(Throwable error) {
                end.set(error);
            }
        });
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog, () -> "no share panel");
        ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = panel.findViewById(R.id.s_dialog_recycle_view);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would find no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        return panel;
    }

    private static List<String> keys(ShareDialog panel) {
        List<String> keys = new ArrayList<>();
        // Reads shareItems straight from the panel, keeping its order.
        for (ShareItem item : panel.shareItems) keys.add(item.key);
        return keys;
    }

    @Test
    public void aClickSharesThroughTheChosenService() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing this package is expected to add its two keys to the list below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        AtomicReference<Object> end = new AtomicReference<>();
        ShareDialog panel = open("link", "https://game.example/invite", end);
        assertEquals(List.of("weixin", "weixin_friend", "qq", "qq_zone", "dingtalk", "weibo"), keys(panel));

        RecyclerView list = panel.findViewById(R.id.s_dialog_recycle_view);
        // The index of "qq" in keys is the adapter position of its row.
        list.findViewHolderForAdapterPosition(keys(panel).indexOf("qq")).itemView.performClick();
        Await.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null, () -> "QQ not started");
        // The started intent must target the installed package and carry the shared link as
        // "targetUrl".
        Intent toQQ = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        assertEquals("https://game.example/invite", toQQ.getStringExtra("targetUrl"));

        // Closing the panel must end the share task with the value "0".
        panel.findViewById(R.id.s_dialog_close_iv).performClick();
        Await.until(() -> end.get() != null, () -> "");
        assertEquals("0", end.get());
    }

    @Test
    public void anImageCanBeSavedFromThePanel() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        AtomicReference<Object> end = new AtomicReference<>();
        ShareDialog panel = open("image", image.getPath(), end);
        // An image share must add the "download" key to the list.
        assertTrue(keys(panel).contains("download"));
        ShadowContentResolver media = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        panel.findViewById(R.id.s_dialog_share_save).performClick();
        // The save runs after the click; the test waits for a row in the content resolver, then
        // idles the looper so the toast is shown.
        Await.until(() -> !media.getInsertStatements().isEmpty(), () -> "nothing saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
