/*
 * Holds the SDK state for the game activity. initApp reads assets/meldelix.json and uses
 * reflection to create the account component from the class named under "account". init passes the
 * game's result receiver to that component, and the lifecycle methods forward to it. initApp must
 * run before init or any lifecycle call, because accountComp stays unset until then. onCreate also
 * stores the activity that exitGame and BasicSDK use.
 */
package com.meldelix.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Meldelix SDK core. initApp reads the game's config, the asset meldelix.json
 * ({"orientation", "account": class of the account component, "components": {name: {settings}}}),
 * and creates the account component; the activity's lifecycle is forwarded to it.
 */
public class Meldelix {
    /**
     * The single shared instance; all SDK state lives in its fields.
     */
    private static final Meldelix INSTANCE = new Meldelix();

    /**
     * Set by onCreate to the game's activity, which other code reads as its Context.
     */
    public Activity gameAct;
    /** The signed-in player as the channel knows it, e.g. "channel_user_id". */
    public final HashMap<String, String> mstUser = new HashMap<>();
    /**
     * Starts empty, so getCompConfig answers an empty object before initApp has run.
     */
    private JSONObject config = new JSONObject();
    private MeldelixAccountComp accountComp;
    private final MeldelixShareComp shareComp = new MeldelixShareComp();
    /**
     * Stored by init. MeldelixShareComp reports its results through this field, so sharing needs
     * init to have run.
     */
    MeldelixCallBacker callBacker;

    public static Meldelix getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application) {
        try (InputStream in = application.getAssets().open("meldelix.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A missing "orientation" key leaves MeldelixConfig.ORIENTATION as it was.
            MeldelixConfig.ORIENTATION = config.optString("orientation", MeldelixConfig.ORIENTATION);
            // "account" must name a MeldelixAccountComp subclass with a no-argument constructor. A
            // missing key raises JSONException, and a missing class or constructor raises
            // ReflectiveOperationException; a class of another type fails the cast with
            // ClassCastException instead.
            accountComp = (MeldelixAccountComp) Class.forName(config.getString("account")).getDeclaredConstructor().newInstance();
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            // A failure to read or parse the asset, or to create the component, stops start-up
            // with an unchecked exception that keeps the cause.
            throw new IllegalStateException("cannot set up Meldelix from assets/meldelix.json", e);
        }
    }

    /**
     * Looks up components[compName]: {"components":{"uc":{"gameId":1}}} with "uc" gives
     * {"gameId":1}. A missing "components" object or name gives a new empty object, never null.
     */
    public JSONObject getCompConfig(String compName) {
        JSONObject components = config.optJSONObject("components");
        JSONObject compConfig = components == null ? null : components.optJSONObject(compName);
        return compConfig == null ? new JSONObject() : compConfig;
    }

    public MeldelixAccountComp getMstAccountComp() {
        return accountComp;
    }

    public MeldelixShareComp getMstShareComp() {
        return shareComp;
    }

    /**
     * mcb is set before the component's init runs, so callbacks the component fires during init
     * already have a receiver.
     */
    public void init(MeldelixCallBacker callBacker) {
        this.callBacker = callBacker;
        accountComp.mcb = callBacker;
        accountComp.init(callBacker);
    }

    /** The player confirmed leaving: the game ends. */
    public void exitGame() {
        gameAct.finish();
        // The process is killed right after finish is requested, without waiting for the activity
        // to close.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity is stored before forwarding, so the component's onCreate can already use
        // mst.gameAct.
        gameAct = activity;
        accountComp.onCreate(savedInstanceState);
    }

    public void onStart() {
        accountComp.onStart();
    }

    public void onRestart() {
        accountComp.onRestart();
    }

    public void onResume() {
        accountComp.onResume();
    }

    public void onPause() {
        accountComp.onPause();
    }

    public void onStop() {
        accountComp.onStop();
    }

    public void onDestroy() {
        accountComp.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        accountComp.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        accountComp.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results and configuration changes are not forwarded, since the account component
     * has no methods for them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
