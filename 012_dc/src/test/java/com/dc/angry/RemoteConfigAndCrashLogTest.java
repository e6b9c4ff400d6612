/*
 * Checks what follows the player's consent: the remote config fetch and the resend of old crash
 * logs. The gateway held by DcHost is seeded with a config for game 1001, the game starts, and the
 * test waits for the getConfig path before reading values through IDCRemoteService. A second
 * gateway without the config then shows the getters keep the values already fetched. Without a
 * seeded config the gateway refuses with 907001. Crash and ANR tombstones written before start
 * must be sent through AKLogger and then deleted.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dc.angry.abstraction.compat.RemoteCompatUtil;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDCRemoteService;
import com.dc.angry.plugin_gateway_http.HttpGatewayService;
import com.dc.angry.utils.common.CachePathUtils;

import gameservers.DcGatewayServer;
import gameshell.Await;
import gameshell.PartRunner;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** What the SDK does once the player consents: it fetches the remote config and resends old crash logs. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class RemoteConfigAndCrashLogTest {
    /**
     * The gateway path the SDK requests for its config; tests wait for it in the gateway's record
     * of served paths.
     */
    private static final String CONFIG_PATH = "remote-config/sdk/remote/getConfig";
    private DcHost host;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        // Cleared before each test so the first test can see the fetched config, which has enbenc
        // true, switch it on.
        RemoteCompatUtil.setProtectNetwork(false);
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void theRemoteConfigComesFromTheGatewayOnceConnectedAfterConsent() throws Exception {
        // Seeds game 1001 under app key "host-game-app-key" with a regexUrl, one sign, and an oaid
        // sign keyed by this package name.
        host.gateway.putRemoteConfig("1001", "host-game-app-key", new JSONObject().put("enbenc", true).put("regexUrl", "^https://pay$")
                .put("signs", new JSONArray().put("s1")).put("oaidSigns", new JSONObject().put("com.dc.angry", "oaid-sign")));
        host.startGame();
        // Waits until the gateway has served the config path, and prints the paths it saw if that
        // never happens.
        Await.until(() -> host.gateway.paths().contains(CONFIG_PATH), host.gateway::paths);
        IDCRemoteService remote = ServiceFinderProxy.findService(IDCRemoteService.class);
        assertEquals("^https://pay$", DcHost.result(remote.getRegexUrl()));
        // start cleared this flag, so only the fetched config can have set it.
        assertTrue(RemoteCompatUtil.mustProtectNetwork());

        // A gateway without this game's config now: the getters answer from the config fetched.
        DcGatewayServer empty = new DcGatewayServer();
        // Points the HTTP gateway at the empty server, so the answers below must come from the
        // config fetched earlier; finally stops that server even if an assertion fails.
        HttpGatewayService.host = empty.url();
        try {
            assertEquals(List.of("s1"), DcHost.result(remote.getSigns()));
            assertEquals("oaid-sign", DcHost.result(remote.getCurrentAppOaidSign()));
        } finally {
            empty.stop();
        }
    }

    @Test
    public void aGameWithoutRemoteConfigGetsTheGatewaysRefusal() throws Exception {
        host.startGame();
        // No config was seeded, so the refusal comes back as a GatewayEx with code 907001 and a
        // message naming the missing config.
        Object refused = DcHost.result(ServiceFinderProxy.findService(IDCRemoteService.class).getOaidSigns());
        assertEquals(907001, ((IBaseGatewayService.GatewayEx) refused).getCode());
        assertTrue(((Throwable) refused).getMessage().contains("no remote config"));
    }

    @Test
    public void crashAndAnrLogsOfAnEarlierRunAreResentThroughTheLogger() throws Exception {
        // Logged before startGame; it must still show up in the log once the logger runs.
        AKLogger.info("queued before the game started");
        // The name marks the kind: ".java.xcrash" for a crash and ".anr.xcrash" for an ANR, and
        // each is expected in the log under its own vital type.
        File crash = new File(CachePathUtils.getLogDirPath(), "tombstone_1.java.xcrash");
        File anr = new File(CachePathUtils.getLogDirPath(), "tombstone_2.anr.xcrash");
        Files.write(crash.toPath(), "java.lang.IllegalStateException: boom".getBytes(StandardCharsets.UTF_8));
        Files.write(anr.toPath(), "ANR in main".getBytes(StandardCharsets.UTF_8));
        host.startGame();
        // The resend waits (SystemClock) between files: the clock runs on while the test waits.
        for (int i = 0; i < 300 && (crash.exists() || anr.exists()); i++) {
            // Up to 300 rounds of 500 ms, or 150 s of looper clock, until both files are gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertFalse("the tombstones are deleted once sent", crash.exists() || anr.exists());
        String logs = ShadowLog.getLogsForTag("DcAngry").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        assertTrue(logs, logs.contains("queued before the game started"));
        // The crash entry must carry vitalId java and the text of the file.
        assertTrue(logs, logs.contains("vitalType = vital_type_crash, vitalId = java") && logs.contains("boom"));
        assertTrue(logs, logs.contains("vitalType = vital_type_anr") && logs.contains("ANR in main"));
    }
}
