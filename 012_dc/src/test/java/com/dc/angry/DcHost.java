package com.dc.angry;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.dc.angry.api.service.ServiceRegistry;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_gateway_http.HttpGatewayService;
import com.dc.angry.plugin_midid_oaid.core.MsaOaidService;

import dcsdkhost.GameActivity;
import gameservers.DcGatewayServer;
import gameshell.Await;
import gameshell.NewProcess;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The stand-in game around the SDK in a test: the gateway stand-in, the game's activity, a new process (the UC SDK stand-in starts anew too). */
final class DcHost {
    final DcGatewayServer gateway;
    ActivityController<GameActivity> game;

    DcHost() throws Exception {
        NewProcess.start(DcHost.class);
        // Binding the app's own MSA service reaches it, as Android would create and bind it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MsaOaidService.class),
                Robolectric.buildService(MsaOaidService.class).create().get().onBind(new Intent()));
        gateway = new DcGatewayServer();
        HttpGatewayService.host = gateway.url();
    }

    /** The game's activity comes up: the SDK hears onCreate. */
    GameActivity startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        return game.get();
    }

    /** The app starts again in a new process: the SDK's modules load anew. */
    void newProcess() {
        if (game != null) game.pause().stop().destroy();
        ServiceRegistry.load(RuntimeEnvironment.getApplication());
    }

    void stop() {
        HttpGatewayService.host = null;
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
