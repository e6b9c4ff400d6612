/*
 * Base class for per-platform share APIs; it holds the appid and activity and supplies file
 * helpers for image sources. Paths are classified by prefix: "http" means network, "assets/" means
 * a bundled asset, and anything else is a local file. readFile routes each kind to a stream passed
 * to a FileReadResult, using a lazily created NetFileReader for network paths. copyToCache turns
 * an asset path into a real file in the cache directory.
 */
package qx.playcity.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

abstract class ShareBridgeApi {
    /**
     * 执行文件读取结果。
     */
    protected interface FileReadResult {
        /**
         * 读取到数据，准备输出写到某个目标存储上。
         * @param stream 输入流，读取指定文件的数据，如果为 null，则表示读取指定文件失败。
         */
        void onData(InputStream stream);
    }

    protected String _appid;            // 分享 api 使用的 appid
    protected Activity _activity;       // 游戏 sdk 使用的 activity
    
    /**
     * Created on the first network read and then reused, so all network reads of one API instance
     * share one 20 MB cache.
     */
    private NetFileReader _nfReader = null;
    
    ShareBridgeApi(String appid, Activity activity) {
        _appid = appid;
        _activity = activity;
    }
    
    /**
     * 获取文件的扩展名，包含起始的点.
     */
    private static String getFileExt(String filePath) {
        if (filePath==null || filePath.isEmpty())
            return "";
        
        int dotIdx = filePath.lastIndexOf('.');
        // Yields no extension when there is no dot or the dot is first or last: "a/b.png" gives
        // ".png", while ".png" and "b." give "".
        if (dotIdx == -1 || dotIdx == 0 || dotIdx == filePath.length() - 1)
            return "";
    
        return filePath.substring(dotIdx);
    }
    
    private NetFileReader getNetFileReader() {
        if (_nfReader == null) {
            File targetDir = new File(_activity.getCacheDir(), "share_img_net_cache");
            _nfReader = new NetFileReader(targetDir, 20 * 1024 * 1024);             // 最大缓存 20MB
        }
        return _nfReader;
    }
    
    /**
     * 执行图片分享.
     * @return 如果未配置指定平台 appid, 则返回 false；否则返回 true.
     */
    abstract boolean shareImage(int sessionId, String filePath, String imgTitle, int targetScene);
    
    /**
     * 公开给 Share API 托管，用以在 activity onActivityResult 中通知分享结果。
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // By default the result is ignored; ShareBridge forwards every activity result here for
        // each cached API.
        return;
    }
    
    /**
     * 是否是内置资源路径.
     */
    protected static boolean isInternalPath(String filePath) {
        return filePath.startsWith("assets/");
    }
    
    /**
     * 是否是网络资源路径.
     */
    protected static boolean isNetPath(String filePath) {
        return filePath.startsWith("http");
    }

    /**
     * 拷贝内置图片到缓存目录下，用以提供绝对路径。
     * @param filepath 内置图片相对于 assets 的相对路径，如: assets/abc.png
     * @param filenameInCache 输出到缓存目录下的目标文件名，不需要包含扩展名，该方法内部自动添加文件扩展名。
     * @return 返回拷贝到目标路径的绝对文件路径，如果不是内置路径则原样返回，如果拷贝失败，则返回空。
     */
    protected String copyToCache(String filepath, String filenameInCache) {
        if (!isInternalPath(filepath)) {
            return filepath;
        }
    
        AssetManager assetMgr = _activity.getAssets();
        // E.g. "assets/abc.png" with filenameInCache "share" is written to <cacheDir>/share.png,
        // overwriting any earlier copy.
        File targetFile = new File(_activity.getCacheDir() + "/" + filenameInCache + getFileExt(filepath));
        
        try (
            InputStream is = assetMgr.open(filepath);
            FileOutputStream fos = new FileOutputStream(targetFile.toString());
            BufferedOutputStream output = new BufferedOutputStream(fos);
        ) {
            int len = -1;
            byte[] buffer = new byte[4 * 1024];
            while ((len = is.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string, not null, signals a failed copy.
            return "";
        }
    
        return targetFile.toString();
    }
    
    /**
     * 读取指定的文件，网络文件会缓存到磁盘上，以减小以后对同名文件的读取开销。
     */
    protected void readFile(String filePath, FileReadResult result) throws IOException {
        // Network reads deliver the result later on another thread. Assets and local files call
        // result before readFile returns, and the stream is closed once result returns.
        if (isNetPath(filePath)) {
            // Network paths are checked before asset paths, so a path is treated as a URL whenever
            // it starts with "http".
            getNetFileReader().read(filePath, result);
        } else if (isInternalPath(filePath)) {
            try (InputStream is = _activity.getAssets().open(filePath)) {
                result.onData(is);
            }
        } else {
            try (InputStream fis = new FileInputStream(filePath)) {
                result.onData(fis);
            }
        }
    }
}
