/*
 * Runs a one-shot HTTP GET on a new background thread and posts the body, or an errmsg JSON on
 * failure, to the given Handler's thread.
 */
package com.zenratra.auth.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GETs url on its own thread and hands the body to handler as message what, with Bundle "result". */
class UrlRequester {

    static void request(Handler handler, String url, int what) {
        new Thread(() -> {
            String result = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 15 seconds, so a stalled connect or read ends in the error
                // result instead of blocking the thread indefinitely.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Bytes are gathered first and decoded as UTF-8 only at the end, so a
                    // multibyte character split across two 8192-byte reads stays intact.
                    for (int count; (count = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, count);
                    }
                    result = body.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, including an error status that makes getInputStream throw, becomes
                // text such as {"errmsg":"SocketTimeoutException"}, so the handler gets a message
                // in every case.
                result = "{\"errmsg\":\"" + e.getClass().getSimpleName() + "\"}";
            }
            Message message = handler.obtainMessage(what);
            Bundle data = new Bundle();
            data.putString("result", result);
            message.setData(data);
            handler.sendMessage(message);
        }, "wechat-request").start();
    }
}
