/*
 * Runs the consent flow for privacy and user-agreement documents: at startup it decides whether to
 * show the consent home page, fetches document text through the gateway, caches it in a
 * per-language database, and opens document viewers or links when asked. A fetch starts in
 * requestProtocol, which picks the language and the stored version. getProtocolFromServer1 posts
 * the request and passes a successful response to addProtocolToDatabase, which writes rows keyed
 * by language. showProtocolToType then reads the row back and shows its content. Shared state is
 * config (set by onServiceLoad), the two cached content strings, and actionList, whose listeners
 * receive 1 on agree, 2 on refuse and 3 on age or open-bidding consent. onServiceLoad must run
 * before the application-create callback registered in onServiceStart, which dereferences config
 * with !! and initialises the database used by every DAO call here.
 */
package com.dc.angry.plugin_dc_protocol

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.dispatch.DispatchHelp
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayEx
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.api.service.external.IProtocolService.ProtocolShowResult
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IProtocolInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig
import com.dc.angry.plugin_dc_protocol.bean.ProtocolNewBean
import com.dc.angry.plugin_dc_protocol.bean.UserAgreementBean
import com.dc.angry.plugin_dc_protocol.db.AppDatabase
import com.dc.angry.plugin_dc_protocol.impl.IAgeConfirmListener
import com.dc.angry.plugin_dc_protocol.impl.IOpenBiddingListener
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Registered as the provider of both the external and the inner protocol interfaces. Nothing in
 * this class assigns the lateinit service fields, so they must be set from outside before any
 * method that reads them runs; an earlier read throws UninitializedPropertyAccessException.
 */
@ServiceProviders([ServiceProvider(IProtocolService::class), ServiceProvider(IProtocolInnerService::class)])
class ProtocolService : IProtocolService, IProtocolInnerService, IServiceLifecycle<ProtocolConfig> {

    lateinit var mDeviceInnerService: IDeviceInnerService
    lateinit var mPackageInnerService: IPackageInnerService
    lateinit var mDeviceService: IDeviceService
    lateinit var mPackageService: IPackageService
    lateinit var mBigDataMonitorService: IBigDataMonitorService
    /**
     * Has the same type as mPackageInnerService. getLanguage and AgreementSdk.init read
     * engineLanguage through this field, while the show methods read it through
     * mPackageInnerService.
     */
    lateinit var mInnerService: IPackageInnerService
    lateinit var mAndroidService: IAndroidService

    lateinit var mGatewayService: IGatewayService

    /**
     * Stays null until onServiceLoad runs. The link-style show methods and the mainland listener's
     * link callbacks return silently while it is null.
     */
    private var config: ProtocolConfig? = null

    /**
     * Copied from the package service on application create; each onResume compares it with
     * ORIENTATION_LANDSCAPE.
     */
    private var screenOrientation = 0

    /**
     * Cached privacy text, written by addProtocolToDatabase and showProtocolToType and cleared by
     * showHomePage when no row exists. While it is non-empty, the home-page dialog shows it
     * directly instead of fetching it.
     */
    private var privacyPolicyContent = ""

    /**
     * Cached user-agreement text, kept in the same way as privacyPolicyContent.
     */
    private var userAgreementContent = ""

    /**
     * Holds listeners in registration order. Duplicates are allowed, because
     * registerProtocolListener adds without checking.
     */
    private val actionList = ArrayList<Action1<Int>>()

    companion object {
        // Gateway service path sent with every document request.
        const val GET_AGREEMENT_SERVER = "dc-update"

        const val PRIVACY_POLICY = "privacy_policy"
        const val USER_AGREEMENT = "user_agreement"

        const val PERSONAL_CHECKLIST = "personal_checklist"
        const val THIRD_PARTY_LIST = "third_party_checklist"

        // HTTP path of the document query on the gateway service above.
        const val GET_AGREEMENT_PATH1 = "sdk/document/query"

        // Response code that means the body carries a document in its data field.
        const val REQUEST_SUCCESS = 0

        // Response code that means the version sent by the client is already current. It produces
        // a bean whose errorInfo is PROTOCOL_NOT_NEED_UPDATE.
        const val PRIVACY_NOT_UPDATE_RESPONSE_CODE = 207

        // Older preference key. showHomePage checks it once and moves its consent into the new
        // database row.
        const val IS_AGREE_TO_THE_AGREEMENT = "is_agree_to_the_agreement"

        // Marker placed in errorInfo for the not-updated response; showProtocolToType shows it in
        // a toast if the stored row has no content.
        const val PROTOCOL_NOT_NEED_UPDATE = "protocol_not_need_update"
    }

