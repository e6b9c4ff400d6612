/*
 * Shows a share panel of the available share providers and passes the user's choice to the
 * matching IShareService, turning the outcome into one ITask result. share() checks the screen
 * orientation first, then opens the dialog inside a hooked task. onShare maps the tapped item to a
 * provider name and a scene, runs that provider's share, and keeps its success type or error in
 * fields. The task is settled only when the dialog's onCancel fires, and onCancel reads those
 * fields. getShareList builds the item list from the registered ShareService providers and caches
 * it across calls.
 */
package com.dc.plugin_s_dianchu.core;

import android.text.TextUtils;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDCShareService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_s_dianchu.R;
import com.dc.angry.plugin_s_dianchu.manager.ShareManager;
import com.dc.angry.plugin_s_dianchu.share.ResultCallback;
import com.dc.angry.plugin_s_dianchu.share.ShareCallback;
import com.dc.angry.plugin_s_dianchu.image.ImageSaver;

import java.util.ArrayList;
import java.util.List;

@ServiceProvider(value = IDCShareService.class)
public class DCShareService implements IDCShareService {
    /**
     * These three fields are set through service findings by the provider class, not by a
     * constructor; share() uses them directly, so they must be set before it is called.
     */
    public IPackageInnerService innerService;
    public IDeviceService mDeviceService;
    public IAndroidService mAndroidService;


    /**
     * Cached panel items, built by the first call that finds providers and reused afterwards.
     */
    private List<String> shareList;
    /**
     * Outcome of the last provider share, kept between callbacks so that onCancel can report it;
     * each field is cleared after it is delivered.
     */
    private Throwable mThrowable;
    private String mShareSuccessType;
    /**
     * True once a panel item has been tapped in the current showing; it is reset to false each
     * time the task runs.
     */
    private boolean isClickedItem;

