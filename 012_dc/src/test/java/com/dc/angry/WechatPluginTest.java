/*
 * Calls the "weixin" login, pay and share services in turn through DcHost.result, which waits for
 * each task's end and gives its value or error, then checks the error codes. The pay case also
 * counts the gateway's pay-center paths.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IShareService;

import gameshell.PartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * WeChat through the real OpenSDK: this device has no WeChat app (with WeChat's signature), so
 * sign-in, pay and share end with WeChat's "not installed" codes, before any order is made.
 */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class WechatPluginTest {
    private DcHost host;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        host.startGame();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void withoutWechatSignInPayAndShareFail() throws Exception {
        Object login = DcHost.result(ServiceFinderProxy.findService(ILoginService.class, "weixin").login());
        // Login ends with the general login code 901001 and plugin code 808006.
        assertEquals(901001, ((ILoginService.LoginEx) login).getCode());
        assertEquals(Integer.valueOf(808006), ((ILoginService.LoginEx) login).getPluginCode());

        Object pay = DcHost.result(ServiceFinderProxy.findService(IPayService.class, "weixin").pay("gem_60", new IPayService.Role(), ""));
        // Pay ends with plugin code 809005.
        assertEquals(Integer.valueOf(809005), ((IPayService.PayEx) pay).getPluginCode());
        // Zero paths starting with pay-center means the plugin stopped before asking the gateway
        // for an order.
        assertEquals("no order was made", 0, host.gateway.paths().stream().filter(p -> p.startsWith("pay-center")).count());

        IShareService.ShareInfo link = new IShareService.ShareInfo();
        link.shareType = "link";
        link.shareData = "https://game.example/invite";
        Object share = DcHost.result(ServiceFinderProxy.findService(IShareService.class, "weixin").share(link));
        // Share ends with plugin code 812006, the same code the other share plugins give when
        // their app is absent.
        assertEquals(Integer.valueOf(812006), ((IShareService.ShareEx) share).getPluginCode());
    }
}