    /**
     * @param language 获取所需语言
     * @param data 新协议数据
     * @param docType 所需协议分类
     * @param versionNumber 传入的版本号
     * @return 返回在获取新协议后返回本地协议实体类
     */
    @Synchronized
    private fun addProtocolToDatabase(
        data: UserAgreementBean.DataEntity?,
        language: String,
        docType: String,
        versionNumber: String,
    ): ProtocolNewBean {
        // Loads the existing row for the requested language so that fields of other document types
        // survive the write. updated keeps a pending update flag, so a later fetch cannot clear
        // it.
        var bean = AppDatabase.getInstance().agreementNewDao.getProtocolData(language)
        var updated = false
        if (bean == null) {
            bean = ProtocolNewBean()
            bean.language = language
        } else {
            updated = bean.isIs_update
        }
        // With no server data, the stored row is returned unchanged, or a fresh unsaved bean if
        // none exists.
        if (data == null) {
            return bean
        }
        // protocolContent always takes the latest fetched document, whatever its type.
        bean.protocolContent = data.content
        var language_code = data.language_code
        // An empty response language falls back to the requested one, so the comparison below
        // treats the response as same-language.
        if (TextUtils.isEmpty(language_code)) {
            language_code = language
        }
        // Only the privacy and user cases refresh the in-memory caches, versions and response
        // languages. The checklist cases store content only, and other types change nothing beyond
        // protocolContent.
        when (docType) {
            PRIVACY_POLICY -> {
                privacyPolicyContent = data.content
                bean.private_content = data.content
                bean.private_version = data.version_number
                bean.private_response_language = language_code
            }
            USER_AGREEMENT -> {
                userAgreementContent = data.content
                bean.user_content = data.content
                bean.user_version = data.version_number
                bean.user_response_language = language_code
            }
            PERSONAL_CHECKLIST -> {
                bean.personal_content = data.content
            }
            THIRD_PARTY_LIST -> {
                bean.third_content = data.content
            }
            else -> {
            }
        }
        //要获取的语言和返回的语言一样则直接更新，英文不更新，在更新数据时会保存一条英文数据
        if (language == language_code && language != Locale.US.language) {
            // is_update becomes true when the caller sent a stored version that differs from the
            // returned one. For example, stored "3" and returned "4" gives true. An empty version,
            // as on a first fetch, leaves the flag as loaded, and a flag already true is never
            // reset here.
            if (!updated && !TextUtils.isEmpty(versionNumber)) {
                bean.isIs_update = versionNumber != data.version_number
            }
            // Same-language, non-English responses need only this single row.
            AppDatabase.getInstance().agreementNewDao.insert(bean)
            return bean
        }
        //要获取的语言和返回的数据语言不一样需要做数据更新
        //1、先查找数据库，如果没有数据直接保存原返回数据到数据库
        if (AppDatabase.getInstance().agreementNewDao.getProtocolData(language_code) == null) {
            //1、插入要获取的语言数据
            AppDatabase.getInstance().agreementNewDao.insert(bean)

            //2、插入服务端返回语言数据实体类
            bean.language = language_code
            // The same bean object is inserted twice: first under the requested language, then,
            // after its language field changes, under the returned one. For example, a request for
            // "de-DE" answered in "en" leaves rows "de-DE" and "en" with identical content.
            // English requests also reach this point, because the branch above excludes them.
            // is_update stays as loaded in this path.
            AppDatabase.getInstance().agreementNewDao.insert(bean)
            return bean
        }

        //2、先修改返回数据的实体类，然后插入到数据库，再将返回数据的语言更新到原来需要的数据内容，并插入到数据库
        //修改返回数据的实体类
        if (!updated && !TextUtils.isEmpty(versionNumber)) {
            // Same version comparison as the same-language branch, reached only when a row for the
            // returned language already exists.
            bean.isIs_update = versionNumber != data.version_number
        }

        // Again writes the row under the requested language first and under the returned language
        // second, as in the branch above.
        AppDatabase.getInstance().agreementNewDao.insert(bean)
        //插入返回数据的实体类
        bean.language = language_code
        //插入返回数据语言的数据库
        AppDatabase.getInstance().agreementNewDao.insert(bean)

        //更新请求的语言内容，先从数据库查找指定语言的数据
        var privateResponseProtocolData: List<ProtocolNewBean?>? = null
        // Only privacy and user documents are copied into the other rows that the DAO associates
        // with the returned language; checklist documents stop here.
        if (docType == PRIVACY_POLICY) {
            privateResponseProtocolData =
                AppDatabase.getInstance().agreementNewDao.getPrivateResponseProtocolData(
                    language_code
                )
        } else if (docType == USER_AGREEMENT) {
            privateResponseProtocolData =
                AppDatabase.getInstance().agreementNewDao.getUserResponseProtocolData(
                    language_code
                )
        }
        //修改协议内容，并更新数据库
        if (privateResponseProtocolData != null && !privateResponseProtocolData.isEmpty()) {
            // Every such row takes the new content, version and is_update flag, so each language
            // that falls back to this response stays in step.
            for (protocolNewBean in privateResponseProtocolData) {
                if (docType == PRIVACY_POLICY) {
                    protocolNewBean!!.private_content = data.content
                    protocolNewBean.private_version = data.version_number
                    protocolNewBean.isIs_update = bean.isIs_update
                } else {
                    protocolNewBean!!.user_content = data.content
                    protocolNewBean.user_version = data.version_number
                    protocolNewBean.isIs_update = bean.isIs_update
                }

                // Rows whose own language is English get English as both response languages.
                if (protocolNewBean.language == Locale.US.language) {
                    protocolNewBean.user_response_language = Locale.US.language
                    protocolNewBean.private_response_language = Locale.US.language
                }
            }
            AppDatabase.getInstance().agreementNewDao.updateProtocolData(
                privateResponseProtocolData
            )
        }
        // In the two mixed-language paths, the returned bean's language holds the server's
        // language, not the requested one. showProtocolToType looks rows up by this field.
        return bean
    }

