/*
 * Boots one app part as Android would and prints what it shows and logs. The launcher intent of
 * its manifest is followed through up to 50 steps, and each step builds the started activity and
 * runs about 3 s of looper time. With -Danswer=true, the step also clicks the positive choice of
 * any newly showing dialog. Before the run, startServers points only the chosen part's server
 * settings at local servers. After the loop, the last activity's visible text, any showing dialog
 * and every log line are printed.
 */
package gameshell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cn.alletia.nga.inner.InitRequester;
import cn.evmevex.commsdk.core.network.SdkRequest;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_gateway_http.HttpGatewayService;
import com.dc.angry.plugin_midid_oaid.core.MsaOaidService;
import com.ixrorix.sdk.core.ZYApiCore;
import com.veldetix.game.SdkManager;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.email.d.URLConfig;
import com.zenratra.gameops.service.ApiEndpoints;
import com.zenratra.gameutils.d.http.URLConfigs;
import com.zenratra.guild.request.GuildUrls;
import com.zenratra.sdk.cconfig.YFRemoteConfig;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.storage.manager.ArchiveManager;
import com.zeus.core.impl.proxy.RequestProxy;

import gameservers.DcGatewayServer;
import gameservers.NgaAdServer;
import gameservers.XiaoyifeiServer;
import gameservers.YiFanAccountServer;
import gameservers.YiFanArchiveServer;
import gameservers.YiFanFriendServer;
import gameservers.YiFanGameOpsServer;
import gameservers.YiFanGuildChatServer;
import gameservers.YiFanGuildServer;
import gameservers.YiFanMailServer;
import gameservers.YiFanRankServer;
import gameservers.YiFanSdkServer;
import gameservers.YiFanUtilsServer;
import gameservers.YyxxSdkServer;
import gameservers.ZeusServer;
import gameservers.ZySdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a run: `mvn -q test -Dtest=Start -Dpart=NNN` starts that app as Android would
 * (its Application, then the launcher Activity of its manifest and the activities that it starts),
 * lets the main looper run a few seconds, and prints what the screen shows and what the code logged.
 * With -Danswer=true it answers each dialog that asks (consent, sign-in) with its positive button.
 * The server stand-ins that the part's code reaches run on 127.0.0.1 for the run, and the code's
 * server settings point at them.
 */
@RunWith(PartRunner.class)
public class Start {
    /** A step in which a dialog was answered and no activity started. */
    private static final Intent NO_ACTIVITY = new Intent();

