/*
 * Checks how the OAID reaches a game through IMsaMdidService and what the SDK logs when the app
 * starts. The first test follows the id from the bound MSA service into memory and the "oaid_key"
 * preference, then into a new process. The second puts a service that never answers at the MSA
 * component and times the wait. The third polls the log for the start reports. Log checks read the
 * "DcAngry" tag through logs, and each test gets a new DcHost that stop tears down.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.plugin_midid_oaid.core.MsaOaidService;
import com.dc.angry.utils.sp.PreferManager;

import gameshell.PartRunner;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The OAID through the MSA service of the app, and the BigData reports of the app's start. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class OaidAndBigDataTest {
    private DcHost host;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the application and the MsaOaidService class so the silent-service test can
     * register a binder for this exact component before the game starts.
     */
    private final ComponentName msaService = new ComponentName(RuntimeEnvironment.getApplication(), MsaOaidService.class);

    @Before
    public void start() throws Exception {
        host = new DcHost();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    private static String logs() {
        // Joins every message logged under "DcAngry" with newlines so an assertion can search the
        // whole log as one string.
        return ShadowLog.getLogsForTag("DcAngry").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void theOaidComesFromTheMsaServiceThenFromMemoryAndPreferences() throws Exception {
        host.startGame();
        IMsaMdidService msa = ServiceFinderProxy.findService(IMsaMdidService.class);
        // The first call must return a non-empty id, store it under "oaid_key" and log "get_oaid".
        String oaid = (String) DcHost.result(msa.getMdidOaid());
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, PreferManager.get("oaid_key", ""));
        assertTrue(logs(), logs().contains("get_oaid"));
        assertEquals(oaid, DcHost.result(msa.getMdidOaid()));

        // After newProcess the same id must still come back, read from the stored preference.
        host.newProcess();
        assertEquals("a new process reads the stored id", oaid, DcHost.result(ServiceFinderProxy.findService(IMsaMdidService.class).getMdidOaid()));
    }

    @Test
    public void aSilentMsaServiceGivesAnEmptyOaidAfterFourSeconds() throws Exception {
        // The handler takes every message and never replies, so the OAID request sent to this
        // binder goes unanswered.
        shadowOf(app).setComponentNameAndServiceForBindService(msaService, new Messenger(new Handler(Looper.getMainLooper(), msg -> true)).getBinder());
        host.startGame();
        StringBuilder seen = new StringBuilder("none");
        // seen stays "none" until the task succeeds, then holds the value in brackets, so an empty
        // id shows as "[]".
        ServiceFinderProxy.findService(IMsaMdidService.class).getMdidOaid().await(new com.dc.angry.base.task.Tasker.StubAwait<String>() {
            @Override
            public void onSuccess(String value) {
                seen.replace(0, seen.length(), "[" + value + "]");
            }
        });
        // 30 rounds of 100 ms move the looper clock 3 s; the short sleeps give other threads time
        // to post, and no answer may arrive yet.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("no answer in the first 3 s", "none", seen.toString());
        // Two more seconds bring the clock to 5 s, past the four-second limit, so the task must
        // now succeed with an empty string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[]", seen.toString());
    }

    @Test
    public void theAppStartIsReportedBeforeAndAfterConsent() throws Exception {
        host.startGame();
        // Polls up to 100 times, 50 ms of looper time each, until a client_open report shows up in
        // the log.
        for (int i = 0; i < 100 && !logs().contains("client_open"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        String logs = logs();
        assertTrue(logs, logs.contains("before_protocol"));
        // The start is reported before consent as before_protocol and after it as a client_open
        // message carrying open_times 2.
        assertTrue(logs, logs.contains("\"msg_tag\":\"client_open\"") && logs.contains("\"open_times\":2"));
    }
}
