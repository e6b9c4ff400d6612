/*
 * Process-wide singleton that registers share SDKs and sends share requests through them.
 * initShare must run first: it stores the Activity and ids, calls regToWx when wxAppId is set,
 * creates the Tencent instance when only qqAppId is set, and calls regToXhs when xhsAppKey is set.
 * The share methods then read this shared state. The wx* methods call api, which stays null unless
 * regToWx ran. qqShareImageAndText returns early when mTencent is null. Image shares attach a
 * 150×150 PNG thumbnail built by bmpToByteArray.
 */
package com.zenratra.share;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareHandler {
    /**
     * Ids stay empty until initShare, and each later initShare call overwrites them.
     */
    private String wxAppId = "";
    private String qqAppId = "";
    private String xhsAppKey = "";
    /**
     * Set by initShare and used for SDK creation, the clipboard, permission requests and toasts;
     * the singleton keeps holding it after the Activity finishes.
     */
    Activity activity;

    private Tencent mTencent;
    private IWXAPI api; // 微信分享api
    /**
     * Kept in a field so a repeated regToWx call registers the receiver only once per process.
     */
    private BroadcastReceiver wxRefreshReceiver;

    private ShareHandler() {

    }

    /**
     * Encodes losslessly to PNG. When paramBoolean is true the source bitmap is recycled after
     * encoding, so callers must not touch it afterwards. A close failure is only printed, and the
     * encoded bytes are returned either way.
     */
    private byte[] bmpToByteArray(Bitmap paramBitmap, boolean paramBoolean)
    {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        if (paramBoolean) {
            paramBitmap.recycle();
        }
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        try
        {
            localByteArrayOutputStream.close();
            return arrayOfByte;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return arrayOfByte;
    }

    /**
     * Request code 100 comes back in the Activity's onRequestPermissionsResult, which has to
     * handle the outcome.
     */
    private void checkStoragePermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.requestPermissions(permissions, 100);
    }

    /**
     * The JVM creates mInstance once, when this holder class is first loaded by getInstance, so no
     * locking is needed.
     */
    static class SingleInstance {
        static ShareHandler mInstance = new ShareHandler();
    }

    public static ShareHandler getInstance() {
        return SingleInstance.mInstance;
    }

    /**
     * mTencent is created here when wxAppId is non-empty; otherwise initShare creates it.
     */
    private void regToWx() {
        if (!TextUtils.isEmpty(qqAppId)) {
            mTencent = Tencent.createInstance(qqAppId, this.activity);
        }

        //##微信分享添加
        api = WXAPIFactory.createWXAPI(this.activity, wxAppId, true);
        api.registerApp(wxAppId);
        // Re-registers the id whenever this broadcast arrives. The receiver is registered once, on
        // the application context.
        if (wxRefreshReceiver == null) {
            wxRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reads the fields at delivery time, so it registers whatever wxAppId the
                    // latest initShare stored.
                    api.registerApp(wxAppId);

                }
            };
            // Registered on the application context so it survives the Activity passed to
            // initShare.
            activity.getApplicationContext().registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        //##微信分享添加
    }

    private void regToXhs() {
        /**
         * 注册 key，注册结果回调为空实现
         */
        XhsShareSdk.registerApp(activity, xhsAppKey, new XhsShareGlobalConfig()
                        .setEnableLog(true) //开启log日志
                        .setClearCacheWhenShareComplete(true),//分享完成后清除缓存
                new XhsShareRegisterCallback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, String message, Exception e) {
                    }
                }
        );
        // This callback is global to the SDK and replaces any earlier one; its results are
        // ignored.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onError(String message, int errorCode, String url, Throwable throwable) {
            }
        });
    }

    private void showToast(final String msg){
        // Posting to the UI thread lets this be called from SDK callback threads, where Toast
        // cannot be shown directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UI 线程
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the current primary clip; the label is what the system shows for it.
     */
    public void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    public void initShare(Activity activity,String wxx, String qq, String xhs) {
        // Fields must be set before regToWx and regToXhs, which read them. Example: ("a","b","")
        // runs regToWx, creating api and mTencent, and skips the second SDK. ("","b","x") creates
        // only mTencent and runs regToXhs, leaving api null for the wx* methods.
        this.activity = activity;
        wxAppId = wxx;
        qqAppId = qq;
        xhsAppKey = xhs;

        if (!TextUtils.isEmpty(wxAppId)) {
            regToWx();
        } else if (!TextUtils.isEmpty(qqAppId)) {
            mTencent = Tencent.createInstance(qqAppId, this.activity);
        }

        if (!TextUtils.isEmpty(xhsAppKey)) {
            regToXhs();
        }

    }


    public void qqShareImageAndText(String title, String text, String targetUrl, String imageUrl) {
        if (mTencent == null) {
            return;
        }
        final Bundle params = new Bundle();
        // The default type sends a link card: title, summary and image pointing at targetUrl.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, text);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        mTencent.shareToQQ(this.activity, params,new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            public void onWarning(int i) {

            }
        });
    }

    /**
     * The caller supplies the finished message and its transaction id; api must already be
     * registered.
     */
    public void wxShare(WXMediaMessage msg, String transaction, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene; // WXSceneSession 发送给朋友，WXSceneTimeline 发送到朋友圈
        api.sendReq(req);
    }



    /**
     * The thumbnail is forced to 150×150, so a 1080×1920 image is squashed into a square.
     * bmpToByteArray recycles the thumbnail, then the source is recycled too, so the caller's
     * bitmap is unusable after this call.
     */
    public void wxShareImageWithBitmap(String text,Bitmap bitmap,int wScene) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = text;
        msg.title = text;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond time as a string; two requests in the same millisecond would share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = wScene; // WXSceneSession 发送给朋友，WXSceneTimeline 发送到朋友圈
        api.sendReq(req);
    }



    /**
     * The image goes to the SDK by path; decodeFile is used only to build the thumbnail.
     */
    public void wxShareImageWithPath(String text,String title,String imgPath,int wScene) {
        // 初始化一个 WXImageObject 对象，填写图片
        WXImageObject imgObj = new WXImageObject();
        // 直接使用图片路径
        imgObj.setImagePath(imgPath);

        // 用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = text;
        msg.title = title;
        Bitmap bitmap;
        try {
            // The text is copied to the clipboard before decoding, so it is copied even when the
            // share is abandoned below.
            copyToClipboard(activity,"Copied Text", text);
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            bitmap = null;
        }
        // 读取图片失败时申请存储权限
        if (bitmap == null) {
            // A null decode is treated as a storage-permission problem. Nothing is sent, so the
            // caller has to repeat the share once permission is granted.
            this.checkStoragePermission(activity);
            return;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());// 用于唯一标识一个请求
        req.message = msg;
        req.scene = wScene; // WXSceneSession 发送给朋友，WXSceneTimeline 发送到朋友圈
        api.sendReq(req);
    }



    /**
     * Sends plain text and also copies it to the clipboard; no title is set on the message.
     */
    public void wxShareText(String text, int wScene) {
        copyToClipboard(activity,"Copied Text", text); //copy到clipboard
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());// 用于唯一标识一个请求
        req.message = msg;
        req.scene = wScene;

        api.sendReq(req);
    }

    /**
     * Assembles an XhsNote from the title, the content and a one-element image list built from
     * imageUrl.
     */
    public void xhsShareImageAndTExt(String title, String content,String imageUrl) {
        XhsNote note=new XhsNote();

        note.setTitle(title);
        note.setContent(content);

        List<XhsImageResourceBean> imageUrls = new ArrayList<>();
        imageUrls.add(XhsImageResourceBean.fromUrl(imageUrl));

        XhsImageInfo imageInfo = new XhsImageInfo(imageUrls);//设置图片资源
        note.setImageInfo(imageInfo);

    }


}
