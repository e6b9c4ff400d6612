/*
 * Shares links and images to QQ or Qzone through the Tencent SDK, exposed as the "qq"
 * IShareService. onServiceLoad stores the config, and onServiceStart subscribes to Android
 * lifecycle events that initialise TencentHolder with the app id and forward matching activity
 * results to the SDK. share validates its input, registers the task's await handle in
 * mShareAwaitManager and dispatches to shareToQQ or shareToQzone. One shared listener then
 * resolves the pending await with the SDK response or an error. onServiceLoad has to run before
 * any lifecycle event fires, because those handlers read the lateinit config.
 */
package com.dc.angry.plugin_l_qq

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.blankj.utilcode.util.FileUtils
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.BitmapUtils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File

@ServiceProvider(value = [IShareService::class], extra = "qq")
class QQShareService
    : IShareService, IServiceLifecycle<QQShareService.Config> {

    // Must be assigned before onServiceStart, which reads lifeCycle, application and packageName
    // from it.
    lateinit var mAndroidService: IAndroidService

    lateinit var mQQSocialLoginService: ISocialLoginService

    // Holds the await handles of pending share tasks; the listener callbacks and the early-failure
    // paths complete them with withSuccess or withError.
    private val mShareAwaitManager = ShareAwaitManager()

    // Assigned only in onServiceLoad; reading mAppId before then throws
    // UninitializedPropertyAccessException.
    private lateinit var config: Config

    override fun onServiceStart() {
        mAndroidService.lifeCycle.apply {
            // After protocol agreement, initialises the holder and also marks SDK permission as
            // granted, which the onCreate handler does not do.
            onAgreeProtocol.subscribe {
                TencentHolder.init(
                    mAndroidService.application,
                    config.mAppId,
                    mAndroidService.packageName
                )
                TencentHolder.getInstance()
                Tencent.setIsPermissionGranted(true)
            }

            this.onCreate.subscribe {
                TencentHolder.init(
                    mAndroidService.application,
                    config.mAppId,
                    mAndroidService.packageName
                )
                TencentHolder.getInstance()
            }
            this.onActivityResult.subscribe {

                // A null request code is ignored; matching codes pass the code, result code and
                // data to the SDK with the same shared listener.
                it.item1?.let { code ->
                    // 10104 / 10103 为 QQ 分享与 QQ 空间分享的请求码
                    if (code == 10104 || code == 10103) {
                        Tencent.onActivityResultData(
                            it.item1, it.item2, it.item3, listener
                        )
                    }
                }

            }
        }
    }

    override fun share(shareInfo: IShareService.ShareInfo?): ITask<String> {
        // A null info or an empty shareData or shareType fails at once with SHARE_PARAM_ERROR,
        // before any await is registered.
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.shareData) || TextUtils.isEmpty(
                shareInfo.shareType
            )
        ) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
        val tencent = TencentHolder.getInstance().tencent
        // When QQ is not installed the error task is returned without touching mShareAwaitManager.
        if (!tencent?.isQQInstalled(mAndroidService.activity)!!) {
            return Tasker.error(
                IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812006)
            )
        }
        // The await is pushed before dispatching so that listener callbacks, or synchronous
        // failures inside the share helpers, can complete it; shareScene 0 goes to QQ, and any
        // other value, e.g. 1, goes to Qzone.
        return Tasker.empty<String>().hookMap { _, await ->
            mShareAwaitManager.push(await)
            when (shareInfo.shareScene) {
                0 ->
                    shareToQQ(shareInfo)
                else -> shareToQzone(shareInfo)
            }
        }.toTask()
    }

    private var mListener: IUiListener? = null

    // Created lazily once and reused for every share and every forwarded activity result, so all
    // callbacks land on the same await manager.
    private val listener: IUiListener
        get() {
            if (mListener == null) {
                mListener = object : IUiListener {
                    override fun onCancel() {
                        Agl.d("QQShareService shareToQQ onCancel.")
                        mShareAwaitManager.withError(
                            IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create()
                        )
                    }

                    override fun onComplete(response: Any?) {
                        Agl.d("QQShareService shareToQQ onComplete result = $response")
                        // The response is turned into a string, so a null response completes the
                        // task with the text "null".
                        mShareAwaitManager.withSuccess("$response")
                    }

                    override fun onError(error: UiError?) {
                        // A null UiError yields null code and message, which are passed on as they
                        // are.
                        val code = error?.errorCode
                        val msg = error?.errorMessage
                        Agl.d("QQShareService shareToQQ onError code = $code, msg = $msg")
                        mShareAwaitManager.withError(
                            IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(
                                null,
                                error?.errorCode,
                                error?.errorMessage
                            )
                        )
                    }

                    // Warnings are only logged and leave the pending await unresolved.
                    override fun onWarning(code: Int) {
                        Agl.d("QQShareService shareToQQ onWarning code = $code")
                    }
                }
            }
            return mListener!!
        }

    /**
     * 图片超过10M直接报错，超过5M时先压缩到5M以内再分享
     */
    private fun shareToQQ(shareInfo: IShareService.ShareInfo) {
        // Base parameters shared by link and image shares; title and summary may be null here.
        val params = Bundle().apply {
            putString("title", shareInfo.title)
            putString("summary", shareInfo.desc)
            putString("appName", mAndroidService.packageName)
        }
        val type = shareInfo.shareType
        // Types other than "link" and "image" fail as a parameter error.
        when {
            "link".contentEquals(type) -> {
                if (TextUtils.isEmpty(shareInfo.title)) {
                    params.putString("title", "Share Link")
                }
                // Link shares use req_type 1 with shareData as the target URL, and get a fallback
                // title when none is given.
                params.putInt("req_type", 1)
                params.putString("targetUrl", shareInfo.shareData)
                TencentHolder.getInstance().tencent?.shareToQQ(
                    mAndroidService.activity, params, listener
                )
            }

            "image".contentEquals(type) -> {
                val file = File(shareInfo.shareData)
                // A missing path or a directory fails with error 812002.
                if (file.exists() && !file.isDirectory) {
                    Agl.d("QQSHARE_IMAGE length = ${file.length()}")
                    // For example, a 12 MB file exceeds 10,485,760 bytes and fails with 812003
                    // before anything is copied.
                    if (file.length() > SIZE_10M) {
                        mShareAwaitManager.withError(
                            IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812003)
                        )
                        return
                    } else {
                        // Uses a folder under the app's external files dir, emptied on each image
                        // share so that only the latest copy remains.
                        val dir = File(mAndroidService.context.getExternalFilesDir(null),
                            QQ_DC_DIR
                        )
                        if (!dir.exists()) {
                            dir.mkdirs()
                        } else {
                            val files = dir.listFiles()
                            files?.forEach { f -> f.delete() }
                        }

                        // Files above 5,242,880 bytes, e.g. 7 MB, are decoded and scaled on
                        // SingleThread, then written as JPEG at quality 100 under the original
                        // file name.
                        if (file.length() > SIZE_5M) {
                            Agl.d("QQSHARE_IMAGE SIZE_5M ")
                            SingleThread.asyncWait(0L) {
                                var imgLocalUrl = try {
                                    val bitmap = BitmapFactory.decodeFile(shareInfo.shareData)
                                    val scaledBitmap = BitmapUtils.scaleBimapToBytes(
                                        bitmap!!, SIZE_5M
                                    )
                                    val resultFile = File(dir, file.name)
                                    Agl.d("QQSHARE_IMAGE resultFile = ${resultFile.absolutePath} ")
                                    resultFile.outputStream()
                                        .use { scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                                    Agl.d("QQSHARE_IMAGE resultFile = ${resultFile.absolutePath} ")
                                    resultFile.absolutePath
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Agl.d("QQSHARE_IMAGE error  = ${e.message} ")
                                    shareInfo.shareData
                                }
                                // Image shares use req_type 5 with a local file path.
                                params.putInt("req_type", 5)
                                params.putString("imageLocalUrl", imgLocalUrl)
                                TencentHolder.getInstance().tencent?.shareToQQ(
                                    mAndroidService.activity, params, listener
                                )
                            }
                        } else {
                            // Files of 5 MB or less are copied unchanged into the share folder and
                            // shared from the copy.
                            SingleThread.asyncWait(0L) {
                                val resultFile = File(dir, file.name)
                                FileUtils.copy(file, resultFile)
                                params.putInt("req_type", 5)
                                params.putString("imageLocalUrl", resultFile.absolutePath)
                                TencentHolder.getInstance().tencent?.shareToQQ(
                                    mAndroidService.activity, params, listener
                                )
                            }
                        }
                    }
                } else {
                    mShareAwaitManager.withError(
                        IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002)
                    )
                }
            }

            else -> mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
    }

    // Builds the Qzone parameters once; an empty title is replaced by "Share Link" for both link
    // and image shares.
    private fun shareToQzone(shareInfo: IShareService.ShareInfo) {
        val params = Bundle().apply {
            putString("title", shareInfo.title)
            putString("summary", shareInfo.desc)
            putString("appName", mAndroidService.packageName)
            putInt("req_type", 5)
            putInt("cflag", 1)
            putInt("req_type", 3)
            if (TextUtils.isEmpty(shareInfo.title)) {
                putString("title", "Share Link")
            }
        }
        val type = shareInfo.shareType
        when {
            "link".contentEquals(type) -> {
                // Links go through shareToQzone with shareData as the target URL.
                params.putString("targetUrl", shareInfo.shareData)
                TencentHolder.getInstance().tencent?.shareToQzone(
                    mAndroidService.activity, params, listener
                )
            }

            "image".contentEquals(type) -> {
                // Images go through publishToQzone with shareData as the only imageUrl entry and a
                // fixed target URL.
                params.putString("targetUrl", "https://www.share-site.example")
                params.putStringArrayList("imageUrl",
                    arrayListOf(shareInfo.shareData)
                )
                TencentHolder.getInstance().tencent?.publishToQzone(
                    mAndroidService.activity, params, listener
                )
            }

            else -> mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
    }

    // Keeps the config whose mAppId the lifecycle handlers pass to TencentHolder.init.
    override fun onServiceLoad(t: Config) {
        this.config = t
    }

    override fun onServiceUnload() {

    }

    companion object {
        /**
         * Name of the folder under the external files dir that holds the image copies.
         */
        const val QQ_DC_DIR = "dc_qq_share"
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes, the limit above which images are scaled down.
         */
        const val SIZE_5M = 5 * 1024 * 1024
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes, the limit above which image shares fail.
         */
        const val SIZE_10M = 10 * 1024 * 1024
    }

    // Built by fastjson through the @JSONCreator constructor, mapping the JSON key app_id to
    // mAppId.
    @Suppress("CanBeParameter")
    class Config @JSONCreator constructor(
        @JSONField(name = "app_id") val mAppId: String
    )
}
