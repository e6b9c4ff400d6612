/*
 * Shares links and local images to Weibo as an IShareService whose tasks end in a String.
 * onServiceLoad stores the config. onServiceStart creates and registers the Weibo API only once
 * the protocol-agreement event fires, and routes activity results into the API so its callbacks
 * reach this object. share pushes the task's await into mShareAwaitManager, builds a
 * WeiboMultiMessage and launches Weibo. onComplete, onCancel and onError then complete that await.
 * Until the agreement event has fired, mWBAPI is null and share fails at once.
 */
package com.dc.angry.plugin_s_weibo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.log.Agl;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

@ServiceProvider(extra = "weibo", value = {IShareService.class})
public class WeiboShareService implements
        IShareService, WbShareCallback, IServiceLifecycle<WeiboShareService.Config> {

    // Set in onServiceLoad and read only inside the agreement callback, when the API is
    // registered.
    private Config config;

    // share pushes each task's await here, and the SDK callbacks complete it through withSuccess
    // or withError. makeException is overridden to build a SHARE_UNKNOWN error with code 812001.
    private final AbstractAwaitManager<String> mShareAwaitManager = new AbstractAwaitManager<String>() {
        @Override
        public Throwable makeException() {
            return IShareService.ShareExFactory.SHARE_UNKNOWN.create(812001);
        }
    };

    // Both limits are in bytes: 10,485,760 and 2,097,152. They are compared against the estimated
    // decoded size, not the file size.
    private static final int SHARE_IMAGE_MAX = 10 * 1024 * 1024;
    private static final int WEIBO_IMAGE_MAX = 2 * 1024 * 1024;

    private IWBAPI mWBAPI;

    IAndroidService mAndroidService;

    @Override
    public void onCancel() {
        Agl.d("weibo share onCancel");
        mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create());
    }

    @Override
    public void onComplete() {
        Agl.d("weibo share onComplete");
        // A successful share resolves the pending task with "1".
        mShareAwaitManager.withSuccess("1");
    }

    @Override
    public void onError(UiError uiError) {
        Agl.d("weibo share onError %s", uiError.errorCode + uiError.errorMessage + uiError.errorDetail);
        mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(
                null, uiError.errorCode, uiError.errorMessage));
    }


    @Override
    public void onServiceStart() {
        // Each agreement emission builds a fresh AuthInfo and API and replaces mWBAPI.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe((b) -> {
            AuthInfo authInfo = new AuthInfo(mAndroidService.getApplication(), config.mAppKey,
                    config.mRedirectUrl, config.mScope);
            mWBAPI = WBAPIFactory.createWBAPI(mAndroidService.getApplication());
            mWBAPI.registerApp(mAndroidService.getApplication(), authInfo, new SdkListener() {
                @Override
                public void onInitFailure(Exception e) {
                    Agl.d("weibo onInitFailure %s", e.getMessage());
                    mShareAwaitManager.withError(
                            IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(e, null, e.getMessage()));
                }

                @Override
                public void onInitSuccess() {
                    Agl.d("weibo onInitSuccess");
                }
            });
        });

        // The third item of the activity-result tuple is the intent given to doResultIntent, with
        // this object as callback. Results that arrive before registration are ignored.
        mAndroidService.getLifeCycle().getOnActivityResult().subscribe(tuple -> {
            IWBAPI api = mWBAPI;
            if (api != null) {
                api.doResultIntent(tuple.getItem3(), this);
            }
        });
    }

    @Override
    public ITask<String> share(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create());
        }

        IWBAPI api = mWBAPI;
        // A null API or a missing Weibo app fails with 812006 before any await is pushed.
        if (api == null || !api.isWBAppInstalled()) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812006));
        }

        // The await is pushed first, so the early returns below can complete it through withError.
        return Tasker.<String>empty().<String>hookMap((o, await) -> {
            mShareAwaitManager.push(await);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // Only "link" and "image", in any case, are accepted. shareData holds a URL for links
            // and a file path for images.
            if ("link".equalsIgnoreCase(shareInfo.shareType)) {
                WebpageObject webpageObject = new WebpageObject();
                webpageObject.identify = DeviceUtil.getRandomId();
                webpageObject.title = shareInfo.title;
                webpageObject.description = shareInfo.desc;
                webpageObject.actionUrl = shareInfo.shareData;
                // The thumbnail is the app's own "ic_launcher" drawable, looked up by name at run
                // time.
                int id = mAndroidService.getActivity().getResources().getIdentifier(
                        "ic_launcher", "drawable",
                        mAndroidService.getActivity().getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(
                        mAndroidService.getActivity().getResources(),
                        id);
                ByteArrayOutputStream os = null;
                try {
                    os = new ByteArrayOutputStream();
                    // JPEG quality 85. A failure is only printed, leaving thumbData unset, and the
                    // share still goes ahead.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                    webpageObject.thumbData = os.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                weiboMessage.mediaObject = webpageObject;
            } else if ("image".equalsIgnoreCase(shareInfo.shareType)) {

                if (!new File(shareInfo.shareData).exists()) {
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create(812002));
                    return;
                }

                ImageObject imageObject = new ImageObject();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // A bounds-only pass fills outWidth and outHeight without decoding pixels.
                options.inJustDecodeBounds = true;
                Bitmap tempBmp = BitmapFactory.decodeFile(shareInfo.shareData, options);

                // Estimated size in RGB_565 (2 bytes per pixel)
                long size = options.outWidth * options.outHeight * 2;
                if (size == 0) {
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create(812002));
                    return;
                }

                // An estimate above 10,485,760 is rejected with 812003 before any pixels are
                // decoded.
                if (size > SHARE_IMAGE_MAX) {
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create(812003));
                    return;
                }

                Agl.d("weibo before bitmap getByteCount %s", size);
                // The second decode loads pixels. inSampleSize stays at its default of 1 when the
                // estimate is 2,097,152 or less.
                options.inJustDecodeBounds = false;
                if (size > WEIBO_IMAGE_MAX) {
                    // Floating-point division happens before sqrt. For 2000x1500, size = 6,000,000;
                    // 6,000,000 / 2,097,152 is about 2.86; ceil(sqrt(2.86)) = 2. That halves each side, to
                    // about 1,500,000 bytes.
                    options.inSampleSize = (int) Math.ceil(Math.sqrt((double) size / WEIBO_IMAGE_MAX));
                }
                tempBmp = BitmapFactory.decodeFile(shareInfo.shareData, options);
                Agl.d("weibo after bitmap getByteCount %s", tempBmp.getByteCount());

                // The image data is set before recycle, since a recycled bitmap can no longer be
                // read.
                imageObject.setImageData(tempBmp);
                tempBmp.recycle();
                TextObject textObject = new TextObject();
                textObject.text = shareInfo.desc;
                weiboMessage.textObject = textObject;

                weiboMessage.imageObject = imageObject;
            } else {
                mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create());
                return;
            }

            // This launches Weibo. The outcome comes back through the activity-result
            // subscription, then doResultIntent, then one of the callbacks above.
            mWBAPI.shareMessage(mAndroidService.getActivity(), weiboMessage, true);

        }).doOnError(e -> {
            // ShareEx errors pass through unchanged, and any other error is wrapped as
            // SHARE_UNKNOWN.
            if (e instanceof ShareEx) {
                return Tasker.error(e);
            } else {
                return Tasker.error(IShareService.ShareExFactory.SHARE_UNKNOWN.create(e));
            }
        }).toTask();
    }

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceUnload() {

    }

    // Built by fastjson through the @JSONCreator constructor from the JSON keys APP_KEY,
    // REDIRECT_URL and SCOPE. Its fields cannot change afterwards.
    public static class Config {
        private final String mAppKey;
        private final String mRedirectUrl;
        private final String mScope;

        @JSONCreator
        public Config(@JSONField(name = "APP_KEY") String mAppKey,
                      @JSONField(name = "REDIRECT_URL") String mRedirectUrl,
                      @JSONField(name = "SCOPE") String mScope) {
            this.mAppKey = mAppKey;
            this.mRedirectUrl = mRedirectUrl;
            this.mScope = mScope;
        }
    }
}
