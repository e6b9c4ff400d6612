/*
 * Serves the mobile bind and unbind calls and real-name verification for ZYApi. Each public method
 * first requires a login through SDKCore. If FusionHelper supplies a fusion ZYApi, the call is
 * forwarded to it; otherwise a local test flow runs that issues a fixed code, shows it in a toast
 * and reports through SDKCore's callback. The two code fields are the only state: a bind or unbind
 * call must follow the matching code request, or it reports failure.
 */
package com.ixrorix.sdk.impl;

import android.widget.Toast;

import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.api.ZYApi;
import com.ixrorix.sdk.core.FusionHelper;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.libx.RegularCheck;

public class ZYApiImpl implements ZYApi {
    /**
     * Set only by the local path of apiMobileBindCode. It stays null until then, which
     * apiMobileBind treats as "no code requested".
     */
    private String mobileBindCode;
    /**
     * Same as mobileBindCode, but for the unbind pair of calls (result codes 1094 and 1095).
     */
    private String mobileUnbindCode;


    /**
     * When no user is logged in, shows a toast and returns false; callers then return without
     * sending any result callback.
     */
    private boolean checkLogin(){
        if (!SDKCore.get().isLogin()) {
            Toast.makeText(SDKCore.get().getApplication(), "没有登录，不能调用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Validation is done by RegularCheck.checkPhoneNumber; a bad number only shows a toast, and no
     * result callback fires.
     */
    private boolean checkMobile(String mobile) {
        if (!RegularCheck.checkPhoneNumber(mobile)) {
            Toast.makeText(SDKCore.get().getApplication(), "请传入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null both when there is no fusion and when the fusion's own getApi returns null, so
     * either case selects the local test path.
     */
    private ZYApi getApi() {
        IFusion fusion = FusionHelper.get().getFusion();
        if (fusion != null) {
            return fusion.getApi();
        } else {
            return null;
        }
    }

    @Override
    public void apiMobileBindCode(String mobile) {
        if (!checkLogin())return;

        // With a fusion API the call is forwarded unchanged, and nothing local runs, including the
        // mobile check.
        if (getApi()!=null) {
            getApi().apiMobileBindCode(mobile);
            return;
        }
        if (checkMobile(mobile)) {
            // Stored for apiMobileBind to compare against; for example, a later
            // apiMobileBind(mobile, "1234") reports 1093 success.
            mobileBindCode = "1234";
            Toast.makeText(SDKCore.get().getApplication(), "当前处于测试环境，您需要的验证码不会以短信发送，您的验证码为" + mobileBindCode + ",请直接输入。", Toast.LENGTH_LONG).show();
            SDKCore.get().getCallback().onResult(1092, true, "获取验证码成功");
        }
    }

    @Override
    public void apiMobileBind(String mobile, String code) {
        if (!checkLogin())return;
        if (getApi()!=null) {
            getApi().apiMobileBind(mobile, code);
            return;
        }
        // Checked before the mobile number, so a missing code reports failure even when the number
        // is invalid.
        if (mobileBindCode == null) {
            SDKCore.get().getCallback().onResult(1093, false, "请先获取验证码");
            return;
        }
        if (checkMobile(mobile)) {
            // mobileBindCode is never cleared, so a successful bind does not use up the code and
            // the same code works again.
            if (!mobileBindCode.equals(code)) {
                SDKCore.get().getCallback().onResult(1093, false, "验证码不正确，可以尝试重新获取验证码");
            } else {
                SDKCore.get().getCallback().onResult(1093, true, "绑定成功");
            }
        }
    }

    @Override
    public void apiMobileUnbindCode(String mobile) {
        if (!checkLogin())return;
        if (getApi()!=null) {
            getApi().apiMobileUnbindCode(mobile);
            return;
        }
        if (checkMobile(mobile)) {
            mobileUnbindCode = "1234";
            Toast.makeText(SDKCore.get().getApplication(), "当前处于测试环境，您需要的验证码不会以短信发送，您的验证码为" + mobileUnbindCode + ",请直接输入。", Toast.LENGTH_LONG).show();
            SDKCore.get().getCallback().onResult(1094, true, "获取验证码成功");
        }
    }

    @Override
    public void apiMobileUnbind(String mobile, String code) {
        if (!checkLogin())return;
        if (getApi()!=null) {
            getApi().apiMobileUnbind(mobile, code);
            return;
        }
        // Same order as in apiMobileBind: a missing code is reported before the number is
        // validated.
        if (mobileUnbindCode == null) {
            SDKCore.get().getCallback().onResult(1095, false, "请先获取验证码");
            return;
        }
        if (checkMobile(mobile)) {
            if (!mobileUnbindCode.equals(code)) {
                SDKCore.get().getCallback().onResult(1095, false, "验证码不正确，可以尝试重新获取验证码");
            } else {
                SDKCore.get().getCallback().onResult(1095, true, "解绑成功");
            }
        }
    }

    @Override
    public void apiRealNameAuth(String name, String cardNo) {
        if (!checkLogin())return;
        if (getApi()!=null) {
            getApi().apiRealNameAuth(name, cardNo);
            return;
        }
        // The name and card number are not examined on this path; result 1096 is always reported
        // as true with an empty message.
        Toast.makeText(SDKCore.get().getApplication(), "当前处于测试环境，实名认证会直接返回成功，不做验证", Toast.LENGTH_LONG).show();
        SDKCore.get().getCallback().onResult(1096, true, "");
    }

}
