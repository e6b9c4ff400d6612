package com.dc.angry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dc.angry.api.service.ServiceRegistry;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_gateway_http.HttpGatewayService;
import com.dc.angry.plugin_midid_oaid.core.MsaOaidService;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.angry.plugin_dc_protocol.dialog.PlusProtocolHomeDialog;

import dcsdkhost.GameActivity;
import gameservers.DcGatewayServer;
import gameshell.Await;
import gameshell.NewProcess;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import xcrash.XCrash;

/** The stand-in game around the SDK in a test: the gateway stand-in, the game's activity, a new process (the UC SDK stand-in, the consent database and xCrash's log folder start anew too). */
final class DcHost {
    final DcGatewayServer gateway;
    ActivityController<GameActivity> game;

    DcHost() throws Exception {
        NewProcess.start(AppDatabase.class, "INSTANCE");
        NewProcess.start(XCrash.class, "logDir");
        // Binding the app's own MSA service reaches it, as Android would create and bind it.
        ServiceController<MsaOaidService> msa = Robolectric.buildService(MsaOaidService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MsaOaidService.class), msa.get().onBind(new Intent()));
        msa.create();
        gateway = new DcGatewayServer();
        HttpGatewayService.host = gateway.url();
        AgreementSdk.host = gateway.url();
    }

    /** The game's activity comes up and the player agrees on the consent page. */
    GameActivity startGame() {
        GameActivity activity = startGameFirstTime();
        consentPage().findViewById(com.dc.angry.plugin_dc_protocol.R.id.dc_dialog_protocol_home_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The consent page that the game shows on a first start. */
    PlusProtocolHomeDialog consentPage() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PlusProtocolHomeDialog && dialog.isShowing()) return (PlusProtocolHomeDialog) dialog;
        }
        throw new AssertionError("no consent page");
    }

    /** The game's activity comes up on the first start: the player has not consented yet. */
    GameActivity startGameFirstTime() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        return game.get();
    }

    /** The app starts again in a new process: the SDK's modules load anew. */
    void newProcess() {
        if (game != null) game.pause().stop().destroy();
        ServiceRegistry.load(RuntimeEnvironment.getApplication());
    }

    /** The SDK's worker threads end what this test began first: one left running (the OAID lookup of the app's start binds a service) would reach the next test's app. */
    void stop() throws InterruptedException {
        for (int i = 0; i < 300 && !Thread.getAllStackTraces().entrySet().stream().filter(thread -> thread.getKey().getName().equals("dc-angry-worker"))
                .allMatch(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("getTask"))); i++) {
            Thread.sleep(20);
        }
        HttpGatewayService.host = null;
        AgreementSdk.host = null;
        gateway.stop();
    }

    /** Waits for a task's end: its value, or the error it ended with. */
    static <T> Object result(ITask<T> task) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        task.await(new Tasker.StubAwait<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value == null ? "null" : value);
            }

            @Override
            public void onError(Throwable error) {
                result.set(error);
            }
        });
        Await.until(() -> result.get() != null, () -> "nothing");
        return result.get();
    }
}
