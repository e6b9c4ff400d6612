package lantanix.plugins;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel SDK plugins. The page calls the actions Login, Exit and GetPendingTransactions;
 * each runs on the UI thread in the channel's override. What the channel raises reaches the page as
 * Cordova document events: raiseJSEvent(name, data) fires "name" with the data, raiseJSError fires
 * "onError" with the code and message, and OnSDKInitSuccess fires "onSDKInitSuccess".
 */
public abstract class ChannelSDKBase extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Runnable call;
        switch (action) {
            case "Login":
                JSONObject options = args.optJSONObject(0);
                call = () -> Login(options != null ? options : new JSONObject());
                break;
            case "Exit":
                call = this::Exit;
                break;
            case "GetPendingTransactions":
                call = this::GetPendingTransactions;
                break;
            default:
                return false;
        }
        cordova.getActivity().runOnUiThread(call);
        callbackContext.success();
        return true;
    }

    protected void OnSDKInitSuccess() {
        raiseJSEvent("onSDKInitSuccess", new HashMap<String, String>());
    }

    protected void raiseJSEvent(String name, Map<String, String> data) {
        String script = "cordova.fireDocumentEvent(" + JSONObject.quote(name) + ", " + new JSONObject(data) + ")";
        webView.loadUrl("javascript:" + script.replace("%", "%25"));
    }

    protected void raiseJSError(int code, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("code", String.valueOf(code));
        data.put("message", message);
        raiseJSEvent("onError", data);
    }

    protected abstract void Login(JSONObject options);

    protected abstract void Exit();

    protected abstract void GetPendingTransactions();
}
