/*
 * Checks application start-up under Robolectric by reading what the app's parts log: the
 * application instance, the game data, the options handed to the framework, the network executor,
 * and ActivityStatus's foreground and background lines. A second test starts the push service with
 * an intent and checks that the body reaches the observer for its type.
 */
package com.norrirel.brivovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galleno.ddxe.selberix.CustomAgooIntentService;

import gameshell.PartRunner;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(PartRunner.class)
@PartRunner.Part("010")
public class AppTest {

    /**
     * Returns the messages logged under the given tag, in order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startHandsTheGameAndItsOptionsToTheFrameworkAndFollowsTheActivities() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals(List.of("gameId=3118952"), logs("GameData"));
        String options = logs("Diablobase").get(0);
        // The whole options line is the assertion message, so a failure shows which part is
        // missing.
        assertTrue(options, options.contains("appKey=YOUR_APP_KEY") && options.contains("versionCode=19")
                && options.contains("domains=[acs.waptest.taobao.com, cscore-pre.9game.cn, cscore.9game.cn]") && options.contains("mtopEnv=0"));
        assertEquals(List.of("executor SdkThreadPoolExecutor"), logs("SDKNetworkSetting"));

        // Starting and stopping one activity moves the start count from 0 to 1 and back, giving
        // exactly one foreground line and one background line.
        Robolectric.buildActivity(Activity.class).setup().stop();

        assertEquals(List.of("foreground", "background"), logs("ActivityStatus"));
    }

    @Test
    public void aPushMessageReachesTheObserverOfItsType() {
        Intent push = new Intent().putExtra("type", "YZ").putExtra("body", "{\"title\":\"新活动\"}");

        // startCommand delivers the intent as the service's command, the way a push arrival would.
        Robolectric.buildService(CustomAgooIntentService.class, push).create().startCommand(0, 1);

        assertEquals(List.of("YZ: {\"title\":\"新活动\"}"), logs("YzPush"));
    }
}
