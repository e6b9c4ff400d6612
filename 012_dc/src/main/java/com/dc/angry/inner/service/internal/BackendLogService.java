/*
 * Turns crash, ANR, interaction and network records into log events sent to AKLogger, each record
 * first converted to a fastjson JSONObject by serializing it and parsing it back. Once the
 * agree-protocol event fires, onServiceStart starts XCrash with callbacks that each read the new
 * log file, fill in version fields from the device and package services, send it and delete the
 * file. A background task then replays the tombstone files left by earlier runs. Registered
 * extra-stack suppliers append text to every crash report, and registered crash callbacks run
 * after each crash has been sent.
 */
package com.dc.angry.inner.service.internal;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileIOUtils;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.inner.log.NetworkLogDetector;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.UIHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import xcrash.TombstoneManager;
import xcrash.XCrash;

@ServiceProvider(IBackendLogService.class)
public class BackendLogService implements IBackendLogService, IServiceLifecycle<Object> {
    IDeviceService mDeviceService;

    IPackageService mPackageService;

    IAndroidService mAndroidService;

    /**
     * Both registries are HashSets, so adding the same instance twice keeps one entry, and the
     * order in which entries run is not fixed.
     */
    private final Set<Action0> crashCallbackList = new HashSet<>();
    private final Set<Func0<String>> extraStackList = new HashSet<>();
    /**
     * Created once per service instance and handed out unchanged by getNetworkDetector.
     */
    private final INetworkLogDetector mNetworkLogDetector = new NetworkLogDetector();

    /**
     * Every event goes out under the fixed category "android_old_log", with the given type as its
     * subtype.
     */
    private void delegateLogToEvent(String type, Object info) {
        AKLogger.event("android_old_log", type, JSON.parseObject(JSON.toJSONString(info)));
    }

    private void delegateLogToVital(String type, String typeName, Object info) {
        AKLogger.vital(type, typeName, JSON.parseObject(JSON.toJSONString(info)));
    }

    @Override
    public void dumpAnr(AnrLogInfo anrInfo) {
        delegateLogToVital("vital_type_anr", "anr", anrInfo);
    }

    @Override
    public void dumpCrash(CrashLogInfo crashInfo) {
        // Each supplier adds a newline and then its own text. For example, stack "A" with one
        // supplier returning "B" gives "A\nB". If a supplier throws, the loop stops: text appended
        // so far is kept and the remaining suppliers are skipped.
        StringBuilder builder = new StringBuilder(crashInfo.stack_msg);
        try {
            for (Func0<String> func0 : extraStackList) {
                builder.append("\n");
                builder.append(func0.call());
            }
        } catch (Throwable t) {
            // ignore error
        }

        // The merged text is written back into the caller's bean, so the object passed in is
        // changed.
        crashInfo.stack_msg = builder.toString();

        // The crash type's enum name becomes the type name of the vital log: "java" for Java
        // crashes and "so" for native ones.
        delegateLogToVital("vital_type_crash", crashInfo.crash_type.name(), crashInfo);
    }

    @Override
    public void dumpInteraction(InteractionLogInfo interactionInfo) {
        delegateLogToEvent("type_interaction", interactionInfo);
    }

    @Override
    public void dumpNetworkBroken(NetworkLogInfo networkLogInfo) {
        delegateLogToEvent("type_network_broken", networkLogInfo);
    }

    @Override
    public void dumpNetworkContext(NetworkContextLogInfo networkContextLogInfo) {
        delegateLogToEvent("type_network_context", networkContextLogInfo);
    }

