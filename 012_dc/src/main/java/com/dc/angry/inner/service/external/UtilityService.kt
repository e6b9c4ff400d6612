/*
 * Implements utility operations through the injected androidService: copying and reading bundled
 * assets, hashing files, opening system settings or URLs, checking and installing packages,
 * showing a tips dialog, and vibrating. Some methods report results through callbacks. getFileMd5
 * and showDialog instead build Tasker chains that run on a background or main thread and return an
 * ITask. androidService must be assigned before any method that uses it is called.
 */
package com.dc.angry.inner.service.external

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.VibrateUtils
import com.dc.angry.abstraction.ui.TipsDialog
import com.dc.angry.api.service.external.IUtilityService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.UIHandler
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

@ServiceProvider(IUtilityService::class)
class UtilityService : IUtilityService {

    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    lateinit var androidService: IAndroidService

    override fun copyFileTo(src: String, dst: String, completion: Action2<Boolean, String>) {
        // The copy runs on a background thread, so completion is called from that thread rather
        // than the caller's.
        UIHandler.runOnSubThread {
            try {
                // src is opened as an asset path and copied to dst in 4096-byte chunks;
                // FileOutputStream creates or truncates dst.
                androidService.context.assets.open(src, 0).use { input ->
                    FileOutputStream(File(dst)).use { output ->
                        val buffer = ByteArray(4096)
                        while (true) {
                            val len = input.read(buffer)
                            if (len == -1) {
                                break
                            }
                            output.write(buffer, 0, len)
                        }
                        output.flush()
                        completion.call(true, dst)
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including a missing asset, reports false with the exception
                // message, which can be null.
                completion.call(false, e.message)
            }
        }
    }

    override fun getFileMd5(filePath: String): ITask<String> {
        return Tasker.empty<Any>()
            .runOnSubThread(UIHandler.sub())
            .map {
                val digest = MessageDigest.getInstance("MD5")
                FileInputStream(filePath).use { input ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        val length = input.read(buffer, 0, buffer.size)
                        if (length == -1) {
                            break
                        }
                        digest.update(buffer, 0, length)
                    }
                    val sb = StringBuilder()
                    digest.digest().forEach {
                        // Masking turns the signed byte into 0..255. Byte -1 becomes 255, giving
                        // "ff"; byte 10 gives "a", which is padded to "0a". A 16-byte digest
                        // therefore yields 32 lowercase hex characters.
                        val hex = Integer.toHexString(it.toInt() and 0xFF)
                        if (hex.length < 2) {
                            sb.append(0)
                        }
                        sb.append(hex)
                    }
                    sb.toString()
                }
            }
            .doOnError {
                // Failures are rewrapped as COMMON_UNKNOWN, carrying the original throwable and
                // its message.
                Tasker.error(
                    DcEx.DcCommonExFactory.COMMON_UNKNOWN.create(
                        it,
                        null,
                        it.message
                    )
                )
            }
            .toTask()
    }

    override fun getNotification() {
        val intent = Intent()
        val activity = androidService.activity
        val packageName = androidService.packageName
        // Branches are tested from newest API down. 26+ takes the first branch, 21–25 the second,
        // and exactly 19 the third. Everything else, including API 20, falls to the last branch.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // Only this branch adds FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // On 21–25 a raw action string is used, passing the package name and uid as
                // extras.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", androidService.context.applicationInfo.uid)
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
            }
            else -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
            }
        }
        // Unlike gotoAppSettingsView, this call is not wrapped in try, so an exception from
        // startActivity reaches the caller.
        activity.startActivity(intent)
    }

    override fun gotoAppSettingsView(callback: Action1<Boolean>) {
        try {
            androidService.activity.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", androidService.packageName, null)
                )
            )
            // true only means startActivity returned without throwing.
            callback.call(true)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.call(false)
        }
    }

    override fun gotoURL(url: String?, completion: Action1<Boolean>) {
        try {
            val activity = androidService.activity
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Any exception from parsing the URL or starting the activity is reported as false.
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
            completion.call(true)
        } catch (e: Exception) {
            completion.call(false)
        }
    }

    override fun installAPK(path: String) {
        AppUtils.installApp(path)
    }

    override fun isAppInstalled(pkgName: String?): Boolean {
        // A null or empty name returns false without querying, which is what makes the !! below
        // hold.
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }
        return AppUtils.isAppInstalled(pkgName!!)
    }

    @Throws(IOException::class)
    override fun loadAssetsByteArray(fileName: String): ByteArray {
        // The "assets/" prefix is stripped if present: "assets/a/b.json" opens "a/b.json", while
        // "cfg.json" is used unchanged.
        return androidService.application.assets.open(
            fileName.substringAfter(
                "assets/"
            )
        ).use {
            it.readBytes()
        }
    }

    @Throws(IOException::class)
    override fun loadAssetsString(fileName: String): String {
        // The bytes are decoded as UTF-8.
        return loadAssetsByteArray(fileName).toString(Charsets.UTF_8)
    }

    /**
     * 任务执行完成：
     *      dismissBy=0表示未通过按钮关闭（如系统返回键）
     *      dismissBy=1表示negative按钮
     *      dismissBy=2表示positive按钮
     *      dismissBy=3表示单按钮
     */
    override fun showDialog(style: IUtilityService.DialogStyle): ITask<Int> {
        return Tasker.empty<Int>()
            .runOnMainThread(UIHandler.main())
            .hookMap { _, await ->
                var dismissBy = 0
                TipsDialog.Builder(androidService.activity)
                    .setDialogModel(style.windowSize)
                    .setTitleRes(style.title)
                    .setContentRes(style.content)
                    .setNegativeButton(style.negativeButton) { dialog, _ ->
                        dismissBy = 1
                        dialog.dismiss()
                    }
                    .setPositiveButton(style.positiveButton) { dialog, _ ->
                        dismissBy = 2
                        dialog.dismiss()
                    }
                    .setSingleButton(style.positiveButton) { dialog, _ ->
                        dismissBy = 3
                        dialog.dismiss()
                    }
                    .showSingleButton(TextUtils.isEmpty(style.negativeButton))
                    .interceptBackPressed(!style.cancellable)
                    .checkBoxIsHide(true)
                    .setDismissListener {
                        // The task completes only here, on dismissal, with whichever code was set
                        // last.
                        await.onSuccess(dismissBy)
                    }
                    .create().show()
            }
            .toTask()
    }

    override fun vibrate(time: Long) {
        // The argument is multiplied by 1000 before it is passed as the vibration duration, so 2
        // becomes 2000.
        VibrateUtils.vibrate(time * 1000)
    }
}
