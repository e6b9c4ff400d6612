/*
 * Base dialog for web pages that call back into the SDK. Each hook here only logs its arguments,
 * and subclasses override the ones they need. webExt is the one hook that returns data: a JSON
 * string holding the screen orientation and the SDK version string.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.support.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBaseDialog extends Dialog {

    /**
     * Create a dialog with the specified theme.
     *
     * @param context  Context to use for the dialog's window. This should be
     *                 an Activity.
     * @param themeRes The resource identifier for the theme to use for
     *                 the dialog.
     */
    public JsBaseDialog(Context context, int themeRes) {
        super(context, themeRes);
    }

    protected JsBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public JsBaseDialog(Context mContext) {
        super(mContext);
    }

    public void showJsMsg(String msg) {
        Logger.i("showJsMsg:" + msg);
    }

    public void zfOrder(String orderId) {
        Logger.i("zfOrder:" + orderId);
    }

    public void zfColse() {
        Logger.i("zfColse");
    }

    public void openq0q0(String url) {
        Logger.i("openq0q0:" + url);
    }

    /**
     * The orientation is "landscape" when AppUtils reports landscape and "portrait" otherwise; the
     * result is also logged before it is returned.
     */
    public String webExt() {
        JSONObject json = new JSONObject();
        try {
            json.put("orientation", AppUtils.isLandscape(getContext()) ? "landscape" : "portrait");
            json.put("version", "3.0.424");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.i("webExt : " + json.toString());
        return json.toString();
    }

    public void switchAccount() {
        Logger.i("switchAccount");
    }

    public void modifyPwd(String openUrl) {
        Logger.i("modifyPwd:" + openUrl);
    }

    public void realNameResult(String result) {
        Logger.i ("realNameResult:" + result);
    }
}
