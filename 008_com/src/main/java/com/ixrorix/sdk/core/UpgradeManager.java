/*
 * Checks the SDK's plugin components against the server and downloads newer ones before plugins
 * are loaded. update reads an app id from manifest meta-data and sends the local component list
 * through ZYApiCore.update. It then compares versions and flags isEnabled on any remote component
 * whose last listed version is higher. download fetches each flagged zip on a background thread,
 * and unzipComponentFile extracts the matching apk into the update plugin directory. Failures are
 * logged or ignored and still report true, so a failed check does not stop plugin loading.
 */
package com.ixrorix.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.model.ApiResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpgradeManager {
    /**
     * The paths shown here only ever pass true, including after failed downloads.
     */
    public interface IUpdateResult {
        void onResult(boolean isSuccess);
    }

    public static void update(final Context context, final Configuration.LocalPlugins plugins, final IUpdateResult updateResult) {
        // Without a local plugin list there is nothing to compare, so success is reported at once.
        if (plugins == null) {
            updateResult.onResult(true);
            return;
        }
        try {
            // GET_META_DATA is needed, otherwise metaData is always null.
            Bundle appMetaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (appMetaData == null) {
                updateResult.onResult(true);
                return;
            }
            // Maps the recognised meta-data keys to the company id that is sent with the check.
            HashMap<String, Integer> companys = new HashMap<>();
            companys.put("AF_APPID", 1);
            companys.put("TT_APPID", 7);
            companys.put("SW_APPID", 3);
            companys.put("WQ_APPID", 11);
            companys.put("YH_APPID", 12);
            companys.put("ZY_APPID", 8);
            int _company_id = 0, _pid = 0;
            // If several recognised keys are present, the last one in Bundle iteration order wins;
            // a value not stored as an int reads as 0.
            for (String key : appMetaData.keySet()) {
                if (companys.get(key) != null) {
                    _company_id = companys.get(key);
                    _pid = appMetaData.getInt(key);
                }
            }

            // Without a positive pid the server check is skipped and loading goes on with the
            // local plugins.
            if (_pid <= 0) {
                updateResult.onResult(true);
                return;
            }
            ZYApiCore.update(_pid, _company_id, plugins, new HttpX.IPlainTextResult() {
                @Override
                public void onError(int errCode, String stringResponse) {
                    updateResult.onResult(true);
                }

                @Override
                public void onResult(String response) {
                    ApiResult<Configuration.RemotePlugins> components = GsonX.fromJson(response, new TypeToken<ApiResult<Configuration.RemotePlugins>>() {
                    }.getType());
                    // A response that fails to parse or has a non-zero code is treated as having
                    // nothing to update.
                    if (components == null || components.code != 0) {
                        updateResult.onResult(true);
                    } else {
                        Configuration.RemotePlugins remotePlugins = components.data;
                        boolean hasUpgrade = false;
                        // The last entry of remote.versions is taken as the newest: local
                        // version_num 3 against remote versions 2 and 5 compares 3 < 5, so that
                        // component is flagged.
                        for (Configuration.LocalPlugin local : plugins.components) {
                            for (Configuration.RemotePlugin remote : remotePlugins.components) {
                                if (local.component_name.equals(remote.component_name)
                                        && remote.versions.size() > 0
                                        && local.version_num < remote.versions.get(remote.versions.size() - 1).version_num) {
                                    remote.isEnabled = true;
                                    hasUpgrade = true;
                                    break;
                                }
                            }
                        }
                        if (hasUpgrade) {
                            // The application context is used because the download thread can
                            // outlive the activity.
                            UpgradeManager.download(context.getApplicationContext(), remotePlugins, new IUpdateResult() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    updateResult.onResult(isSuccess);
                                }
                            });
                        } else {
                            updateResult.onResult(true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            updateResult.onResult(true);
        }
    }

    /**
     * Downloads run one after another on a single new thread, so the result callback comes from
     * that thread, not the caller's.
     */
    private static void download(final Context context, final Configuration.RemotePlugins remotePlugins, final IUpdateResult result) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (Configuration.RemotePlugin remote : remotePlugins.components) {
                    // Only components flagged by update are fetched; the rest keep their local
                    // version.
                    if (!remote.isEnabled) {
                        continue;
                    }
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        URL url = new URL(remote.versions.get(remote.versions.size() - 1).update_url);
                        conn = (HttpURLConnection) url.openConnection();
                        // Connecting may take up to 5 seconds before an exception moves the loop
                        // on.
                        conn.setConnectTimeout(5 * 1000);
                        conn.setRequestMethod("GET");
                        // Any status other than 200 skips this component silently.
                        if (conn.getResponseCode() == 200) {
                            is = conn.getInputStream();
                            // Saved as component_name.zip in the update plugin directory,
                            // replacing any earlier zip of that name.
                            File file = new File(Configuration.getUpdatePluginDir(context), remote.component_name + ".zip");
                            if (!file.getParentFile().isDirectory()) {
                                file.getParentFile().mkdirs();
                            }
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                            // The streams are closed before unzipping so the zip is complete on
                            // disk; the finally block covers paths that throw before this point.
                            fos.close();
                            is.close();
                            // 下载完成，开始解压
                            unzipComponentFile(context, file, remote.component_name);
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fos);
                        closeQuietly(is);
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                // Reported as success even when some downloads failed, so loading proceeds with
                // whatever files are on disk.
                result.onResult(true);
            }
        }.start();
    }

    /**
     * Only the entry named exactly fileName plus ".apk" is extracted; all other entries are
     * ignored.
     */
    private static void unzipComponentFile(Context context, File zip, String fileName) {
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zip));
            ZipEntry zipEntry;
            String szName = "";
            String apkName = fileName + ".apk";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (apkName.equals(szName)) {
                    // Writing to a .tmp file and renaming afterwards means an interrupted
                    // extraction leaves a .tmp file rather than a partial .apk.
                    File file = new File(Configuration.getUpdatePluginDir(context), fileName + ".tmp");
                    if (file.exists()) {
                        file.delete();
                    }
                    int len;
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[10240];
                    while ((len = inZip.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    out.close();
                    file.renameTo(new File(Configuration.getUpdatePluginDir(context), fileName + ".apk"));
                    // Stops at the first matching entry.
                    break;
                }
            }
            inZip.close();
        } catch (IOException e) {
        } finally {
            // IOExceptions are swallowed, so download still deletes the zip after a failed
            // extraction.
            closeQuietly(out);
            closeQuietly(inZip);
        }
    }

    /**
     * Closes a possibly null stream and ignores close errors, so cleanup in finally blocks cannot
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
