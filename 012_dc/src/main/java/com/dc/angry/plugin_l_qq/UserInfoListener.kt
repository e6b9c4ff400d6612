/*
 * Turns the SDK's user-info callbacks into one string callback: the nickname from a JSON result,
 * or an empty string for cancel, error, warning, null, non-JSON or a missing nickname field.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.utils.log.Agl
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

class UserInfoListener(private val callback: (String) -> Unit) : IUiListener {

    override fun onCancel() {
        callback("")
    }

    override fun onError(p0: UiError?) {
        Agl.d(p0?.errorMessage)
        callback("")
    }

    override fun onWarning(p0: Int) {
        callback("")
    }

    override fun onComplete(p0: Any?) {
        if (p0 != null) {
            if (p0 !is JSONObject) {
                callback("")
            } else {
                val name = p0.optString("nickname", "")
                callback(name)
            }
        } else {
            callback("")
        }
    }
}
