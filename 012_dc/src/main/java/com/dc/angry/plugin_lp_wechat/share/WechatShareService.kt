/*
 * Shares a link or a local image file through the WeChat open SDK and reports the outcome as an
 * ITask<String>. share validates the input and checks that the app is installed, then builds a
 * SendMessageToWX request inside a Tasker hook. Links are sent right away. Images are prepared on
 * SingleThread, and the result is posted back on the UI thread. An image goes either as a
 * FileProvider content URI for a copy in the external files dir, or as an in-memory bitmap that is
 * scaled to bytes when it is larger than IMAGE_MAX. thirdApi resolves mThirdService on first use
 * and caches it in mThirdApi.
 */
package com.dc.angry.plugin_lp_wechat.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.external.IShareService.ShareExFactory
import com.dc.angry.api.service.external.IShareService.ShareInfo
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_lp_wechat.core.WechatThirdApi
import com.dc.angry.utils.common.BitmapUtils
import com.dc.angry.utils.time.SingleThread
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.File

@ServiceProvider(
    value = [IShareService::class],
    extra = "weixin"
)
class WechatShareService : IShareService {

    /**
     * Must be assigned before share runs; its context and packageName are used only on the image
     * path.
     */
    lateinit var mAndroidService: IAndroidService

    /**
     * Only read through the thirdApi getter, which unwraps it once.
     */
    lateinit var mThirdService: IThirdSdkService

    private var mThirdApi: WechatThirdApi? = null

    /**
     * Compares the support level reported by the installed app against a fixed threshold. It is
     * checked only together with the Android N check, to choose the file-URI path over the bitmap
     * path.
     */
    private fun checkVersionValid(): Boolean {
        // 版本过低需要检测
        return thirdApi.wxApi.wxAppSupportAPI >= 654314752
    }

    /**
     * The first read casts revertService's result to WechatThirdApi, so any other type throws
     * here. Later reads return the cached mThirdApi.
     */
    private val thirdApi: WechatThirdApi
        get() {
            if (null == mThirdApi) {
                mThirdApi = ServiceFinderProxy.revertService(mThirdService) as WechatThirdApi
            }
            return mThirdApi!!
        }

    /**
     * Completes with an empty string once sendReq accepts the request; every rejection or bad
     * input completes with an error from ShareExFactory.
     */
    override fun share(shareInfo: ShareInfo?): ITask<String> {
        if (null == shareInfo
            || TextUtils.isEmpty(shareInfo.shareData)
            || TextUtils.isEmpty(shareInfo.shareType)
        ) {
            // Null or empty data or type fails here, before the SDK is touched.
            return Tasker.error(ShareExFactory.SHARE_PARAM_ERROR.create())
        }

        if (!thirdApi.wxApi.isWXAppInstalled) {
            return Tasker.error(ShareExFactory.SHARE_THIRD_ERROR.create(812006))
        }

        val tasker = Tasker.empty<String>()
        return tasker.hookMap { s, await ->
            val type = if (shareInfo.shareScene == 0) {
                SendMessageToWX.Req.WXSceneSession
            } else {
                SendMessageToWX.Req.WXSceneTimeline
            }
            val req = SendMessageToWX.Req()
            req.transaction = ""
            req.scene = type
            // mThirdApi is already set here, because the thirdApi getter ran on the installed
            // check above.
            req.userOpenId = mThirdApi?.appId

            val msg = WXMediaMessage()
            msg.title = shareInfo.title
            msg.description = shareInfo.desc

            // Types match exactly and case-sensitively, so "Link" or "IMAGE" falls to the else
            // branch and fails as a parameter error.
            when {
                "link".contentEquals(shareInfo.shareType) -> {
                    val link = WXWebpageObject()
                    link.webpageUrl = shareInfo.shareData
                    msg.mediaObject = link
                    req.message = msg
                    if (!thirdApi.wxApi.sendReq(req)) {
                        await.onError(ShareExFactory.SHARE_THIRD_ERROR.create())
                    } else {
                        await.onSuccess("")
                    }
                }
                "image".contentEquals(shareInfo.shareType) -> {
                    val file = File(shareInfo.shareData)
                    if (!file.exists() || file.isDirectory) {
                        await.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                        return@hookMap
                    } else {
                        // File copying and bitmap decoding run off the calling thread; both
                        // outcomes are posted back with runOnUiThread below.
                        SingleThread.asyncWait(0L) {
                            val image: WXImageObject = when {
                                checkVersionValid() && checkAndroidNotBelowN() -> {
                                    // 安卓 7 以上，需要 fileProvider 返回 Uri
                                    val dst = File(
                                        mAndroidService.context.getExternalFilesDir(null),
                                        "share/" + file.name
                                    )
                                    // Copies the image under share/ in the app's external files
                                    // dir, so the FileProvider authority can expose it as a URI.
                                    FileUtils.copy(file, dst)
                                    val uri = getFileUri(mAndroidService.context, dst)
                                    WXImageObject().also { imageObject ->
                                        imageObject.imagePath = uri
                                    }
                                }
                                else -> {
                                    val options = BitmapFactory.Options()
                                    options.inPreferredConfig = Bitmap.Config.RGB_565
                                    val image = BitmapFactory.decodeFile(shareInfo.shareData, options)
                                    // RGB_565 uses 2 bytes per pixel. A 2000x1500 image gives
                                    // 6,000,000 bytes and is sent as is. A 3000x2000 image gives
                                    // 12,000,000 bytes, which is over the default 10,485,760, so
                                    // it is scaled to bytes first.
                                    val byteCount = image?.byteCount ?: 0
                                    if (byteCount > IMAGE_MAX) {
                                        BitmapUtils.scaleBimapToBytes(image!!, IMAGE_MAX).let { data ->
                                            WXImageObject(data)
                                        }
                                    } else {
                                        WXImageObject(image)
                                    }
                                }
                            }
                            msg.mediaObject = image

                            req.message = msg
                            if (!thirdApi.wxApi.sendReq(req)) {
                                ThreadUtils.runOnUiThread {
                                    await.onError(ShareExFactory.SHARE_THIRD_ERROR.create())
                                }
                            } else {
                                ThreadUtils.runOnUiThread {
                                    await.onSuccess("")
                                }
                            }
                        }
                    }
                }
                else -> {
                    await.onError(ShareExFactory.SHARE_PARAM_ERROR.create())
                }
            }
        }
            .toTask()
    }

    /** 是否为安卓 7 及以上 */
    private fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /** 获取文件的有效 Uri */
    private fun getFileUri(context: Context, file: File): String? {
        // A missing file returns null without asking FileProvider.
        if (file.exists()) {
            val contentUri: Uri? = try {
                // The authority is the package name plus ".wechatfileprovider"; an
                // IllegalStateException from the lookup leaves the URI null.
                FileProvider.getUriForFile(context, "${mAndroidService.packageName}.wechatfileprovider", file)
            } catch (e: IllegalStateException) {
                null
            }

            // Grants read access to the com.tencent.mm package so the receiving app can open the
            // content URI.
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return contentUri?.toString()
        }
        return null
    }

    companion object {
        /**
         * Defaults to 10 MiB. It lives in the companion and can be changed with setImageMax, so
         * every instance shares one limit.
         */
        private var IMAGE_MAX = 10 * 1024 * 1024
        fun getImageMax(): Int = IMAGE_MAX
        fun setImageMax(v: Int) { IMAGE_MAX = v }
    }
}