    /**
     * @return : java.lang.String
     * @description : 获取语言，国内默认返回"zh-cn"
     */
    private fun getLanguage(): String {
        //国内默认为中文语言
        if (mDeviceInnerService.isChineseMainland) return "zh-cn"
        // The engine language takes precedence over the device locale; mainland devices have
        // already returned the fixed "zh-cn".
        var locales = mInnerService.engineLanguage
        //SDK不提供语言返回本地语言
        if (TextUtils.isEmpty(locales)) {
            // From API 24 onward the first entry of the system LocaleList is used; older versions
            // read Locale.getDefault.
            val locale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList.getDefault()[0]
                } else {
                    Locale.getDefault()
                }
            // Builds tags such as "fr-CA" from language "fr" and country "CA". An empty country
            // yields just "fr".
            val builder = StringBuilder(locale.language)

            // 此字段为空时可以直接为""，无需获取国家
            if (!TextUtils.isEmpty(locale.country)) {
                builder.append("-")
                builder.append(locale.country)
            }
            locales = builder.toString()
        }
        // Ensures the result is never null, even when engineLanguage is null.
        if (TextUtils.isEmpty(locales))
            locales = ""

        return locales
    }

    /**
     * @param language 获取所需语言
     * @param docType 所需协议分类
     * @param versionNumber 传入的版本号
     * @return 返回在获取新协议后返回本地协议实体类
     */
    private fun getProtocolFromServer1(
        language: String,
        docType: String,
        versionNumber: String,
    ): ITask<ProtocolNewBean?> {
        // The request body carries the language, the stored version (possibly empty), the document
        // type, the publisher from config and the game id.
        val jsonObject = JSONObject()
        jsonObject.put("language_code", language)
        jsonObject.put("version_number", versionNumber)
        jsonObject.put("doc_type", docType)
        jsonObject.put("publisher", config?.publisher)
        // getGameId uses !!, so a null game id throws here before any request is sent.
        jsonObject.put("game", getGameId())
        val request = GatewayRequestInfo()
        request.servicePath = GET_AGREEMENT_SERVER
        request.httpPath = GET_AGREEMENT_PATH1
        request.setBody(jsonObject.toJSONString())
        // The gateway response is mapped to a bean in every case. Callers tell success from
        // failure by errorInfo, not by a task error.
        return Tasker.from(mGatewayService.distribute(request))
            .taskMap { gatewayResponseInfo ->
                val data = JSON.parseObject(gatewayResponseInfo.body)
                val info = data.getString("info")
                // A missing code skips both branches and produces the generic error bean carrying
                // info.
                val code = data.getInteger("code")
                var newProtocolBean: ProtocolNewBean
                if (code != null) {
                    if (code == REQUEST_SUCCESS) {
                        val entity: UserAgreementBean? =
                            JSON.parseObject(gatewayResponseInfo.body, UserAgreementBean::class.java)
                        // A success code without a data object produces an error bean holding the
                        // raw body. Nothing is written to the database in that case.
                        newProtocolBean = if (entity?.data == null) {
                            val errorBean = ProtocolNewBean()
                            errorBean.errorInfo =
                                "data parse error body:" + gatewayResponseInfo.body
                            errorBean.language = language
                            return@taskMap Tasker.success(errorBean)
                        } else {
                            addProtocolToDatabase(entity.data, language, docType, versionNumber)
                        }
                        return@taskMap Tasker.success(newProtocolBean)
                    } else if (code == PRIVACY_NOT_UPDATE_RESPONSE_CODE) {
                        val protocolBean = ProtocolNewBean()
                        protocolBean.errorInfo = PROTOCOL_NOT_NEED_UPDATE
                        protocolBean.language = language
                        return@taskMap Tasker.success(protocolBean)
                    }
                }
                // Any other code gives a bean whose errorInfo is the server's info text.
                val protocolError = ProtocolNewBean()
                protocolError.errorInfo = info
                protocolError.language = language
                Tasker.success(protocolError)
            }
            .doOnError {
                val protocolBean = ProtocolNewBean()
                protocolBean.language = language
                val serverError = mAndroidService.activity.resources
                    .getString(com.dc.angry.api.R.string.dc_protocol_third_server_error)
                if (it is GatewayEx) {
                    protocolBean.errorInfo =
                        serverError + "(" + it.code + "," + it.pluginCode + ")"
                } else {
                    protocolBean.errorInfo = serverError
                }
                Tasker.success(protocolBean)
            }
            .toTask()
    }

    /**
     * Each link-style display in this class goes through this method, which hands the content to
     * AgreementSdk.showThirdPartyListForOutLink whatever document it is.
     */
    fun jumpToSystemBrowserApp(activity: Activity?, content: String?) {
        AgreementSdk.getInstance().showThirdPartyListForOutLink(activity, content)
    }

    /**
     * @param docType 所需协议分类
     * @return Tasker
     */
    private fun requestProtocol(docType: String): Tasker<ProtocolNewBean?> {
        // The language is fixed when this method is called, not when the task runs.
        val language = getLanguage()
        return Tasker.empty<ProtocolNewBean>()
            .taskMap {
                // Sends the stored version of the matching document type so the server can answer
                // with the not-updated code. With no row, or for checklist types, the version sent
                // is empty, which leaves is_update unchanged in addProtocolToDatabase.
                val protocolData = AppDatabase.getInstance().agreementNewDao
                    .getProtocolData(language)
                if (protocolData == null) {
                    getProtocolFromServer1(language, docType, "")
                } else {
                    var version = ""
                    if (docType == USER_AGREEMENT) {
                        if (!TextUtils.isEmpty(protocolData.user_version)) {
                            version = protocolData.user_version
                        }
                    } else if (docType == PRIVACY_POLICY) {
                        if (!TextUtils.isEmpty(protocolData.private_version)) {
                            version = protocolData.private_version
                        }
                    }
                    getProtocolFromServer1(language, docType, version)
                }
            }
    }

    /**
     * Used only on mainland devices with no stored row. The task completes only when the user taps
     * agree or refuse, because only those callbacks call promise.onSuccess.
     */
    private fun showMainLandProtocolPage(): ITask<ProtocolShowResult?> {
        val protocolShowResult = ProtocolShowResult()
        protocolShowResult.versionFlag = 2
        // This event map is shared by the agree and refuse callbacks below.
        val map: MutableMap<String, String> = HashMap()
        return Tasker.just(protocolShowResult)
            .hookMap { future, promise ->
                AgreementSdk.getInstance().showHomePage(mAndroidService.activity,
                    object : IPrivacyListener {
                        // Order of steps: consent flags, the onAgreeProtocol dispatch, the
                        // database row, the monitoring event, the listeners, and last the promise.
                        override fun agree() {
                            Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
                            future.isAccept = true
                            PreferManager.set("is_agree_to_the_agreement_new", true)
                            mDeviceInnerService.setAgreeProtocol(true)
                            // When the current activity's simple class name is "StartupActivity",
                            // the dispatch waits for the next onCreate; otherwise it fires at
                            // once.
                            if (mAndroidService.activity != null
                                && mAndroidService.activity.javaClass.simpleName == "StartupActivity") {
                                mAndroidService.lifeCycle.onCreate.subscribe { _: Bundle? ->
                                    DispatchHelp.singleDispatch("onAgreeProtocol",
                                        mAndroidService.lifeCycleDispatcher.onAgreeProtocol,
                                        false)
                                }
                            } else {
                                DispatchHelp.singleDispatch("onAgreeProtocol",
                                    mAndroidService.lifeCycleDispatcher.onAgreeProtocol,
                                    false)
                            }
                            //同意协议存储数据库
                            var bean = AppDatabase.getInstance().agreementNewDao
                                .getProtocolData(getLanguage())
                            // A new row for the current language holds only the consent flags. An
                            // existing row keeps its cached documents and is only marked agreed
                            // and not pending.
                            if (bean == null) {
                                bean = ProtocolNewBean()
                                bean.isIs_agree = true
                                bean.isIs_update = false
                                bean.language = getLanguage()
                            } else {
                                bean.isIs_agree = true
                                bean.isIs_update = false
                            }
                            AppDatabase.getInstance().agreementNewDao.insert(bean)
                            // The after_protocol event carries the device UUID and reason "1" for
                            // agree or "2" for refuse.
                            map["event_name"] = "after_protocol"
                            val contentJSON = JSONObject()
                            contentJSON.put("uuid", DeviceUtil.getUUID())
                            contentJSON.put("reason", "1")
                            map["event_payload"] =
                                contentJSON.toJSONString()

                            Agl.d("protocol client_sdk_event-after_protocol-reason=1")
                            mBigDataMonitorService.doMonitor(
                                "client_sdk_event",
                                map)
                            // Listeners hear 1 before the awaiting task resumes.
                            notifyListener(1)
                            promise.onSuccess(future)
                        }

                        // Refusing here records nothing in preferences or the database and does
                        // not exit the app, unlike the refuse path of the private showHomePage.
                        override fun refuse() {
                            future.isAccept = false
                            Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
                            map["event_name"] = "after_protocol"
                            val contentJSON = JSONObject()
                            contentJSON.put("uuid", DeviceUtil.getUUID())
                            contentJSON.put("reason", "2")
                            map["event_payload"] =
                                contentJSON.toJSONString()

                            Agl.d("protocol client_sdk_event-after_protocol-reason=2")
                            mBigDataMonitorService.doMonitor(
                                "client_sdk_event",
                                map)
                            notifyListener(2)
                            promise.onSuccess(future)
                        }

                        // The link callbacks return silently when config or its URL is empty, and
                        // never complete the promise.
                        override fun showPrivacyPolicy() {
                            if (config == null) {
                                return
                            }
                            if (TextUtils.isEmpty(config!!.privateProtocolUrl)) {
                                return
                            }
                            jumpToSystemBrowserApp(mAndroidService.activity,
                                config!!.privateProtocolUrl)
                        }

                        override fun showUserAgreement() {
                            if (config == null) {
                                return
                            }
                            if (TextUtils.isEmpty(config!!.userProtocolUrl)) {
                                return
                            }
                            jumpToSystemBrowserApp(mAndroidService.activity,
                                config!!.userProtocolUrl)
                        }

                        override fun showThirdPartyList() {
                            if (config == null) {
                                return
                            }
                            if (TextUtils.isEmpty(config!!.thirdPartyList)) {
                                return
                            }
                            jumpToSystemBrowserApp(mAndroidService.activity,
                                config!!.thirdPartyList)
                        }
                    })
            }.toTask()
    }

    /**
     * @param docType 所需协议分类
     * @description : 在上次获取到协议的情况下通过传入不同参数展示相应类型的协议
     */
    private fun showProtocolToType(
        docType: String,
        activityWrf: WeakReference<Activity?>,
        isTranslucent: Boolean,
    ) {
        // Sets the SDK language from the engine language, which can differ from the language
        // passed to requestProtocol; on mainland devices that one is always "zh-cn".
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)

        //从服务器更新数据，并返回本地保存的数据；
        requestProtocol(docType).runOnMainThread(UIHandler.main()).taskMap { future: ProtocolNewBean? ->
            var protocolNewBean: ProtocolNewBean? =
                AppDatabase.getInstance().agreementNewDao.getProtocolData(future!!.language)
            if (protocolNewBean != null) {
                if (docType == PRIVACY_POLICY) {
                    // The cache is overwritten even with empty text, so the home-page dialog
                    // fetches again next time.
                    privacyPolicyContent = protocolNewBean.private_content
                    if (!TextUtils.isEmpty(protocolNewBean.private_content)) {
                        //从本地数据库查询返回结果，有协议数据再出弹窗，无数据默认下一流程
                        if (isTranslucent) {
                            AgreementSdk.getInstance()
                                .showPrivacyPolicy(activityWrf, protocolNewBean.private_content)
                        } else {
                            AgreementSdk.getInstance()
                                .showPrivacyPolicyNoTranslucent(activityWrf,protocolNewBean.private_content)

                        }
                    } else {
                        // The toast shows the fetch's errorInfo. For example, it shows
                        // PROTOCOL_NOT_NEED_UPDATE after a not-updated response when the stored
                        // row has no privacy text.
                        Toast.makeText(mAndroidService.activity, future.errorInfo, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else if (docType == USER_AGREEMENT) {
                    userAgreementContent = protocolNewBean.user_content
                    if (!TextUtils.isEmpty(protocolNewBean.user_content)) {
                        //从本地数据库查询返回结果，有协议数据再出弹窗，无数据默认下一流程
                        if (isTranslucent) {
                            AgreementSdk.getInstance()
                                .showUserAgreement(activityWrf,protocolNewBean.user_content);

                        } else {
                            AgreementSdk.getInstance()
                                .showUserAgreementNoTranslucent(
                                    activityWrf,
                                    protocolNewBean.user_content
                                );
                        }
                    } else {
                        Toast.makeText(mAndroidService.activity, future.errorInfo, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else if (docType == THIRD_PARTY_LIST) {
                    // Fetched checklist content is written into config, and the link-style
                    // third-party methods later open it as their link content.
                    if (config != null) {
                        config!!.thirdPartyList = protocolNewBean.third_content
                    }
                    if (!TextUtils.isEmpty(protocolNewBean.third_content)) {
                        //从本地数据库查询返回结果，有协议数据再出弹窗，无数据默认下一流程
                        if (isTranslucent) {
                            // The tag string tells the SDK dialog which checklist it shows; the
                            // personal branch passes "personal_checklist".
                            AgreementSdk.getInstance()
                                .showThirdPartyList(
                                    activityWrf,
                                    "third_party_checklist",
                                    protocolNewBean.third_content
                                )
                        } else {
                            AgreementSdk.getInstance()
                                .showThirdPartyListNoTranslucent(
                                    activityWrf,
                                    "third_party_checklist",
                                    protocolNewBean.third_content
                                )
                        }
                    } else {
                        Toast.makeText(mAndroidService.activity, future.errorInfo, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else if (docType == PERSONAL_CHECKLIST) {
                    // Same as the third-party branch, but stores into playerPartyList, which the
                    // player-list link methods read.
                    if (config != null) {
                        config!!.playerPartyList = protocolNewBean.personal_content
                    }
                    if (!TextUtils.isEmpty(protocolNewBean.personal_content)) {
                        //从本地数据库查询返回结果，有协议数据再出弹窗，无数据默认下一流程
                        if (isTranslucent) {
                            AgreementSdk.getInstance()
                                .showThirdPartyList(
                                    activityWrf,
                                    "personal_checklist",
                                    protocolNewBean.personal_content
                                )
                        } else {
                            AgreementSdk.getInstance()
                                .showThirdPartyListNoTranslucent(
                                    activityWrf,
                                    "personal_checklist",
                                    protocolNewBean.personal_content
                                )
                        }
                    } else {
                        Toast.makeText(mAndroidService.activity, future.errorInfo, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // Any other document type only shows the fetch's errorInfo.
                    Toast.makeText(mAndroidService.activity, future.errorInfo, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                //无协议数据
                Toast.makeText(mAndroidService.activity, future.errorInfo, Toast.LENGTH_SHORT).show()
            }
            // The result is the database row, which may be null, not the fetched bean.
            Tasker.success(protocolNewBean)
        }.await()
    }

    /**
     * Refreshes both stored documents on two separate background threads and discards the results.
     * A newer server version leaves is_update set, which makes the next showHomePage show the
     * dialog again.
     */
    private fun updateAgreementFlag() {
        UIHandler.runOnSubThread { requestProtocol(USER_AGREEMENT).await() }
        UIHandler.runOnSubThread { requestProtocol(PRIVACY_POLICY).await() }
    }

    /**
     * Throws a NullPointerException if the package service has no game id.
     */
    override fun getGameId() = mPackageService.gameId!!

    /**
     * Returns the configured publisher, or an empty string when config is missing or the value is
     * empty.
     */
    override fun getPublisher(): String {
        config?.let {
            if (!TextUtils.isEmpty(it.publisher)) {
                return it.publisher
            }
        }
        return ""
    }

    /**
     * The database and the SDK are initialised only when the application-create event fires.
     * config!! requires onServiceLoad to have run first.
     */
    override fun onServiceStart() {
        mAndroidService.lifeCycle.onApplicationCreate.subscribe {
            AppDatabase.initApplication(Utils.getApp())
            screenOrientation = mPackageInnerService.screenOrientation
            AgreementSdk.init(Utils.getApp(), mInnerService.engineLanguage,
                mDeviceInnerService.isChineseMainland, config!!.isHideRejectBtn, screenOrientation)
        }
        // On each resume, in landscape, the screen adapter is enabled when the safe area has a
        // non-zero left or right inset; for example, left 80 and right 0 gives true. In portrait
        // it is always false.
        mAndroidService.lifeCycle.onResume.subscribe {
            AgreementSdk.getInstance().workHandler.post {
                AgreementSdk.getInstance().setScreenAdapter(
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val safeRectArea = mDeviceService.safeRectArea
                        safeRectArea.left != 0 || safeRectArea.right != 0
                    } else {
                        false
                    })
            }
        }
    }

    /**
     * Completes the age-confirm task. Agree notifies listeners with 3 and yields true; reject
     * fails the task with a ProtocolException and notifies no listener.
     */
    private inner class ShowAgeConfirmListener(
        private val _this: ProtocolService,
        private val promise1: IAwait<Boolean>,
    ) : IAgeConfirmListener {
        override fun agree() {
            _this.notifyListener(3)
            promise1.onSuccess(true)
        }

        override fun reject() {
            promise1.onError(ProtocolException(ERROR_CODE_AGE_REFUSE, "user refuse"))
        }
    }

    /**
     * Completes the open-bidding task with the same result object. Agree notifies listeners with
     * 3. Refuse stores false under OPEN_BIDDING_KEY and notifies no listener, and agree stores
     * nothing.
     */
    private inner class ShowOpenBiddingListener(
        private val result: ProtocolShowResult, private val _this: ProtocolService,
        private val promise1: IAwait<ProtocolShowResult?>,
    ) : IOpenBiddingListener {
        override fun agree() {
            result.isAccept = true
            _this.notifyListener(3)
            promise1.onSuccess(result)
        }

        override fun refuse() {
            result.isAccept = false
            PreferManager.set(IProtocolService.OPEN_BIDDING_KEY, false)
            promise1.onSuccess(result)
        }
    }

    /**
     * Always false here, so each isPlateCode guard in this class lets the call through.
     */
    override fun isPlateCode(): Boolean {
        return false
    }

    /**
     * Calls every listener in registration order with 1 for agree, 2 for refuse, or 3 for age or
     * open-bidding consent.
     */
    fun notifyListener(type: Int) {
        for (action1 in actionList) {
            ((action1 as Action1<Int>).call(type))
        }
    }

    /**
     * A null listener is ignored; a listener added twice is called twice.
     */
    override fun registerProtocolListener(action1: Action1<Int>?) {
        if (action1 == null) {
            return
        }
        actionList.add(action1)
    }

    /**
     * A null listener is ignored; ArrayList.remove drops only the first matching entry.
     */
    override fun removeProtocolListener(action1: Action1<Int>?) {
        if (action1 == null) {
            return
        }
        actionList.remove(action1)
    }

    /**
     * The task completes only when the age dialog's listener fires; age is passed through to the
     * SDK dialog.
     */
    override fun showAgeConfirm(age: Int): ITask<Boolean> {
        if (isPlateCode()) {
            return Tasker.success(true)
        }
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        return Tasker.empty<Boolean>()
            .hookMap { future, promise ->
                AgreementSdk.getInstance().showAgeConfirm(
                    WeakReference(mAndroidService.activity),
                    ShowAgeConfirmListener(this, promise), age)
            }
            .toTask()
    }

    /**
     * Decides whether the consent dialog is needed. The result starts not accepted with
     * versionFlag 2, and versionFlag 1 marks a pending document update.
     */
    override fun showHomePage(): ITask<ProtocolShowResult?> {
        val sp = PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, false)
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        val language = getLanguage()
        val result = ProtocolShowResult()
        result.isAccept = false
        result.versionFlag = 2
        // One-time move of the older consent: the old flag is cleared and the new one set. The old
        // per-document rows are keyed by language plus type, for example "zh-cn" +
        // "privacy_policy", and are copied into one new row marked agreed, and the call returns
        // accepted without showing any UI.
        if (sp) {
            PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, false)
            PreferManager.set("is_agree_to_the_agreement_new", true)
            val priBean = AppDatabase.getInstance().agreementDao
                .getAgreementByLanguage(language + PRIVACY_POLICY)
            val userBean = AppDatabase.getInstance().agreementDao
                .getAgreementByLanguage(language + USER_AGREEMENT)
            var bean = ProtocolNewBean()
            bean.language = language
            bean.isIs_agree = true
            bean.isIs_update = false
            if (priBean != null) {
                bean.private_content = priBean.content
                bean.private_version = priBean.version
            }
            if (userBean != null) {
                bean.user_content = userBean.content
                bean.user_version = userBean.version
            }
            AppDatabase.getInstance().agreementNewDao.insert(bean)
            result.isAccept = true
            result.versionFlag = 2
            // After the move, both documents are refreshed in the background.
            updateAgreementFlag()
            return Tasker.success(result)
        }

        // With a stored row, a pending update shows the dialog translucent with versionFlag 1; an
        // agreed row is accepted at once; a row with neither flag shows the dialog
        // non-translucent. Both documents are refreshed in every row case.
        var translucent = false
        val protocolData = AppDatabase.getInstance().agreementNewDao
            .getProtocolData(language)
        if (protocolData != null) {
            if (protocolData.isIs_update) {
                translucent = true
                result.versionFlag = 1
            } else if (protocolData.isIs_agree) {
                result.isAccept = true
                result.versionFlag = 2
            }
            updateAgreementFlag()
        } else {
            // With no row, mainland devices get their own page; other devices clear the caches so
            // the dialog's links fetch fresh text.
            if (mDeviceInnerService.isChineseMainland) {
                return showMainLandProtocolPage()
            }
            privacyPolicyContent = ""
            userAgreementContent = ""
        }
        val finalTranslucent = translucent
        return Tasker.just(result)
            .hookMap { future, promise ->
                if (!result.isAccept) {
                    showHomePage(future, promise, finalTranslucent)
                } else {
                    mDeviceInnerService.setAgreeProtocol(true)
                    promise.onSuccess(result)
                }
            }
            .toTask()
    }

    /**
     * Shows the open-bidding dialog; the task completes when ShowOpenBiddingListener fires.
     */
    override fun showOpenBidding(): ITask<ProtocolShowResult?> {
        if (isPlateCode()) {
            val result = ProtocolShowResult()
            result.isAccept = true
            result.versionFlag = 2
            return Tasker.success(result)
        }
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        return Tasker.just(ProtocolShowResult())
            .hookMap { future, promise ->
                AgreementSdk.getInstance().showOpenBidding(
                    WeakReference(
                        mAndroidService.activity
                    ), ShowOpenBiddingListener(future, this, promise))
            }
            .toTask()
    }

    //展示个人列表界面
    override fun showPersonalCheckList() {
        // Opens config.playerPartyList as a link; nothing happens while config or that value is
        // empty.
        if (isPlateCode()) return
        showPlayerPartyListFormActivity(mAndroidService.activity)
    }

    override fun showPlayerPartyListFormActivity(activity: Activity?) {
        if (isPlateCode()) {
            return
        }
        // The translucent and non-translucent player-list methods behave the same: both open the
        // stored list as a link.
        config?.let {
            if (TextUtils.isEmpty(it.playerPartyList)) return
            jumpToSystemBrowserApp(activity, config?.playerPartyList)
        }
    }

    override fun showPlayerPartyListNoTranslucent(activity: Activity?) {
        if (isPlateCode()) {
            return
        }
        config?.let {
            if (TextUtils.isEmpty(it.playerPartyList)) return
            jumpToSystemBrowserApp(activity, config?.playerPartyList)
        }
    }

    //展示隐私协议界面
    override fun showPrivacyPolicy() {
        // Unlike the list methods, both privacy-policy variants fetch and show the document
        // through showProtocolToType.
        if (isPlateCode()) {
            return
        }
        showPrivacyPolicyFormActivity(mAndroidService.activity)
    }

    override fun showPrivacyPolicyFormActivity(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity), true)
    }

    override fun showPrivacyPolicyNoTranslucent(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity), false)
    }

    //展示第三方列表界面
    override fun showThirdPartyCheckList() {
        if (isPlateCode()) {
            return
        }
        showThirdPartyListFormActivity(mAndroidService.activity)
    }

    /**
     * Opens config.thirdPartyList as a link. That value is set from configuration or by a
     * third-party fetch in showProtocolToType.
     */
    override fun showThirdPartyListFormActivity(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        config?.let {
            if (TextUtils.isEmpty(it.thirdPartyList)) return
            jumpToSystemBrowserApp(activity, config?.thirdPartyList)
        }
    }

    override fun showThirdPartyListNoTranslucent(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        config?.let {
            if (TextUtils.isEmpty(it.thirdPartyList)) return
            jumpToSystemBrowserApp(activity, config?.thirdPartyList)
        }
    }

    //展示用户协议界面
    override fun showUserAgreement() {
        // Both user-agreement variants fetch and show the document, differing only in the
        // translucent flag.
        if (isPlateCode()) {
            return
        }
        showUserAgreementFormActivity(mAndroidService.activity)
    }

    override fun showUserAgreementFormActivity(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(USER_AGREEMENT, WeakReference(activity), true)
    }

    override fun showUserAgreementNoTranslucent(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(USER_AGREEMENT, WeakReference(activity), false)
    }

    /**
     * @param docType 所需协议分类
     */
    fun showProtocolToType(docType: String) {
        // Shows the given document over the current activity with a translucent dialog.
        showProtocolToType(docType, WeakReference(mAndroidService.activity), true)
    }

    /**
     * Shows the consent dialog for the non-mainland path and completes the promise from its agree
     * and refuse callbacks.
     */
    private fun showHomePage(
        result: ProtocolShowResult,
        promise: IAwait<ProtocolShowResult?>,
        translucent: Boolean,
    ) {
        val map: MutableMap<String, String> = HashMap()
        AgreementSdk.getInstance().showHomePage(
            WeakReference(
                mAndroidService.activity
            ),
            translucent,
            object : IPrivacyListener {
                // Order of steps: device and preference flags, the onAgreeProtocol dispatch, the
                // row update, the monitoring event, the listeners, the promise, and last a
                // background refresh.
                override fun agree() {
                    Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
                    mDeviceInnerService.setAgreeProtocol(true)
                    PreferManager.set("is_agree_to_the_agreement_new", true)
                    if (mAndroidService.activity != null
                        && mAndroidService.activity.javaClass.simpleName == "StartupActivity") {
                        mAndroidService.lifeCycle.onCreate.subscribe { _: Bundle? ->
                            DispatchHelp.singleDispatch("onAgreeProtocol",
                                mAndroidService.lifeCycleDispatcher.onAgreeProtocol,
                                false)
                        }
                    } else {
                        DispatchHelp.singleDispatch("onAgreeProtocol",
                            mAndroidService.lifeCycleDispatcher.onAgreeProtocol,
                            false)
                    }
                    //同意协议存储数据库
                    var bean = AppDatabase.getInstance().agreementNewDao.getProtocolData(getLanguage())
                    // When the current row fell back to English for either document, every
                    // English-response row also loses its pending flag, so those languages are not
                    // asked again.
                    if (bean != null) {
                        bean.isIs_agree = true
                        bean.isIs_update = false
                        //统一所有语言类协议信息
                        if (bean.private_response_language == Locale.US.language
                            || bean.user_response_language == Locale.US.language) {
                            val data = AppDatabase.getInstance().agreementNewDao
                                .getUserAndPriResponseProtocolData(Locale.US.language)
                            if (data != null && data.isNotEmpty()) {
                                for (protocolNewBean in data) {
                                    protocolNewBean!!.isIs_update = false
                                }
                                AppDatabase.getInstance().agreementNewDao
                                    .updateProtocolData(data)
                            }
                        }
                    } else {
                        bean = ProtocolNewBean()
                        bean.isIs_agree = true
                        bean.isIs_update = false
                        bean.language = getLanguage()
                    }
                    // A new row for the current language holds only the consent flags until a
                    // later fetch fills in the documents.
                    AppDatabase.getInstance().agreementNewDao.insert(bean)

                    result.isAccept = true
                    map["event_name"] = "after_protocol"
                    val contentJSON = JSONObject()
                    contentJSON.put("uuid", DeviceUtil.getUUID())
                    contentJSON.put("reason", "1")
                    map["event_payload"] =
                        contentJSON.toJSONString()

                    Agl.d("protocol client_sdk_event-after_protocol-reason=1")
                    mBigDataMonitorService.doMonitor(
                        "client_sdk_event",
                        map)
                    notifyListener(1)
                    promise.onSuccess(result)
                    updateAgreementFlag()
                }

                // Refusing completes the promise with isAccept false, then exits the app.
                override fun refuse() {
                    //未同意协议, 默认退出游戏
                    Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
                    result.isAccept = false
                    map["event_name"] = "after_protocol"
                    val contentJSON = JSONObject()
                    contentJSON.put("uuid", DeviceUtil.getUUID())
                    contentJSON.put("reason", "2")
                    map["event_payload"] =
                        contentJSON.toJSONString()

                    Agl.d("protocol client_sdk_event-after_protocol-reason=2")
                    mBigDataMonitorService.doMonitor(
                        "client_sdk_event",
                        map)
                    notifyListener(2)
                    promise.onSuccess(result)
                    AppUtils.exitApp();
                }

                // Cached text is shown directly; empty text goes through the fetch path, which
                // also refills the cache.
                override fun showUserAgreement() {
                    if (TextUtils.isEmpty(userAgreementContent)) {
                        //有本地用户协议数据库即弹窗，无数据库数据即进行网络拉取数据库数据后弹窗
                        showProtocolToType(USER_AGREEMENT)
                    } else {
                        AgreementSdk.getInstance()
                            .showUserAgreement(
                                WeakReference(mAndroidService.activity),userAgreementContent);
                    }
                }

                override fun showPrivacyPolicy() {
                    if (TextUtils.isEmpty(privacyPolicyContent)) {
                        //有本地用户协议数据库即弹窗，无数据库数据即进行网络拉取数据库数据后弹窗
                        showProtocolToType(PRIVACY_POLICY)
                    } else {
                        AgreementSdk.getInstance()
                            .showPrivacyPolicy(WeakReference(mAndroidService.activity),
                                privacyPolicyContent)
                    }
                }

                // A configured list opens as a link; an empty one is fetched, and that fetch
                // writes the result into config for next time.
                override fun showThirdPartyList() {
                    if (TextUtils.isEmpty(config?.thirdPartyList)) {
                        //有本地用户协议数据库即弹窗，无数据库数据即进行网络拉取数据库数据后弹窗
                        showProtocolToType(THIRD_PARTY_LIST)
                    } else {
                        AgreementSdk.getInstance()
                            .showThirdPartyListForOutLink(mAndroidService.activity,
                                config?.thirdPartyList)
                    }
                }
            })
    }

    /**
     * Must run before the application-create callback, which reads config.isHideRejectBtn with !!.
     */
    override fun onServiceLoad(config: ProtocolConfig) {
        this.config = config
    }

    /**
     * Nothing is released on unload: listeners, caches and lifecycle subscriptions stay in place.
     */
    override fun onServiceUnload() {}

}