    /**
     * 显示分享面板，点击后交给对应平台的分享服务
     */
    @Override
    public ITask<String> share(IShareService.ShareInfo shareInfo) {
        final int screenOrientation = innerService.getScreenOrientation();
        // -404 is the value treated as a failed orientation lookup; the check runs before any task
        // is built, so the caller gets a thrown exception rather than a failed task.
        int NOT_ORIENATION = -404;
        if (screenOrientation == NOT_ORIENATION) {
            throw new IllegalArgumentException("get screen orientation failed");
        }
        // hookMap supplies the callback 'call'; the returned task completes only when
        // call.onSuccess or call.onError runs, and that happens only inside onCancel below.
        return Tasker.<String>empty().<String>hookMap((none, call) -> {
            isClickedItem = false;
            ShareManager.getInstance().showShareDialog(mAndroidService.getActivity(),
                getShareList(shareInfo.shareType),
                shareInfo.shareData,
                innerService.getEngineLanguage(), screenOrientation, new ShareCallback() {
                    @Override
                    public void onShare(String type) {
                        // This is set before any early return, so "download" or an item with no
                        // provider still counts as a tap for onCancel.
                        isClickedItem = true;
                        String service = type;
                        // The "download" item returns before any provider lookup.
                        if ("download".equals(type)) {
                            return;
                        }
                        //微信好友 或者微信文件传输
                        if ("weixin_friend".equals(type)) {
                            // Scene items are mapped back to their provider with shareScene 1; for
                            // example, "qq_zone" becomes service "qq" with scene 1, while base
                            // items keep their name and use scene 0. The shared shareInfo is
                            // changed in place, and unknown types keep both their name and their
                            // scene.
                            service = "weixin";
                            shareInfo.shareScene = 1;
                        } else if ("weixin".equals(type)) {
                            shareInfo.shareScene = 0;
                        } else if ("qq".equals(type)) {
                            shareInfo.shareScene = 0;
                        } else if ("qq_zone".equals(type)) {
                            service = "qq";
                            shareInfo.shareScene = 1;
                        } else if ("tencent_weixin".equals(type)) {
                            shareInfo.shareScene = 0;
                        } else if ("yyb_weixin_friend".equals(type)) {
                            service = "tencent_weixin";
                            shareInfo.shareScene = 1;
                        } else if ("tencent_qq".equals(type)) {
                            shareInfo.shareScene = 0;
                        } else if ("yyb_qq_zone".equals(type)) {
                            service = "tencent_qq";
                            shareInfo.shareScene = 1;
                        }
                        // The lookup uses the mapped name; null means no share service is
                        // registered under that name.
                        IShareService shareService = ServiceFinderProxy.findService(IShareService.class, service);
                        if (shareService == null) {
                            ImageSaver.showToast("The social login does not exist", mAndroidService.getActivity());
                            return;
                        }
                        isClickedItem = true;
                        // The result is only stored here and not delivered: on success the type is
                        // kept, and on error the throwable is kept for onCancel.
                        shareService.share(shareInfo).await(new IAwait<String>() {
                            @Override
                            public void onSubscribe(IDisposable disposable) {

                            }

                            @Override
                            public void onSuccess(String type) {
                                mShareSuccessType = type;
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof IShareService.ShareEx) {
                                    final IShareService.ShareEx errorEx = (IShareService.ShareEx) e;
                                    int code = errorEx.getCode();
                                    // A null plugin code counts as 0, so in that case only the
                                    // main code decides the branch.
                                    int pluginCode = errorEx.getPluginCode() == null ? 0 : errorEx.getPluginCode();
                                    //sdk错误码
                                    if (pluginCode == 812006 || code == 812006) {
                                        ImageSaver.showResultToast(R.string.share_sdk_app_not_install, mAndroidService.getActivity());
                                    } else if (pluginCode == 812001 || pluginCode == 907003 || code == 812001 || code == 907003) {//用户取消
                                        // Cancel codes show no toast and return before mThrowable
                                        // is set, so a cancelled share leaves any earlier stored
                                        // error in place.
                                        return;
                                    } else if (code == 812002 || pluginCode == 812002) {
                                        ImageSaver.showResultToast(R.string.share_sdk_file_not_find, mAndroidService.getActivity());
                                    } else {//未知错误
                                        // An unknown code is shown in the toast as
                                        // "(code-pluginCode)"; for example, code 1 with plugin
                                        // code 2 gives "(1-2)", and a null plugin code gives
                                        // "(1)".
                                        StringBuilder builder = new StringBuilder();
                                        builder.append("(").append(errorEx.getCode());
                                        if (errorEx.getPluginCode() != null) {
                                            builder.append("-").append(errorEx.getPluginCode());
                                        }
                                        builder.append(")");
                                        ImageSaver.showResultToastWithText(R.string.share_sdk_share_failed, builder.toString(), mAndroidService.getActivity());
                                    }
                                }
                                // A throwable that is not a ShareEx reaches here without a toast
                                // and is still stored.
                                mThrowable = e;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Because onShare sets isClickedItem at its start, any tap in this showing
                        // makes the task succeed with "0", and in that case the stored success
                        // type and error are not read.
                        if (isClickedItem) {
                            call.onSuccess("0");
                        } else {
                            // With no tap, a success type or error left from an earlier showing is
                            // delivered and then cleared; if neither is set, the task fails with
                            // SHARE_THIRD_CANCEL.
                            if (!TextUtils.isEmpty(mShareSuccessType)) {
                                call.onSuccess(mShareSuccessType);
                                mShareSuccessType = "";
                            } else if (mThrowable != null) {
                                call.onError(mThrowable);
                                mThrowable = null;
                            } else {
                                mShareSuccessType = "";
                                call.onError(IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create());
                            }
                        }
                    }

                    @Override
                    public void requestPermissions(List<String> perms, ResultCallback callback) {
                        // Passes the dialog's permission request to the device service, with the
                        // callback's onResult as the result handler.
                        mDeviceService.requestPermission(perms, callback::onResult);
                    }
                });
        }).toTask();
    }

    /**
     * 获取分享列表，如果有微信和qq，加上微信好友和qq空间
     */
    private List<String> getShareList(final String shareType) {
        // The list is created lazily; it stays empty when no providers are found, so the provider
        // lookup below runs again on later calls.
        if (shareList == null) {
            shareList = new ArrayList<>();
        }
        // Once the list is filled, only "download" changes between calls: it is removed, then
        // appended again when shareType is "image", so it stays last and appears at most once.
        if (shareList.size() > 0) {
            shareList.remove("download");
            if ("image".equals(shareType)) {
                shareList.add("download");
            }
            // The cached list object itself is returned, not a copy.
            return shareList;
        }
        IPackageService pkgService = ServiceFinderProxy.findService(IPackageService.class);
        if (pkgService == null) {
            return shareList;
        }
        List<String> serviceProviders = pkgService.getServiceProviders("ShareService");
        if (serviceProviders == null || serviceProviders.size() == 0) {
            return shareList;
        } else {
            //一定再合并shareType之前先清除
            shareList.clear();
            shareList.addAll(serviceProviders);
        }
        // Derived items are appended after all providers; for example, providers [weixin, qq] give
        // [weixin, qq, weixin_friend, qq_zone], with "download" added for images.
        if (shareList.contains("weixin")) {
            shareList.add("weixin_friend");
        }
        if (shareList.contains("qq")) {
            shareList.add("qq_zone");
        }

        if (shareList.contains("tencent_weixin")) {//应用宝微信好友和微信文件传输助手
            shareList.add("yyb_weixin_friend");
        }
        if (shareList.contains("tencent_qq")) {//应用宝qq好友和qq空间
            shareList.add("yyb_qq_zone");
        }
        if ("image".equals(shareType)) {
            shareList.add("download");
        }
        return shareList;
    }
}
