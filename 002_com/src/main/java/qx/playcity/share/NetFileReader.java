/*
 * Downloads files over HTTP with an OkHttp client that keeps a size-capped disk cache, and hands
 * the body stream to a FileReadResult callback. read enqueues an asynchronous request, so the
 * callback runs later on an OkHttp worker thread and receives null on any failure.
 */
package qx.playcity.share;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import qx.playcity.common.Logger;

/**
 * 网络文件读取实现。
 */
class NetFileReader {
    private final static String TAG = "NetFileReader";

    private okhttp3.OkHttpClient _http;

    /**
     * 构造函数.
     * @param cacheDir 空间缓存目录
     * @param maxSize  最大的占用磁盘空间，单位 byte, 如果小于 1，则取 10MB.
     */
    public NetFileReader(File cacheDir, long maxSize) {
        // Non-positive sizes fall back to 10 MB, e.g. maxSize 0 becomes 10485760 bytes.
        if (maxSize < 1) {
            maxSize = 10 * 1024 * 1024;
        }
        Cache c = new Cache(cacheDir, maxSize);
        // Each reader has one client, so all reads through it share this cache.
        _http = new okhttp3.OkHttpClient.Builder().cache(c).build();
    }

    /**
     * 开始从指定网络路径下载文件。
     * @param netPath 网络路径
     * @param result 下载到的数据输出并交付调用者，如果下载失败，会交付一个为 null 的 stream 参数。
     */
    public void read(final String netPath, final ShareBridgeApi.FileReadResult result) {
        final Request request = new Request.Builder().url(netPath).get().build();
        _http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, String.format("获取网络文件 [%s] 失败，error: %s", netPath, e.getMessage()));
                result.onData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses (e.g. 404) are closed and reported as null, the same as a
                // transport failure.
                if (!response.isSuccessful()) {
                    Logger.e(TAG, String.format("获取网络文件 [%s] 失败，error code: %d", netPath, response.code()));
                    response.close();
                    result.onData(null);
                    return;
                }
                // Only logs whether the body came from the disk cache or the network; both paths
                // then continue the same way.
                if (response.cacheResponse() != null) {
                    Logger.i(TAG, "从缓存成功获取网络文件: " + netPath);
                } else if (response.networkResponse() != null) {
                    Logger.i(TAG, "直接成功获取网络文件: " + netPath);
                }

                InputStream stream = null;
                if (response.body() != null) {
                    stream = response.body().byteStream();
                }
                // The stream is readable only while onData runs; the response, and with it the
                // body stream, is closed right after onData returns.
                result.onData(stream);
                response.close();
            }
        });
    }
}
