/*
 * Shares either a web link or a local image file through the DingTalk share API and exposes the
 * outcome as an ITask<String>. When share() runs, it pushes the task's await callback into
 * mShareAwaitManager. Input checks that fail complete that callback right away through withError.
 * A request that is sent completes it later, when the SDK calls onResp, so mShareAwaitManager is
 * the state that share and onResp share. iddShareApi is assigned only when the activity's onCreate
 * event fires after onServiceStart, so share depends on that having happened first.
 */
package com.dc.angry.plugin_s_dingtalk

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.BaseReq
import com.android.dingtalk.share.ddsharemodule.message.BaseResp
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.external.IShareService.ShareEx
import com.dc.angry.api.service.external.IShareService.ShareExFactory.SHARE_PARAM_ERROR
import com.dc.angry.api.service.external.IShareService.ShareExFactory.SHARE_THIRD_CANCEL
import com.dc.angry.api.service.external.IShareService.ShareExFactory.SHARE_THIRD_ERROR
import com.dc.angry.api.service.external.IShareService.ShareExFactory.SHARE_UNKNOWN
import com.dc.angry.api.service.external.IShareService.ShareInfo
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.FileIOUtils
import java.io.File

/**
 *  钉钉分享服务
 *  只支持 链接 和 本地图片 分享
 */
@ServiceProvider(extra = "dingtalk", value = [IShareService::class])
class DingtalkShareService : IShareService,
    IServiceLifecycle<Any>,
    IDDAPIEventHandler {

    companion object {
        /**钉钉的图片限制*/
        const val IMAGE_MAX_BYTES = 1024 * 1024 * 10
    }

    /**钉钉分享结果缓存*/
    private val mShareAwaitManager = DingtalkShareAwaitManager()

    /**钉钉通用分享Api*/
    private lateinit var iddShareApi: IDDShareApi


    /**
     * This must be set before onServiceStart, which reads its lifeCycle and activity.
     */
    lateinit var mAndroidService: IAndroidService


    override fun onReq(baseReq: BaseReq?) {
        //不需要实现
    }


    override fun onResp(baseResp: BaseResp?) {
        // A null baseResp makes this value null and falls to the else branch, which reports an
        // error with a null code and a null message.
        when (baseResp?.mErrCode) {
            // Code 0 completes the pending share with an empty string as its result.
            0 -> mShareAwaitManager.withSuccess("")
            -2 -> mShareAwaitManager.withError(SHARE_THIRD_CANCEL.create())

            else -> {
                mShareAwaitManager.withError(
                    SHARE_THIRD_ERROR.create(
                    null,
                    baseResp?.mErrCode, baseResp?.mErrStr
                ))
            }
        }
    }


    override fun onServiceStart() {
        // Creation is deferred to the activity's onCreate because the API needs the activity and
        // its app key resource.
        mAndroidService.lifeCycle.onCreate.subscribe {
            iddShareApi = DDShareApiFactory.createDDShareApi(
                mAndroidService.activity,
                mAndroidService.activity.resources.getString(R.string.dingtalk_app_key),
                true
            )
        }
    }

    override fun onServiceLoad(t: Any?) {
        //没什么可初始化的
    }

    override fun onServiceUnload() {
        //没什么可释放的
    }

    override fun share(shareInfo: ShareInfo?): ITask<String> {
        // The await is pushed before any check, so every early return below can still finish the
        // task through the manager.
        return Tasker.empty<Any>().hookMap { _, await ->

            mShareAwaitManager.push(await)
            // Lowercasing lets "LINK" or "Image" match. A null shareInfo yields a null type, which
            // fails the check below.
            val type = shareInfo?.shareType?.lowercase()

            // Because && binds tighter than ||, this reads as "type is neither link nor image, or
            // the data is null or blank".
            if (type != "link" && type != "image"
                || shareInfo?.shareData.isNullOrBlank()
            ) {
                mShareAwaitManager.withError(SHARE_PARAM_ERROR.create())
                return@hookMap
            }

            if (!iddShareApi.isDDAppInstalled) {
                mShareAwaitManager.withError(SHARE_THIRD_ERROR.create(812006)) //钉钉未安装
                return@hookMap
            }

            if (!iddShareApi.isDDSupportAPI) {
                mShareAwaitManager.withError(SHARE_THIRD_ERROR.create(812007))
                //钉钉不支持该API
                return@hookMap
            }

            // shareData cannot be null here, since the blank check above has already returned for
            // null.
            if (type == "link") {
                //钉钉的链接分享服务
                shareLink(shareInfo.shareData!!, shareInfo.title, shareInfo.desc)
            } else {
                //只支持 本地图片分享
                shareLocalImage(shareInfo.shareData!!)
            }
        }.doOnError {
            // Errors that are not ShareEx are wrapped in SHARE_UNKNOWN, so callers only ever
            // receive ShareEx failures.
            if (it is ShareEx) {
                Tasker.error(it)
            } else {
                Tasker.error(SHARE_UNKNOWN.create(it))
            }
        }.toTask()
    }

    private fun shareLink(urlString: String, title: String?, desc: String?) {
        val webPage = DDWebpageMessage().apply {
            this.mUrl = urlString
        }
        val msg = DDMediaMessage(webPage).apply {
            this.mTitle = title
            this.mContent = desc
        }

        val req = SendMessageToDD.Req().apply {
            this.mMediaMessage = msg
        }
        // The result is not returned here; it arrives through onResp.
        iddShareApi.sendReq(req)
    }

    private fun shareLocalImage(pathIn: String) {

        val path = pathIn

        val file = File(path)

        //虽然上层判断了不能为空，但是还是需要再判断的
        if (!file.exists() || !file.isFile) {
            // This also rejects a path that names a directory.
            mShareAwaitManager.withError(SHARE_PARAM_ERROR.create(812002)) //文件无法打开
            return
        }
        // For example, 10,485,761 bytes is rejected here.
        if (file.length()>IMAGE_MAX_BYTES) {
            mShareAwaitManager.withError(SHARE_PARAM_ERROR.create(812003)) //文件太大了。。。
            return
        }

        //文件存在的，所以这个图片理论上不可能为空
        val shareBitmap = FileIOUtils.decodeBitmapBytesFromPath(
            path,
            200
        ) ?: let {
            // This runs when decoding returns null. The return leaves shareLocalImage itself, not
            // only the let block.
            mShareAwaitManager.withError(SHARE_UNKNOWN.create())
            return
        }

        val mediaMessage = DDMediaMessage(
            DDImageMessage(shareBitmap)
        )
        val req = SendMessageToDD.Req().apply {
            this.mMediaMessage = mediaMessage
        }
        iddShareApi.sendReq(req)
    }
}
