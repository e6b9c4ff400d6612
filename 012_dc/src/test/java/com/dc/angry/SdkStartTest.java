/*
 * Checks how the SDK starts inside the test game and the service framework beneath it. The start
 * test waits for the status view, then checks user, activity, receiver and registry state. The
 * dispatch test shows a single dispatch fires once per process until newProcess. The pay test adds
 * the test_pay module and drives its pending pay through the AOP proxy. The last test sends a
 * backend interface through DynamicBackend to the gateway. Each test gets a new DcHost and stops
 * it afterwards.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.angry.abstraction.dispatch.DispatchHelp;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.ServiceRegistry;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.bean.service.CommonCodeLikeData;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.gen.GenManager$test_pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import gameshell.Await;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start inside the stand-in game, and the framework that its services run on. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class SdkStartTest {
    private DcHost host;

    @Before
    public void start() throws Exception {
        host = new DcHost();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void gameStartLoadsInjectsStartsAndInitializesTheSdk() throws Exception {
        // The status text is the first child of the activity's content view; the test waits until
        // it reports both initialization and consent.
        TextView status = (TextView) ((ViewGroup) host.startGame().findViewById(android.R.id.content)).getChildAt(0);
        Await.until(() -> status.getText().toString().equals("SDK initialized, consent given"), status::getText);
        // UserService asks its login helper (found under "helper/login") whether to keep the token.
        IUserService users = ServiceFinderProxy.findService(IUserService.class);
        // After updateGameUserInfo with token "gw-token", getGWToken must return that token.
        users.updateGameUserInfo(new ILoginService.UserInfo("1", "gw-token", false, "uc", "r"));
        assertEquals("gw-token", users.getGWToken());
        // The Android service must hand out the very activity the host started.
        assertSame(host.game.get(), ServiceFinderProxy.findService(IAndroidService.class).getActivity());
        // DeviceService stands under two interfaces and started once: one battery receiver.
        long batteryReceivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)).count();
        assertEquals(1, batteryReceivers);
        // The registry lists the extras for ICompressHandler in this order.
        assertEquals(List.of("none", "zstd", "gzip"), ServiceRegistry.extrasOf(com.dc.angry.api.interfaces.ICompressHandler.class));
        assertEquals(List.of(""), ServiceFinderProxy.findService(IPackageService.class).getServiceProviders("DeviceService"));
    }

    @Test
    public void singleDispatchRunsOncePerProcess() {
        List<Boolean> heard = new ArrayList<>();
        IAndroidService android = ServiceFinderProxy.findService(IAndroidService.class);
        android.getLifeCycle().getOnAgreeProtocol().subscribe(heard::add);
        // The first dispatch under this name delivers true; the second, with false, is dropped
        // within the same process.
        DispatchHelp.singleDispatch("onAgreeProtocol", android.getLifeCycleDispatcher().getOnAgreeProtocol(), true);
        DispatchHelp.singleDispatch("onAgreeProtocol", android.getLifeCycleDispatcher().getOnAgreeProtocol(), false);
        assertEquals(List.of(true), heard);

        // After newProcess the same name dispatches again, and heard gains false from the new
        // subscriber.
        host.newProcess();
        android = ServiceFinderProxy.findService(IAndroidService.class);
        android.getLifeCycle().getOnAgreeProtocol().subscribe(heard::add);
        DispatchHelp.singleDispatch("onAgreeProtocol", android.getLifeCycleDispatcher().getOnAgreeProtocol(), false);
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void aSecondPayWhileOneRunsIsRefusedWith899001() throws Exception {
        // The game's config with one more module.
        JSONObject config;
        // The config asset is reloaded with one more module so the "test" pay service can be
        // found.
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ServiceRegistry.CONFIG_ASSET)) {
            config = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
        config.getJSONArray("modules").add("test_pay");
        ServiceRegistry.load(config);
        IPayService pay = ServiceFinderProxy.findService(IPayService.class, "test");
        IPayService.Role role = new IPayService.Role();
        // The first pay is left open with an empty await, so the second call below runs while it
        // is still pending.
        pay.pay("gem_60", role, "").await(new com.dc.angry.base.task.Tasker.StubAwait<>());
        Object second = DcHost.result(pay.pay("gem_60", role, ""));
        // The second pay fails at once with a SyncMethodException whose code is 899001.
        assertEquals(899001, ((IInvokeHandler.SyncMethodException) second).getCode());

        // revertService unwraps the proxy to reach the PendingPay implementation, whose finish
        // ends the running pay.
        IPayService service = ServiceFinderProxy.revertService(pay);
        assertNotSame("the pay service comes wrapped in its AOP proxy", pay, service);
        ((GenManager$test_pay.PendingPay) service).finish("order-1");
        List<Object> third = new ArrayList<>();
        pay.pay("gem_60", role, "").await(new com.dc.angry.base.task.Tasker.StubAwait<PayOrderInfo>() {
            @Override
            public void onSuccess(PayOrderInfo order) {
                third.add(order.orderId);
            }

            @Override
            public void onError(Throwable error) {
                third.add(error);
            }
        });
        ((GenManager$test_pay.PendingPay) service).finish("order-2");
        assertEquals("after the first pay ended a new one runs", List.of("order-2"), third);
    }

    /** A backend that a game describes as an interface. */
    @ServicePath("remote-config")
    interface RemoteConfigBackend {
        /**
         * ServicePath and HttpPath together form the remote-config/sdk/remote/getConfig path that
         * the gateway serves.
         */
        @HttpPath("sdk/remote/getConfig")
        ITask<CommonCodeLikeData> getConfig(Map<String, String> body);
    }

    @Test
    public void dynamicBackendCallsAGatewayPathAndParsesTheAnswer() throws Exception {
        host.gateway.putRemoteConfig("1001", "host-game-app-key", new org.json.JSONObject().put("regexUrl", "^https://a$"));
        Map<String, String> body = new HashMap<>();
        body.put("game", "1001");
        body.put("app_key", "host-game-app-key");
        // A game and app key that match the seeded config return a CommonCodeLikeData whose data
        // holds the configs object.
        Object answer = DcHost.result(DynamicBackend.getRemoteService(RemoteConfigBackend.class).getConfig(body));
        assertEquals("^https://a$", ((CommonCodeLikeData) answer).getData().getJSONObject("configs").getString("regexUrl"));

        // An unknown game sent through the gateway service's backend yields a CommonCodeLikeData
        // with code 404, not a Throwable.
        body.put("game", "9999");
        Object refused = DcHost.result(DynamicBackend.getRemoteService(ServiceFinderProxy.findService(IGatewayService.class))
                .getService(RemoteConfigBackend.class).getConfig(body));
        assertEquals(404, ((CommonCodeLikeData) refused).getCode());
    }
}
