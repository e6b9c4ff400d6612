// Stand-in for the closed super-launch library: hears the stages of the app's start.
package com.norrirel.superlaunch.stat;

import com.alibaba.fastjson.JSONObject;

public interface SuperLaunchMonitorAdapter {
    void onStageFinish(JSONObject extras);

    void onBootFinished(Long extendTime);
}
