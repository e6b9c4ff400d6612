/*
 * Copies the bundled plugin APKs from assets/plugins into the per-process cache directory. For
 * each plugin, it picks either the cached copy or a copy in the update directory, whichever has
 * the higher versionCode. It loads all chosen APKs through PluginManager, writes their versions
 * back into the given record and saves it. extra does this on one background thread and posts the
 * result to the main thread; syncExtra runs on the caller's thread.
 */
package com.ixrorix.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrorix.core.PluginManager;
import com.ixrorix.sdk.libx.ApkParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 释放并加载插件
 */
public class PluginLoader {

    private static final PluginLoader INSTANCE = new PluginLoader();

    public static PluginLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A single thread runs extraction jobs one after another, in the order they are submitted.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private PluginLoader() {
    }

    /**
     * Returns right after queuing the job; the wrapper reposts the result so the caller's callback
     * runs on the main looper.
     */
    public synchronized void extra(final Context context, final Configuration.LocalPlugins localPlugins, ExtraResult result) {

        final ExtraResult extraResult = new ExtraResult() {
            @Override
            public void onResult() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onResult();
                    }
                });
            }
        };
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                syncExtra(context, localPlugins, extraResult);
            }
        });
    }

    public synchronized void syncExtra(Context context, Configuration.LocalPlugins localPlugins, ExtraResult result) {
        // With a null record, the method returns without calling result.
        if (localPlugins == null) {
            return;
        }

        File cacheDir = Configuration.getCachePluginDir(context);
        File updateDir = Configuration.getUpdatePluginDir(context);
        String pluginAssetsDir = Configuration.getAssetsDir();

        ArrayList<String> extraApks = new ArrayList<>();
        for (Configuration.LocalPlugin plugin : localPlugins.components) {
            String fileName = plugin.component_name + ".apk";
            try {
                // A plugin without assets/plugins/<name>.apk throws here and is skipped, but its
                // entry stays in the record and is still saved.
                InputStream inputStream = context.getAssets().open(pluginAssetsDir + "/" + fileName);
                //先拷贝assets到缓存目录
                File newFile = new File(cacheDir, fileName);
                if (!newFile.exists()) {
                    //直接拷贝文件
                    copyToTarget(inputStream, newFile);
                    inputStream.close();
                } else {
                    FileInputStream fileInputStream = new FileInputStream(newFile);
                    // available() is used as a size check, so a same-size asset is not copied
                    // again.
                    if (fileInputStream.available() != inputStream.available()) {
                        //大小不一致时重新拷贝
                        copyToTarget(inputStream, newFile);
                    }
                    inputStream.close();
                    fileInputStream.close();
                }
                File updateFile = new File(updateDir, fileName);
                ApkParser cacheParser = ApkParser.parsePackage(context, newFile);
                ApkParser updateParser = ApkParser.parsePackage(context, updateFile);
                ApkParser apk_apk;
                // Either copy may be missing; if both are, apk_apk is null, and the throw skips
                // this plugin.
                if (cacheParser == null) {
                    apk_apk = updateParser;
                } else if (updateParser == null) {
                    apk_apk = cacheParser;
                } else {
                    // A higher update versionCode wins, e.g. cache 5 vs update 7 picks update; on
                    // a tie the cached copy is kept.
                    if (cacheParser.getVersionCode() < updateParser.getVersionCode()) {
                        apk_apk = updateParser;
                    } else {
                        apk_apk = cacheParser;
                    }
                }
                // Changes the caller's record in place, which is what gets saved below.
                plugin.version_num = apk_apk.getVersionCode();
                extraApks.add(apk_apk.getArchiveSourcePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Loading starts only after every plugin has been extracted, and one failed load does not
        // stop the rest.
        for (String apkPath : extraApks) {
            try {
                PluginManager.getInstance(context).loadPlugin(new File(apkPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The record is saved and result is called even when some plugins failed.
        Configuration.savePlugins(context,localPlugins); //在加载完插件之后再保存
        result.onResult();
    }



    /**
     * 将输入流拷贝到目标文件
     *
     * @param inputStream 输入流
     * @param target      目标文件
     */
    private void copyToTarget(InputStream inputStream, File target) throws Exception {
        // Deletes the old file and creates any missing parent directories first; closing
        // inputStream is left to the caller.
        if (target.exists()) {
            target.delete();
        }
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(target);

        byte[] buffer = new byte[4096];
        int hasRead = -1;
        while ((hasRead = inputStream.read(buffer)) != -1) {
            //写到文件
            fileOutputStream.write(buffer, 0, hasRead);
        }
        fileOutputStream.close();
    }

    public interface ExtraResult {
        void onResult();
    }
}
