/*
 * Checks that IUserService and IGameInfoCacheService keep what they are given across
 * host.newProcess, after which findService gives new instances that must read the values back from
 * storage. The tests also fix one-time reads: the account user's fallback to the game user, and a
 * token left in PreferManager by the old SDK, are each served once and then read as null.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.utils.sp.PreferManager;

import gameshell.PartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The signed-in user and the game's role, kept across a restart of the app. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class UserAndGameInfoTest {
    private DcHost host;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        host.startGame();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void theGameUserIsReadBackInANewProcess() {
        IUserService users = ServiceFinderProxy.findService(IUserService.class);
        users.updateGameUserInfo(new ILoginService.UserInfo("42", "tok", false, "uc", "refresh"));
        assertEquals("42", users.getUserId());

        host.newProcess();
        IUserService restarted = ServiceFinderProxy.findService(IUserService.class);
        // assertNotSame proves the service was rebuilt, so the values below come from storage, not
        // from the old instance.
        assertNotSame(users, restarted);
        assertEquals("tok", restarted.getGameUserInfo().getToken());
        // The first read of the account user falls back to the game user once (users of SDK 3).
        assertEquals("42", restarted.getLongeUserInfo().getUid());
        // The second read is null, so the fallback is not repeated.
        assertNull(restarted.getLongeUserInfo());

        // cleanUserCache also removes the stored game user.
        restarted.cleanUserCache();
        assertNull(restarted.getGameUserInfo());
    }

    @Test
    public void aTokenOfTheOldSdkIsUsedOnce() {
        // Writes the keys the old SDK left behind; a "device" login type is read back as a tourist
        // user whose refresh token is the old token.
        PreferManager.set("local_token", "old-token");
        PreferManager.set("login_type", "device");
        IUserService users = ServiceFinderProxy.findService(IUserService.class);
        ILoginService.UserInfo old = users.getGameUserInfo();
        assertTrue(old.getIsTourist());
        assertEquals("old-token", old.getRefreshToken());
        // The old keys serve one read only: the next read finds no game user.
        assertNull(users.getGameUserInfo());
    }

    @Test
    public void theRoleFillsTheCustomerServiceInfo() {
        ServiceFinderProxy.findService(IUserService.class).updateGameUserInfo(new ILoginService.UserInfo("42", "tok", false, "uc", "r"));
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.roleName = "Knight";
        role.serverId = "s9";
        role.roleVipLevel = "3";
        IGameInfoCacheService cache = ServiceFinderProxy.findService(IGameInfoCacheService.class);
        cache.cacheRoleInfo(role);

        host.newProcess();
        cache = ServiceFinderProxy.findService(IGameInfoCacheService.class);
        // After the restart the customer info is built from the cached role, with language zh-cn
        // and an empty uid.
        ICustomerService.CustomerInfo customer = cache.getCachedCustomerInfo();
        assertEquals("Knight", customer.roleName);
        assertEquals("zh-cn", customer.language);
        assertEquals("", customer.uid);

        // A showId cached on the customer info survives a later role update with an empty showId,
        // while the role name from that update replaces the old one.
        customer.showId = "show-1";
        cache.cacheCustomerInfo(customer);
        role.roleName = "Paladin";
        role.showId = "";
        cache.cacheRoleInfo(role);
        customer = cache.getCachedCustomerInfo();
        assertEquals("Paladin", customer.roleName);
        assertEquals("show-1", customer.showId);
    }
}
