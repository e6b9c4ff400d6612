/*
 * Starts the push messaging module synchronously, using the launcher's BuildConfig values and the
 * base app's uuid. It builds a stat callback that ignores every event and maps a one-element tag
 * array to the YzPushMsgObserver singleton. It then assembles DiablobaseMessagingSettings with
 * sync init on and initializes the DiablobaseMesssaging singleton. Any exception thrown on the way
 * is logged and swallowed, so startup continues without push.
 */
package com.r2.diablo.arch.mpass.launcher.task.agoo;

import android.content.Context;

import com.r2.diablo.arch.library.base.log.L;
import com.r2.diablo.arch.mpass.launcher.BuildConfig;
import com.r2.diablo.arch.mpass.launcher.task.agoo.push.YzPushMsgObserver;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.cloudmessage.DiablobaseMessagingSettings;
import com.r2.diablo.base.cloudmessage.DiablobaseMesssaging;
import com.r2.diablo.base.cloudmessage.stat.IMessageStat;

import java.util.HashMap;
import java.util.Map;

public class NgAgooPushMessage {

    public static void initSync(Context context) {
        // 初始化推送模块信息
        try {
            IMessageStat messageStat = new IMessageStat() {
                @Override
                public void statAction(String pageName) {}

                @Override
                public void statAction(String pageName, Map<String, String> kvs) {}

                @Override
                public void statTraceExpAlarm(String cs, String ce, String es, String ee) {}
            };

            Map map = new HashMap<>(3);
            map.put(new String[] {"YZ"}, YzPushMsgObserver.getInstance());

            DiablobaseMessagingSettings settings = new DiablobaseMessagingSettings.Builder()
                .setAgooAppKey(BuildConfig.APP_ID) // 注意 这里是appKey
                .setPackageName(BuildConfig.APPLICATION_PACKAGE_NAME) // 当前应用的 packageName
                .setUuid(DiablobaseApp.getInstance().getOptions().getUuid()) //  用户的唯一登录标识
                .setBindUserId(DiablobaseApp.getInstance().getOptions().getUuid()) // uuid
                .setTtid("brivovia@yzb_android_1.2509.0930") // ttid
                .setMessageStat(messageStat)
                .setObserverMap(map)
                .setSyncInit(true)
                .build();

            DiablobaseMesssaging.getInstance().initialize(settings);

        }catch (Exception e) {
            L.e(e);
        }

    }

}
