/*
 * Starts the game through GameHost with CrashHandlerBridge's _inited flag reset. The crash bridge
 * is checked through what it writes to the log, and the help desk bridge through its return values
 * and its answers to the script. Crash calls made before init have no effect, while those made
 * after init appear in the crash SDK's log in the order they were made. The help desk answers its
 * asynchronous calls through ScriptAnswers by session id.
 */
package qx.playcity.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameshell.NewProcess;
import gameshell.PartRunner;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import qx.playcity.aihelp.AIHelpBridge;
import qx.playcity.common.ScriptAnswers;

/** The crash report and help desk bridges as the game's script calls them. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class CrashAndHelpDeskBridgeTest {

    @Before
    public void startGame() throws Exception {
        NewProcess.start(CrashHandlerBridge.class, "_inited");
        GameHost.start();
    }

    private static List<String> bugly() {
        return ShadowLog.getLogsForTag("Bugly").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void crashReportsStartWithTheStoreChannelAndCarryTheGamesData() {
        CrashHandlerBridge.testCrash(false); // nothing before init

        assertTrue(CrashHandlerBridge.init("bugly-app-1"));
        CrashHandlerBridge.setUserIdentifier("YF100001");
        CrashHandlerBridge.setUserValue("server", "s3");
        CrashHandlerBridge.postJsException("TypeError", "x is undefined", "at main.js:1");
        CrashHandlerBridge.log(CrashHandlerBridge.LOG_LEVEL_WARN, "low memory");

        // The second line under the crash SDK's tag is its init, carrying the app id, the channel
        // name and the device model.
        assertTrue(bugly().get(1), bugly().get(1).startsWith("init bugly-app-1 channel=uc model="));
        // The user id, user value and JS exception each show up as one line; the exception is
        // logged as name and message joined by a colon.
        assertTrue(bugly().containsAll(List.of("userId=YF100001", "userData server=s3", "exception 5 TypeError: x is undefined")));
        assertTrue(ShadowLog.getLogsForTag("CrashHandlerBridge").stream().anyMatch(item -> item.msg.equals("low memory")));
        // Once init has run, testCrash throws, unlike the call made before init.
        assertThrows(RuntimeException.class, () -> CrashHandlerBridge.testCrash(false));
    }

    @Test
    public void theHelpDeskInitsShowsItsScreenAndCountsUnreadReplies() throws Exception {
        AIHelpBridge.init("{\"sessionId\":71,\"object\":{\"domain\":\"\",\"appId\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // An init with an empty domain and appId fails with code -1; the next one, with both set,
        // answers 0.
        assertEquals(-1, ScriptAnswers.await(71).getIntValue("code"));

        AIHelpBridge.init("{\"sessionId\":72,\"object\":{\"domain\":\"help.example\",\"appId\":\"app_1\",\"language\":\"zh_CN\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ScriptAnswers.await(72).getIntValue("code"));

        assertFalse(AIHelpBridge.isAIHelpShowing());
        assertTrue(AIHelpBridge.show("E001", "有什么可以帮您？"));
        assertTrue(AIHelpBridge.isAIHelpShowing());

        AIHelpBridge.fetchUnreadMessageCount(73);
        shadowOf(Looper.getMainLooper()).idle();
        // The unread count comes back once, as the plain answer "0" rather than a JSON object.
        assertEquals(List.of("0"), ScriptAnswers.of(73));
    }
}
