// Stand-in for the closed launcher framework: what the app hands to it at start.
package com.r2.diablo.arch.mpass.launcher.startup;

import com.norrirel.superlaunch.IWindvaneAdapter;
import com.norrirel.superlaunch.stat.SuperLaunchMonitorAdapter;
import com.r2.diablo.base.DiablobaseOptions;

public class AppOptions {
    public DiablobaseOptions baseOptions;
    public String rpBizId;
    public SuperLaunchMonitorAdapter superLaunchMonitorAdapter;
    public IWindvaneAdapter windvaneAdapter;
}
