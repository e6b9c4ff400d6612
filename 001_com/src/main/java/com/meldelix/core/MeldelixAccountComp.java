/*
 * Base class for a channel's account component, which Meldelix creates by reflection and then
 * drives. A subclass implements init, login and chargeDetail and calls the protected helpers. Each
 * helper sends an SDKCallbacker code and a small JSON result, whose "channel" field is the
 * setCompName value. Meldelix sets mcb before init, and the login and logout helpers rely on that
 * order. The other public methods do nothing unless overridden.
 */
package com.meldelix.core;

import android.content.Intent;
import android.os.Bundle;

import com.utils.core.SDKCallbacker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a channel's account component: the channel SDK's answers become Meldelix results through
 * mcb, with the codes of SDKCallbacker. A method is supported when the component overrides it.
 */
public abstract class MeldelixAccountComp {
    /**
     * The shared Meldelix, fetched when the component is constructed.
     */
    protected final Meldelix mst = Meldelix.getInstance();
    protected MeldelixCallBacker mcb;
    private String compName;
    private String compVersion;
    /**
     * Empty until setCfg is called, so getCfg answers "" for every key before then.
     */
    private JSONObject cfg = new JSONObject();

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setCompVersion(String compVersion) {
        this.compVersion = compVersion;
    }

    public void setCfg(JSONObject cfg) {
        this.cfg = cfg;
    }

    /**
     * optString turns a missing key into "" and any other value into its text, so 7 becomes "7".
     */
    public String getCfg(String key) {
        return cfg.optString(key);
    }

    /**
     * Walks from the runtime class up to this base class, excluding the base. Only methods a
     * subclass declares count, matched by name alone, whatever their parameters or visibility. A
     * subclass that declares logout answers true for "logout" and false for "openForum".
     */
    public boolean isMethodSupported(String method) {
        for (Class<?> type = getClass(); type != MeldelixAccountComp.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Method declared : type.getDeclaredMethods()) {
                if (declared.getName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void init(MeldelixCallBacker mcb);

    public abstract void login();

    /**
     * The public entry point passes the order unchanged to the subclass's chargeDetail.
     */
    public void charge(HashMap<String, String> params) {
        chargeDetail(params);
    }

    protected abstract void chargeDetail(HashMap<String, String> orderParams);

    public void logout() {
    }

    public void switchUser() {
    }

    public void openForum() {
    }

    public void openUserCenter() {
    }

    public void sendUserInfo(HashMap<String, String> user) {
    }

    public void exitPop() {
    }

    /**
     * Reports through the receiver passed in rather than mcb, so it also works with the one given
     * to init.
     */
    protected void initSuccess(MeldelixCallBacker callBacker) {
        // With name "UC" and version "7.1.3", the data is {"channel":"UC","comp_version":"7.1.3"}.
        callBacker.finish(SDKCallbacker.SDK_INIT_SUCCESS, result("comp_version", compVersion));
    }

    protected void initFail(MeldelixCallBacker callBacker) {
        callBacker.finish(SDKCallbacker.SDK_INIT_FAIL, "{}");
    }

    /** Hands the channel's login data to the game, whose server verifies it. */
    protected void loginVerify(JSONObject loginData) {
        // The login data is nested as a string, so the receiver parses origin_data a second time.
        mcb.finish(SDKCallbacker.SDK_LOGIN_SUCCESS, result("origin_data", loginData.toString()));
    }

    protected void loginFail() {
        mcb.finish(SDKCallbacker.SDK_LOGIN_FAIL, "{}");
    }

    protected void logoutSuccess() {
        mcb.finish(SDKCallbacker.SDK_LOGOUT_SUCCESS, "{}");
    }

    protected void logoutFail() {
        mcb.finish(SDKCallbacker.SDK_LOGOUT_FAIL, "{}");
    }

    /**
     * A null value, such as an unset compName, is left out, because JSONObject.put with a null
     * value removes the key.
     */
    private String result(String key, String value) {
        try {
            return new JSONObject().put("channel", compName).put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lifecycle hooks, empty by default, called by Meldelix's methods of the same name.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