    @Before
    public void startServers() throws Exception {
        // Only the settings of the chosen part are changed; every other part runs with its own
        // settings.
        String part = System.getProperty("part", "");
        // Both parts use the same ad SDK init host.
        if (part.equals("002") || part.equals("006")) {
            InitRequester.host = new NgaAdServer().url();
        }
        if (part.equals("002")) {
            RequestProxy.host = new ZeusServer().url();
            YFAuthAgent.host = new YiFanAccountServer().url();
            ArchiveManager.host = new YiFanArchiveServer().url();
            URLConfig.host = new YiFanMailServer().url() + "/";
            ApiEndpoints.host = new YiFanGameOpsServer().url();
            YiFanSdkServer sdkServer = new YiFanSdkServer();
            YFRemoteConfig.host = sdkServer.url();
            YFDataAgent.host = sdkServer.url();
            URLConfigs.host = new YiFanUtilsServer().url();
            // The pay host, and the friend and rank ops hosts, all reuse the utils server.
            URLConfigs.payHost = URLConfigs.host;
            com.zenratra.friend.d.URLConfig.host = new YiFanFriendServer().url() + "/";
            com.zenratra.friend.d.URLConfig.opsHost = URLConfigs.host;
            com.zenratra.rankinglist.d.URLConfig.host = new YiFanRankServer().url() + "/";
            com.zenratra.rankinglist.d.URLConfig.opsHost = URLConfigs.host;
            YiFanGuildServer guilds = new YiFanGuildServer();
            // The chat server is built on the guild server and its port is given back to it, so
            // guild replies can name where chat runs.
            guilds.setChatServer("127.0.0.1", new YiFanGuildChatServer(guilds).port());
            GuildUrls.host = guilds.url();
            XiaoyifeiServer games = new XiaoyifeiServer();
            // The h5 and games settings share one server.
            SdkManager.h5Server = games.url();
            SdkManager.gamesServer = games.url();
        }
        if (part.equals("004")) {
            SdkRequest.host = new YyxxSdkServer().url();
        }
        if (part.equals("008")) {
            ZYApiCore.BASE_URL = new ZySdkServer("zy-demo-key").url();
        }
        if (part.equals("012")) {
            DcGatewayServer gateway = new DcGatewayServer();
            // Registers one remote config under the given key pair, with a URL pattern and a sign
            // list.
            gateway.putRemoteConfig("1001", "host-game-app-key", new org.json.JSONObject()
                    .put("enbenc", true).put("regexUrl", "^https://.*$").put("signs", new org.json.JSONArray().put("host-sign")));
            // Each of the three documents is served in zh-cn as version "1", with its name as its
            // body.
            for (String document : new String[] {"privacy_policy", "user_agreement", "third_party_checklist"}) {
                gateway.putDocument(document, "zh-cn", "1", "<p>" + document + "</p>");
            }
            HttpGatewayService.host = gateway.url();
            AgreementSdk.host = gateway.url();
            // Binding the app's own MSA service reaches it, as Android would create and bind it.
            org.robolectric.android.controller.ServiceController<MsaOaidService> msa = Robolectric.buildService(MsaOaidService.class);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new android.content.ComponentName(RuntimeEnvironment.getApplication(), MsaOaidService.class), msa.get().onBind(new Intent()));
            // create runs the service's onCreate after its binder has been registered for
            // bindService.
            msa.create();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // If the manifest has no launcher activity, the intent is null and the loop never runs, so
        // only the log is printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        int toasts = 0;
        // Boolean.getBoolean reads the system property -Danswer, which is false when absent.
        boolean answer = Boolean.getBoolean("answer");
        // These sets make each dialog, and each clicked view, be answered only once, so a dialog
        // that stays open cannot keep the loop running.
        Set<AlertDialog> answered = new HashSet<>();
        Set<View> answeredViews = new HashSet<>();
        // The loop stops after 50 steps, or earlier, once a step neither started anything nor
        // answered anything.
        for (int step = 0; step < 50 && intent != null; step++) {
            // NO_ACTIVITY is compared by identity, so only the marker set below reaches this
            // branch.
            if (intent == NO_ACTIVITY) {
                System.out.println("(no activity started)");
            } else if (intent.getComponent() != null && isActivity(intent.getComponent().getClassName())) {
                System.out.println("activity: " + intent.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // The last built activity is kept, to print its screen at the end.
                shown = Robolectric.buildActivity(type, intent).setup().get();
            } else {
                System.out.println("started: " + intent);
            }
            // Ten rounds of 300 ms looper time and 100 ms real sleep give 3 s of app time and
            // about 1 s for other threads. Only the latest toast of each round is printed.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Thread.sleep(100);
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
            // Takes the next activity that the app started. If it is null and nothing is answered,
            // the loop ends.
            intent = shadowOf(app).getNextStartedActivity();
            AlertDialog asking = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog that is already in the set, or that has no positive button, is not clicked
            // again. Note that add() records a dialog even when it has no positive button.
            if (answer && asking != null && asking.isShowing() && answered.add(asking) && asking.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                System.out.println("answered: " + shadowOf(asking).getTitle() + " " + shadowOf(asking).getMessage() + " -> "
                        + asking.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                asking.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                if (intent == null) {
                    // Answering counts as progress, so the loop runs another step to see what the
                    // click caused.
                    intent = NO_ACTIVITY;
                }
            }
            Dialog other = ShadowDialog.getLatestDialog();
            // App-drawn dialogs have no standard buttons, so their view tree is searched for a yes
            // label.
            View agree = answer && other != null && other.isShowing() && !(other instanceof AlertDialog) ? positive(other.getWindow().getDecorView()) : null;
            if (agree != null && answeredViews.add(agree)) {
                System.out.println("answered: " + ((TextView) agree).getText());
                agree.performClick();
                if (intent == null) {
                    intent = NO_ACTIVITY;
                }
            }
        }
        if (shown != null) {
            System.out.println("screen of " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : "") + ":");
            print(shown.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log priorities run from 2 for VERBOSE to 7 for ASSERT, so type minus 2 indexes this
            // letter row, clamped to 0..5. For example, INFO is 4, which gives index 2 and 'I'.
            System.out.println("  " + "VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg
                    + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    private static boolean isActivity(String name) {
        try {
            // A name that is not on the classpath counts as not an activity, instead of failing
            // the run.
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are both skipped, together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is printed; children keep the same indent, so the output is a flat
        // list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /** The clickable text of a dialog drawn by the app (not an AlertDialog) that says yes, or null. */
    private static View positive(View view) {
        // Depth-first: the first clickable text view whose exact text is one of the four labels is
        // returned.
        if (view instanceof TextView && view.isClickable() && Set.of("同意", "确定", "Agree", "OK").contains(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = positive(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
