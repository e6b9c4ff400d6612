/*
 * Drives the "qq", "weibo" and "dingtalk" login and share services end to end under Robolectric.
 * Each test registers a bare package record so the plugin sees its app as installed, starts a
 * service task and then plays the app's answer back. For "qq" and "weibo" the answer goes into the
 * game activity with receiveResult; for "dingtalk" the test builds the game's callback activity.
 * The run helper stores each task's value or error in an AtomicReference, and the test polls it
 * with Await.until because the answer arrives later. answer reads the activities started from the
 * activity made in start, so each test relies on start having run.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_s_dingtalk.DingtalkShareActivity;

import gameshell.Await;
import gameshell.PartRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** QQ, Weibo and DingTalk as the game finds them: each hands the request to its app, whose answer comes back. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class SocialShareAndLoginTest {
    private DcHost host;
    /**
     * The activity the SDK starts other apps from; answer reads its started-for-result intents and
     * sends results back into it.
     */
    private Activity game;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        game = host.startGame();
        // Runs the tasks posted while the game starts, so they have finished before a test calls a
        // service.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Registers only a package name with the shadow package manager, which is enough for a
     * plugin's installed-app check to pass; without it the share calls below end with plugin code
     * 812006, as the absent cases show.
     */
    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /**
     * A link share reused by every test; its shareData URL is what each plugin is expected to pass
     * on, checked below as the targetUrl, link or url extra.
     */
    private static IShareService.ShareInfo link() {
        IShareService.ShareInfo info = new IShareService.ShareInfo();
        info.shareType = "link";
        info.shareData = "https://game.example/invite";
        info.title = "Join";
        info.desc = "Come play";
        return info;
    }

    /** Starts the task and gives a holder of its end. */
    private static <T> AtomicReference<Object> run(ITask<T> task) {
        // Holds either the success value or the Throwable, so callers cast to what they expect;
        // null means the task has not ended yet, which is what the polls check.
        AtomicReference<Object> end = new AtomicReference<>();
        task.await(new Tasker.StubAwait<T>() {
            @Override
            public void onSuccess(T value) {
                end.set(value);
            }

            @Override
            public void onError(Throwable error) {
                end.set(error);
            }
        });
        return end;
    }

    /** The app that the SDK started answers the game's activity. */
    private ShadowActivity.IntentForResult answer(int resultCode, Intent data) throws Exception {
        // The plugin may start the app asynchronously, so this waits; peek leaves the intent
        // queued so the next line can take it.
        Await.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null, () -> "nothing started");
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // Delivering the result to the game activity, as the other app would, is what ends the
        // pending task; the started intent is returned so callers can check its request code and
        // extras.
        shadowOf(game).receiveResult(started.intent, resultCode, data);
        return started;
    }

    @Test
    public void qqSignInAnswersThroughTheActivityResult() throws Exception {
        install("com.tencent.mobileqq");
        AtomicReference<Object> end = run(ServiceFinderProxy.findService(ILoginService.class, "qq").login());
        // The key_response extra carries the JSON that the login plugin reads openid, access_token
        // and expires_in from.
        ShadowActivity.IntentForResult started = answer(Activity.RESULT_OK, new Intent()
                .putExtra("key_response", "{\"openid\":\"qq-open-1\",\"access_token\":\"qq-token\",\"expires_in\":\"7200\"}"));
        assertEquals(11101, started.requestCode);
        // Sign-in ends only after calls to the gateway, so on timeout the gateway's request paths
        // are printed.
        Await.until(() -> end.get() != null, host.gateway::paths);
        assertEquals("qq", ((ILoginService.UserInfo) end.get()).getServiceProvider());
    }

    @Test
    public void qqSharesALinkAnImageAndToQzone() throws Exception {
        install("com.tencent.mobileqq");
        IShareService qq = ServiceFinderProxy.findService(IShareService.class, "qq");
        AtomicReference<Object> end = run(qq.share(link()));
        // A successful link share ends with the app's raw response string, as the assertion below
        // expects.
        ShadowActivity.IntentForResult started = answer(Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
        assertEquals(10103, started.requestCode);
        assertEquals("https://game.example/invite", started.intent.getStringExtra("targetUrl"));
        Await.until(() -> end.get() != null, () -> "");
        assertEquals("{\"ret\":0}", end.get());

        // Writes a few bytes into the cache dir so the image share has a real file path to hand
        // over.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        IShareService.ShareInfo picture = new IShareService.ShareInfo();
        picture.shareType = "image";
        picture.shareData = image.getPath();
        end.set(null);
        AtomicReference<Object> imageEnd = run(qq.share(picture));
        // A cancelled answer with no data must end the task with the third-party cancel error,
        // compared by code rather than by instance.
        started = answer(Activity.RESULT_CANCELED, null);
        assertTrue("QQ gets a copy of the image", started.intent.getStringExtra("imageLocalUrl").endsWith("/shot.png"));
        Await.until(() -> imageEnd.get() != null, () -> "");
        assertEquals(IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create().getCode(), ((IShareService.ShareEx) imageEnd.get()).getCode());

        IShareService.ShareInfo qzone = link();
        // shareScene 1 sends the same link to the other target, which is started with request code
        // 10104 instead of 10103.
        qzone.shareScene = 1;
        AtomicReference<Object> qzoneEnd = run(qq.share(qzone));
        started = answer(Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
        assertEquals(10104, started.requestCode);
        Await.until(() -> qzoneEnd.get() != null, () -> "");

        IShareService.ShareInfo video = link();
        video.shareType = "video"; // neither a link nor an image
        // No app is started for an unsupported type, so the test waits on the task alone, which
        // ends with the parameter error.
        AtomicReference<Object> videoEnd = run(qq.share(video));
        Await.until(() -> videoEnd.get() != null, () -> "no answer");
        assertEquals(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create().getCode(), ((IShareService.ShareEx) videoEnd.get()).getCode());
    }

    @Test
    public void weiboSharesAfterConsentThroughTheWeiboApp() throws Exception {
        IShareService weibo = ServiceFinderProxy.findService(IShareService.class, "weibo");
        // DcHost.result waits for the task's end; before install the plugin refuses with plugin
        // code 812006.
        Object absent = DcHost.result(weibo.share(link()));
        assertEquals(Integer.valueOf(812006), ((IShareService.ShareEx) absent).getPluginCode());

        install("com.sina.weibo");
        AtomicReference<Object> end = run(weibo.share(link()));
        // An error code of 0 in the answer counts as success, and the task then ends with the
        // string "1".
        ShadowActivity.IntentForResult started = answer(Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("https://game.example/invite", started.intent.getStringExtra("link"));
        Await.until(() -> end.get() != null, () -> "");
        assertEquals("1", end.get());
    }

    @Test
    public void dingTalkSharesALinkAndHearsItsAnswer() throws Exception {
        IShareService dingtalk = ServiceFinderProxy.findService(IShareService.class, "dingtalk");
        Object absent = DcHost.result(dingtalk.share(link()));
        assertEquals(Integer.valueOf(812006), ((IShareService.ShareEx) absent).getPluginCode());

        install("com.alibaba.android.rimet");
        AtomicReference<Object> end = run(dingtalk.share(link()));
        // This share is sent with startActivity, not for a result, so the intent is read from the
        // application's started activities and must name the package installed above.
        Intent toDingTalk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alibaba.android.rimet", toDingTalk.getPackage());
        assertEquals("https://game.example/invite", toDingTalk.getStringExtra("url"));
        // DingTalk answers through the game's DDShareActivity.
        Robolectric.buildActivity(DingtalkShareActivity.class, new Intent().putExtra("dd_err_code", 0)).create();
        // The callback activity built with error code 0 ends the share with an empty string.
        Await.until(() -> end.get() != null, () -> "");
        assertEquals("", end.get());
    }
}
