package com.ixrorix.sdk.api;

/**
 * Callback types are matched by numeric value, so every constant needs a distinct value.
 * TYPE_PHONE_BIND (0x225) and TYPE_API_MOBILE_BIND (0x0445) are separate codes.
 */
public interface ZYCallback {
    int TYPE_INIT = 0x0111;          // 初始化
    int TYPE_LOGIN = 0x0222;         // 登录
    int TYPE_PAY = 0x0333;           // 支付
    int TYPE_CHANGE_USER = 0x0223;   // 切换账号
    int TYPE_REAL_NAME = 0x224;      // 实名制
    int TYPE_PHONE_BIND = 0x225;     //绑定手机
    int TYPE_EXIT = 0x0226;          // 退出
    int TYPE_REPORT_ROLE = 0x0227;   // 上传用户信息
    int TYPE_SERVICE_INFO = 0x0228;  // 联系客服
    int TYPE_LOGOFF = 0x0229;        //注销账号
    int TYPE_API_MOBILE_BIND = 0x0445;        //绑定手机
    int TYPE_API_MOBILE_BIND_CODE = 0x0444;   //获取手机验证码
    int TYPE_API_MOBILE_UNBIND = 0x0447;      //解绑定手机
    int TYPE_API_MOBILE_UNBIND_CODE = 0x0446; //获取手机验证码 用于解绑定手机
    int TYPE_API_REAL_NAME_AUTH = 0x0448;     //上传实名信息

    /**
     * @param code   接口回调类型
     * @param result 是否成功
     * @param data   返回内容
     */
    <T> void onResult(int code, boolean result, T data);
}
