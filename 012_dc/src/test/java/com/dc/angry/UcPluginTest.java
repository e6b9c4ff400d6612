/*
 * Runs the "uc" login and pay services against the host's gateway. signIn starts a login task,
 * confirms the SDK's sign-in dialog and waits for the task, which ends with either the user or the
 * error. Both tests go through signIn, and the pay test needs that signed-in user before asking
 * for an order.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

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
import org.robolectric.shadows.ShadowLog;

/** The UC channel: sign-in through the UC SDK and the user center, sign-out, and pay. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class UcPluginTest {
    private DcHost host;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        host.startGame();
        // Flushes the start-up work so the services are ready before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void signInWithUcThenSignOut() throws Exception {
        ILoginService login = ServiceFinderProxy.findService(ILoginService.class, "uc");
        List<Integer> logouts = new ArrayList<>();
        // The listener records each logout type; onLogin is left empty because the test reads the
        // sign-in result from the task instead.
        login.registerUserStateListener(new IUserStateListener() {
            @Override
            public void onLogin(AccessToken token) {
            }

            @Override
            public void onLogout(int type) {
                logouts.add(type);
            }
        });
        ILoginService.UserInfo user = signIn(login);
        assertEquals("uc", user.getServiceProvider());
        IUserService users = ServiceFinderProxy.findService(IUserService.class);
        // After sign-in the user service must report the UC user's uid as the current user id.
        assertEquals(user.getUid(), users.getUserId());
        // The real-name report reaches the gateway asynchronously, so the test waits for at least
        // one before reading the first one's success flag.
        Await.until(() -> !host.gateway.authReports().isEmpty(), host.gateway::paths);
        assertTrue("the adult real-name state is reported", host.gateway.authReports().get(0).getBoolean("success"));

        login.logout();
        // Logout reaches the listener possibly later, so the test waits for a type before checking
        // that the user service no longer sees a signed-in game user.
        Await.until(() -> !logouts.isEmpty(), () -> logouts);
        assertFalse(users.isGameUserLogin());
    }

    /** Signs in with UC: the player confirms UC's sign-in dialog. */
    private ILoginService.UserInfo signIn(ILoginService login) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        ITask<ILoginService.UserInfo> task = login.login();
        task.await(new com.dc.angry.base.task.Tasker.StubAwait<ILoginService.UserInfo>() {
            @Override
            public void onSuccess(ILoginService.UserInfo user) {
                result.set(user);
            }

            @Override
            public void onError(Throwable error) {
                result.set(error);
            }
        });
        // The SDK shows its sign-in dialog asynchronously; pressing the positive button is what
        // lets the login task go on.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, () -> "no UC sign-in dialog");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On timeout the gateway paths show how far sign-in got.
        Await.until(() -> result.get() != null, () -> host.gateway.paths());
        return (ILoginService.UserInfo) result.get();
    }

    @Test
    public void aUcPayIsRefusedWhileTheOrderStaysUnpaid() throws Exception {
        signIn(ServiceFinderProxy.findService(ILoginService.class, "uc"));
        IPayService pay = ServiceFinderProxy.findService(IPayService.class, "uc");
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.serverId = "s1";
        // The order made for this pay stays unpaid, so the pay ends with code 902003 and a message
        // naming dc-order-1, as asserted next.
        Object unpaid = DcHost.result(pay.pay("gem_60", role, "payload"));
        assertEquals(unpaid.toString(), 902003, ((IPayService.PayEx) unpaid).getCode());
        assertTrue(unpaid.toString(), ((Throwable) unpaid).getMessage().contains("dc-order-1 is unpaid"));
        // The UC SDK logs each request under the UCGameSdk tag; the first line starting with "pay
        // " must carry a hex accountId ending at a comma or brace.
        String ucPay = ShadowLog.getLogsForTag("UCGameSdk").stream().map(log -> log.msg).filter(msg -> msg.startsWith("pay ")).findFirst().get();
        assertTrue("UC is paid for the player's UC account: " + ucPay, ucPay.matches(".*accountId=[0-9a-f]+[,}].*"));

        // A product id the gateway does not know ends with code 902999 instead.
        Object unknown = DcHost.result(pay.pay("gem_9999", role, "payload"));
        assertEquals(902999, ((IPayService.PayEx) unknown).getCode());
    }
}
