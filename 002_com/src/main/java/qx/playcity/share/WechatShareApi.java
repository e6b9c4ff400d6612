/*
 * Shares an image to Wechat through the Wechat open SDK and reports the result to the script side
 * by session id. shareImage first checks that Wechat is installed, then reads the image via
 * readFile and decodes it to a bitmap. doShareImage builds the image message with a 150x150 PNG
 * thumbnail, copies the title to the clipboard and sends the request. The scene value chosen by
 * ShareBridge selects the Wechat target.
 */
package qx.playcity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.system.SystemBridge;

class WechatShareApi extends ShareBridgeApi {
    private static final String TAG = "WechatShareApi";
    private IWXAPI _wxapi = null;
    
    WechatShareApi(String appid, Activity act) {
        super(appid, act);
        // Registration runs once per instance, in the constructor, before any share request is
        // sent.
        _wxapi = WXAPIFactory.createWXAPI(act, appid, true);
        // 将应用注册到微信
        _wxapi.registerApp(appid);
    }
    
    /**
     * 将 bitmap 以 PNG 格式转换为字节数组。
     */
    private static byte[] bmpToByteArray(final Bitmap bitmap, boolean recycle) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 is passed, but PNG compression is lossless and ignores it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }
    
    /**
     * 构造一个用于识别请求的事务 id，在给定前缀后附加当前时间戳。
     */
    private static String buildTransaction(String srcKeyIdentifier) {
        // A null prefix yields just the millisecond clock value; "img" yields "img" followed by
        // that value.
        if (srcKeyIdentifier == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return srcKeyIdentifier + System.currentTimeMillis();
    }
    
    /**
     * 检查微信是否安装，如果未安装将通知给 js 端。
     */
    private boolean checkWechatInstall(final int sessionId) {
        if (!_wxapi.isWXAppInstalled()) {
            // The toast is posted to the UI thread with runOnUiThread, while the failure response
            // (code 2) is sent from the calling thread.
            Common.getActivity().runOnUiThread(() -> Toast.makeText(Common.getActivity(), "未安装微信", Toast.LENGTH_SHORT).show());
            Common.response(sessionId, JSONUtils.getFailedJSONString(2, "未安装微信"));
            return false;
        }
        return true;
    }
    
    void doShareImage(int sessionId, Bitmap imgbmp, String imgTitle, int scene) {
        WXImageObject imgObj = new WXImageObject(imgbmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        
        // 压缩图片为 150*150 的缩略图
        final int THUMB_SIZE = 150;
        // The full bitmap is recycled right after scaling, and the thumbnail is recycled inside
        // bmpToByteArray, so neither may be used afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(imgbmp, THUMB_SIZE, THUMB_SIZE, true);
        imgbmp.recycle();
    
        try {
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        } catch (IOException e) {
            e.printStackTrace();
            Common.response(sessionId, JSONUtils.getFailedJSONString(4, "生成图片缩略图失败"));
            return;
        }
        
        // The title is not placed in the message; it is only copied to the clipboard.
        SystemBridge.copyString(imgTitle);      // 拷贝到剪贴板
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        
        _wxapi.sendReq(req);
        // Success is reported as soon as sendReq is called, without waiting for a reply from
        // Wechat.
        Common.response(sessionId, JSONUtils.getSuccessJSONString());
    }
    
    boolean shareImage(final int sessionId, String filePath, String imgTitle, final int scene) {
        if (!checkWechatInstall(sessionId)) {
            // Returns true although nothing was shared, since checkWechatInstall has already sent
            // the failure response.
            return true;
        }
    
        try {
            // For network paths this lambda runs later on an OkHttp thread, so doShareImage and
            // its response happen there; for local and asset files it runs before readFile
            // returns.
            readFile(filePath, (InputStream stream) -> {
                Bitmap bmp = BitmapFactory.decodeStream(stream);
                if (bmp == null) {
                    // 读取失败或无法解码为图片
                    Common.response(sessionId, JSONUtils.getFailedJSONString(3, "不支持的图片格式"));
                    return;
                }
                doShareImage(sessionId, bmp, imgTitle, scene);
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Common.response(sessionId, JSONUtils.getFailedJSONString(3, "不支持的图片格式"));
            return true;
        }
    }
}