    @Override
    public void onServiceStart() {
        // Crash capture is not set up at all until the agree-protocol event is emitted.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(event -> {
            XCrash.InitParameters params = new XCrash.InitParameters();

            params.setAppVersion("3.2.11-rc.2");

            params.setLogDir(CachePathUtils.getLogDirPath());

            // Java, native and ANR logs each keep 200 logcat main lines. The optional fd, network,
            // map, ELF-hash and all-threads sections are switched off.
            params.setJavaLogcatMainLines(200);
            params.setJavaDumpFds(false);
            params.setJavaDumpNetworkInfo(false);
            params.setJavaDumpAllThreads(false);
            // XCrash passes the path of the file it just wrote; the log-text argument is not used,
            // and the content is read back from the file.
            params.setJavaCallback((String logPath, String log) -> sendCrashLogFile(logPath, CrashLogInfo.CrashType.java)); // Receive java crash logs

            params.setNativeLogcatMainLines(200);
            params.setNativeDumpElfHash(false);
            params.setNativeDumpFds(false);
            params.setNativeDumpMap(false);
            params.setNativeDumpNetwork(false);
            params.setNativeDumpAllThreads(false);

            params.setNativeCallback((String logPath, String log) -> sendCrashLogFile(logPath, CrashLogInfo.CrashType.so));

            params.setAnrLogcatMainLines(200);
            params.setAnrDumpFds(false);
            params.setAnrDumpNetwork(false);
            params.setAnrCallback((String logPath, String log) -> sendAnrLogFile(logPath)); // Receive anr logs

            // Before the old logs are listed: XCrash's tombstone list reads the log folder set here.
            XCrash.init(mAndroidService.getApplication(), params);

            // Handle the existing logs of last anr/crash.
            UIHandler.INSTANCE.runOnSubThread(() -> {
                // The list is taken once, before the 3-second wait. Files are then sent one at a
                // time, with 1 second between them.
                File[] oldFiles = TombstoneManager.getAllTombstones();

                SystemClock.sleep(3 * 1000);

                // deleteTombstone runs after every file in the list. This includes files that
                // match none of the three kinds, and files the send methods have already deleted.
                for (File file : oldFiles) {
                    if (TombstoneManager.isJavaCrash(file)) {
                        sendCrashLogFile(file, CrashLogInfo.CrashType.java);
                    } else if (TombstoneManager.isNativeCrash(file)) {
                        sendCrashLogFile(file, CrashLogInfo.CrashType.so);
                    } else if (TombstoneManager.isAnr(file)) {
                        sendAnrLogFile(file);
                    }
                    SystemClock.sleep(1000);
                    TombstoneManager.deleteTombstone(file);
                }
            });
        });
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onServiceLoad(Object data) {
    }

    @Override
    public void registerCrashCallback(Action0 callback) {
        crashCallbackList.add(callback);
    }

    @Override
    public void registerExtraStackCallback(Func0<String> callback) {
        extraStackList.add(callback);
    }

    /**
     * The whole file is read into stack_msg. The file is deleted only 1.5 s after the dump and
     * only if nothing threw. Any failure, such as a read error, is printed and leaves the file in
     * place for the next start's replay.
     */
    private void sendAnrLogFile(File crashFile) {
        try {
            AnrLogInfo anrInfo = new AnrLogInfo();
            anrInfo.stack_msg = FileIOUtils.readFile2String(crashFile);
            anrInfo.crash_app_version_name = mDeviceService.getClientVersion();
            anrInfo.crash_app_version_code = mDeviceService.getClientVersionCode();
            anrInfo.crash_sdk_version = mPackageService.getSdkVersion();
            dumpAnr(anrInfo);
            SystemClock.sleep(1500);
            TombstoneManager.deleteTombstone(crashFile);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A throwing callback stops the loop, and the callbacks after it do not run.
     */
    private void noticeCrashCallback() {
        try {
            for (Action0 action0 : crashCallbackList) {
                action0.call();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Same steps as the ANR path, but the crash type is recorded and the crash callbacks are
     * notified after the report is dumped.
     */
    private void sendCrashLogFile(File javaCrashFile, CrashLogInfo.CrashType crashType) {
        try {
            CrashLogInfo crashInfo = new CrashLogInfo();
            crashInfo.crash_type = crashType;
            crashInfo.stack_msg = FileIOUtils.readFile2String(javaCrashFile);
            crashInfo.crash_app_version_name = mDeviceService.getClientVersion();
            crashInfo.crash_app_version_code = mDeviceService.getClientVersionCode();
            crashInfo.crash_sdk_version = mPackageService.getSdkVersion();
            dumpCrash(crashInfo);
            noticeCrashCallback();
            SystemClock.sleep(1500);
            TombstoneManager.deleteTombstone(javaCrashFile);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Adapters for the XCrash callbacks, which supply a path string instead of a File.
     */
    private void sendAnrLogFile(String logPath) {
        sendAnrLogFile(new File(logPath));
    }

    private void sendCrashLogFile(String logPath, CrashLogInfo.CrashType crashType) {
        sendCrashLogFile(new File(logPath), crashType);
    }

    @Override
    public INetworkLogDetector getNetworkDetector() {
        return mNetworkLogDetector;
    }
}
