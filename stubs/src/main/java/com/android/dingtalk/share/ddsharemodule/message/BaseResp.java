// Stand-in for the closed DingTalk share SDK (ddsharemodule): DingTalk's answer.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    public int mErrCode;
    public String mErrStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_UNKNOWN = -1;
    }
}
