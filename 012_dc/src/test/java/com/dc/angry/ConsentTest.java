/*
 * Drives the consent flow through DcHost. Each test starts the game activity against a gateway
 * server, acts on the consent page and the SDK's dialogs, then checks stored flags, the consent
 * database, the gateway's request paths and the game's status text. The main looper is idled after
 * each click so that posted work and dialogs are in place before the checks. Await.until polls
 * where the work runs on other threads.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.plugin_dc_protocol.ProtocolService;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseProtocolDialog;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.angry.plugin_dc_protocol.dialog.PlusReconfirmDialog;
import com.dc.angry.utils.sp.PreferManager;

import dcsdkhost.GameActivity;
import gameshell.Await;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The consent pages: the player's first answer, later starts, the documents and the age and bidding questions. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class ConsentTest {
    /**
     * Built anew before each test, so each test has its own gateway and fresh process state.
     */
    private DcHost host;

    @Before
    public void start() throws Exception {
        host = new DcHost();
    }

    /**
     * Runs even when a test fails, so one test's gateway and worker threads do not reach the next
     * test.
     */
    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Reads the first view in the activity's content frame, where the game writes its status line.
     */
    private static String status(GameActivity game) {
        return ((TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void agreeingOnTheFirstStartLetsTheWaitingServicesRun() throws Exception {
        // Registers a remote config for the game's app key before the game starts, so it is in
        // place when the SDK asks for it.
        host.gateway.putRemoteConfig("1001", "host-game-app-key", new org.json.JSONObject().put("regexUrl", "^x$"));
        GameActivity game = host.startGameFirstTime();
        host.consentPage();
        IDeviceService device = ServiceFinderProxy.findService(IDeviceService.class);
        // Before consent the device id is empty and no heartbeat has reached the gateway.
        assertEquals("no id before consent", "", device.getDcDeviceId());
        assertFalse(host.gateway.paths().contains("heartbeat"));

        host.consentPage().findViewById(R.id.dc_dialog_protocol_home_agree).performClick();
        // Idling runs the work the click posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferManager.get(IProtocolService.IS_AGREE_TO_THE_AGREEMENT_NEW, false));
        assertTrue(AppDatabase.getInstance().getAgreementNewDao().getProtocolData("zh-cn").isIs_agree());
        assertFalse(device.getDcDeviceId().isEmpty());
        Await.until(() -> host.gateway.paths().contains("remote-config/sdk/remote/getConfig"), host.gateway::paths);
        assertEquals("SDK initialized, consent given", status(game));

        // A new process keeps the stored data, so the consent page must not show again and the
        // device id is still there.
        host.newProcess();
        GameActivity next = host.startGameFirstTime();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no page on the next start", "SDK initialized, consent given", status(next));
        assertFalse(ServiceFinderProxy.findService(IDeviceService.class).getDcDeviceId().isEmpty());
    }

    @Test
    public void refusingAsksAgainThenQuits() throws Exception {
        GameActivity game = host.startGameFirstTime();
        host.consentPage().findViewById(R.id.dc_dialog_protocol_home_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing does not quit at once: a reconfirm dialog shows first, and only its OK ends the
        // game.
        Dialog reconfirm = ShadowDialog.getLatestDialog();
        assertTrue(reconfirm instanceof PlusReconfirmDialog);
        reconfirm.findViewById(R.id.dc_dialog_reconfirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SDK initialized, consent refused", status(game));
        assertTrue("the game quits", game.isFinishing());
        // The stored agreement flag stays false after a refusal.
        assertFalse(PreferManager.get(IProtocolService.IS_AGREE_TO_THE_AGREEMENT_NEW, false));
    }

    @Test
    public void theFirstStartPagesLinksAndTheThirdPartyListOpenTheDocumentsPages() throws Exception {
        GameActivity game = host.startGameFirstTime();
        TextView text = host.consentPage().findViewById(R.id.dc_dialog_protocol_home_content);
        // Clicks each link span in the consent text.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
        }
        ServiceFinderProxy.findService(IProtocolService.class).showThirdPartyCheckList();

        List<String> opened = new ArrayList<>(); // the latest first
        for (Intent page = shadowOf(game).getNextStartedActivity(); page != null; page = shadowOf(game).getNextStartedActivity()) {
            opened.add(page.getDataString());
        }
        String pages = host.gateway.url() + "/page/zh-cn/";
        // Newest first: the third-party list from showThirdPartyCheckList, then the links' pages
        // in reverse click order. This means the text's links, in order, are the user agreement,
        // the privacy policy and the third-party list.
        assertEquals(List.of(pages + "third_party_checklist", pages + "third_party_checklist", pages + "privacy_policy", pages + "user_agreement"), opened);
    }

    /** The text of the document page that shows. */
    private static String documentPage() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each document page is closed through its back button, so the next wait can look for a
        // new page.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(page), page instanceof BaseProtocolDialog);
        String text = ((TextView) page.findViewById(R.id.dc_dialog_base_protocol_content)).getText().toString().trim();
        page.findViewById(R.id.dc_dialog_base_protocol_back).performClick();
        return text;
    }

    @Test
    public void documentsComeFromTheGatewayThenFromTheDatabase() throws Exception {
        host.gateway.putDocument("privacy_policy", "zh-cn", "3", "<p>Privacy, version 3</p>");
        host.gateway.putDocument("user_agreement", "zh-cn", "5", "<p>Terms, version 5</p>");
        host.gateway.putDocument("third_party_checklist", "zh-cn", "1", "<p>Shared with: UC, QQ</p>");
        host.startGame();
        IProtocolService protocol = ServiceFinderProxy.findService(IProtocolService.class);
        protocol.showPrivacyPolicy();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BaseProtocolDialog, host.gateway::paths);
        // The page shows the document's text without its HTML tags.
        assertEquals("Privacy, version 3", documentPage());
        protocol.showUserAgreement();
        // The closed page from before is still the latest dialog, so the wait also needs isShowing
        // to see the new one.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BaseProtocolDialog && ShadowDialog.getLatestDialog().isShowing(), host.gateway::paths);
        assertEquals("Terms, version 5", documentPage());

        // The device holds version 3 now: the gateway says unchanged and the page shows the stored text.
        long asked = host.gateway.paths().stream().filter(p -> p.startsWith("dc-update")).count();
        protocol.showPrivacyPolicy();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BaseProtocolDialog && ShadowDialog.getLatestDialog().isShowing(), host.gateway::paths);
        assertEquals("Privacy, version 3", documentPage());
        // The count of dc-update requests grew, so the repeated show asked the gateway again even
        // though the text came from storage.
        assertTrue(host.gateway.paths().stream().filter(p -> p.startsWith("dc-update")).count() > asked);

        ((ProtocolService) ServiceFinderProxy.revertService(protocol)).showProtocolToType("third_party_checklist");
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BaseProtocolDialog && ShadowDialog.getLatestDialog().isShowing(), host.gateway::paths);
        assertEquals("Shared with: UC, QQ", documentPage());
    }

    /** Answers the question that shows with its positive or negative button. */
    private static void answer(boolean yes) {
        // Idling before lets the question show; idling after lets the task's callback run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ageAndOpenBiddingQuestions() throws Exception {
        host.startGame();
        IProtocolService protocol = ServiceFinderProxy.findService(IProtocolService.class);
        AtomicReference<Object> age = new AtomicReference<>();
        // The awaiter records either the value or the error, so the assertion shows which way the
        // task ended.
        protocol.showAgeConfirm(16).await(new com.dc.angry.base.task.Tasker.StubAwait<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                age.set(value);
            }

            @Override
            public void onError(Throwable error) {
                age.set(error);
            }
        });
        answer(true);
        assertEquals(true, age.get());
        age.set(null);
        // Only onError is overridden because a refusal is expected to end the task with an error,
        // not with false.
        protocol.showAgeConfirm(16).await(new com.dc.angry.base.task.Tasker.StubAwait<Boolean>() {
            @Override
            public void onError(Throwable error) {
                age.set(error);
            }
        });
        answer(false);
        // The refusal's error is a DcEx whose code the test pins.
        assertEquals(913001, ((com.dc.angry.base.ex.DcEx) age.get()).getCode());

        AtomicReference<IProtocolService.ProtocolShowResult> bidding = new AtomicReference<>();
        protocol.showOpenBidding().await(new com.dc.angry.base.task.Tasker.StubAwait<IProtocolService.ProtocolShowResult>() {
            @Override
            public void onSuccess(IProtocolService.ProtocolShowResult value) {
                bidding.set(value);
            }
        });
        answer(false);
        assertFalse(bidding.get().isAccept);
        // The true default makes this check fail unless the refusal stored false under the open
        // bidding key.
        assertFalse(PreferManager.get(IProtocolService.OPEN_BIDDING_KEY, true));
    }
}
