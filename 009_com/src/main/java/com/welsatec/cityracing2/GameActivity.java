/*
 * Hosts the native game in a NativeActivity. The static block loads the two native libraries
 * before any instance exists, and the public methods report device, locale, screen and version
 * facts and offer UI helpers: clipboard, toasts, URL opening and a text input dialog. Most
 * lifecycle callbacks call the framework first and then the matching ThirdPlugin method, while
 * back presses reach the framework only when ThirdPlugin does not take them. onCreate runs init
 * before ThirdPlugin.onCreate, and init fills the display metrics that GetScreenDensity and
 * GetScreenDpi read. Dialog text reaches GameEventBridge.OnInputText only after ZeusPlatform's
 * sensitive-word check succeeds, and sensor rotation reaches GameEventBridge.OnRotate.
 */
package com.welsatec.cityracing2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NativeActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welsatec.util.GameEventBridge;
import com.welsatec.util.ThirdPlugin;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;

public class GameActivity extends NativeActivity implements DialogInterface.OnClickListener {
    private static String TAG = "zendo java " + GameActivity.class.getSimpleName();
    static {
        // Runs once when the class is initialised, before any activity instance. openal is loaded
        // before feambergame, and if either fails to link the process exits with status 1, so the
        // activity never starts without its native code.
        try {
            Log.d(TAG, "load openal begin");
            System.loadLibrary("openal");
            System.loadLibrary("feambergame");
            Log.d(TAG, "load openal end");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Native code library failed to load.\n" + e);
            System.exit(1);
        }
    }
    private ApplicationInfo mApplicationInfo;
    private Bundle mBundle;
    private DisplayMetrics mDisplayMetrics;
    private OrientationEventListener mOrientationListener;

    /**
     * Creates the directory and any missing parents, and leaves an existing one alone. A failure
     * is only logged, so the caller carries on whether or not the directory exists.
     */
    private void _dirChecker(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            if (!f.mkdirs()) {
                Log.d(TAG, "create directory failed.");
            }
        }
    }

    /**
     * The clipboard is set on the UI thread, so this may be called from any thread. The clip is
     * plain text labelled "text".
     */
    public void AddClipboard(final String txt) {
        runOnUiThread(new Runnable() {
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", txt);
                clipboardManager.setPrimaryClip(mClipData);
            }
        });
    }

    public void EventRecord(String id) {
    }

    public void EventRecord(String id, String label) {
    }

    public String ForceQuit() {
        System.exit(0);
        return "";
    }

    public String GetChannel() {
        return "android_my";
    }

    public String GetCountry() {
        // Gives the default locale's country code, or an empty string when that locale has no
        // country.
        return Locale.getDefault().getCountry();
    }

    public String GetDeviceId() {
        // Builds "35" followed by 13 digits, each the last digit of a Build field's length. For
        // example, BRAND "google" (length 6) adds 6, and a MODEL of length 12 adds 2. The same
        // build values always give the same 15-character string, and its hashCode becomes the
        // UUID's high half.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        String serial = null;
        try {
            // SERIAL is read by reflection. A missing field, or a null value failing at toString,
            // lands in the catch below.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            // Each int hashCode is widened to a long for one half of the UUID, so the same board
            // data and serial always give the same id.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            // fixed fallback when the serial can't be read
            return new UUID(m_szDevIDShort.hashCode(), -905839116L).toString();
        }
    }

    public String GetDeviceModel(){
        // Brand and model are joined by a single space.
        return Build.BRAND+" "+ Build.MODEL;
    }

    public String GetLanguage() {
        // Locale.toString joins the language and country with an underscore, for example "en_US".
        return Locale.getDefault().toString();
    }

    public int GetLanguageIndex() {
        // The locale's language is only logged, and the method returns 1 whatever the language is.
        Configuration conf = getResources().getConfiguration();
        String language = conf.locale.getLanguage();
        Log.d(TAG,"language=" + language);
        language.endsWith("zh");
        return 1;
    }

    public float GetScreenDensity() {
        // mDisplayMetrics is filled in init, so calling this before onCreate throws a
        // NullPointerException.
        return mDisplayMetrics.density;
    }

    public int GetScreenDpi() {
        return mDisplayMetrics.densityDpi;
    }

    public int GetScreenOrientation() {
        // orientation  = 1:竖屏，2：横屏
        return 2;
    }

    /**
     * A missing package is not handled here and propagates to the caller as NameNotFoundException.
     */
    public String GetVersionName() throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    public String IsMtkPlatform() {
        // matches needs the whole string to fit, so "mt6765" passes but "mt6765v" does not.
        // Non-matching hardware, or any reflection failure, falls through to the fixed "100".
        if(Build.HARDWARE.matches("mt[0-9]*")) {
            try {
                Class <?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                // SystemProperties.get is static, so the class object passed as the receiver is
                // ignored. The property value is returned as text.
                String value = (String) (get.invoke(c, "ro.build.version.sdk"));
                Log.d(TAG, "IsMtkPlatform: " + value);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "100";
    }

    public boolean Request(int requestCode) {
        return ThirdPlugin.request(requestCode);
    }

    public String StringRequest(String tag, String jsonString, String cb, String errcb, String userdata) {
        return ThirdPlugin.StringRequest(tag, jsonString, cb, errcb, userdata);
    }

    public void StartIap(int id) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ThirdPlugin sees every touch before normal dispatch, and the framework's result decides
        // whether the event was consumed.
        ThirdPlugin.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void httpPost(final String sourceURL, final String data) {
        // network access must not run on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url=new URL(sourceURL);
                    connection=(HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    // The body is written as UTF-8, and the writer is closed in the finally block
                    // so the stream is released even when the write throws.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    try {
                        writer.write(data);
                    } finally {
                        writer.close();
                    }
                    // Reading the response code makes the request finish. The code itself is
                    // discarded.
                    connection.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        // The connection is released on both success and failure. The null check
                        // covers a failure before openConnection returns.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    public void init() {
        // Immersive mode is applied now and again on every system UI visibility change, so the
        // bars hide again after the user reveals them.
        setImmersiveSticky();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        setImmersiveSticky();
                    }
                });
        try {
            // GET_META_DATA is needed for metaData to be filled. If the lookup fails, mBundle
            // stays null.
            mApplicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mBundle = mApplicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init application info failed.");
            e.printStackTrace();
        }
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        if (!isExternalStorageWritable()) {
            Log.d(TAG, "External Storage can't Write");
        }

        boolean readFile = true;
        if (!isExternalStorageReadable()) {
            Log.d(TAG, "External Storage can't read");
            readFile = false;
        }
        // Uses the app-specific directory under external storage, of the form <external
        // root>/Android/data/<package>/files/.
        final String baseDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/files/";
        _dirChecker(baseDir);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // finish() only asks for the activity to close. The rest of init below still runs.
        if (!readFile) {
            Toast.makeText(this, R.string.app_read_storage_fail, Toast.LENGTH_LONG).show();
            finish();
        }

        mOrientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Passes the sensor angle in degrees (or ORIENTATION_UNKNOWN, -1) together with
                // the display's current Surface rotation constant.
                int rotation = ((WindowManager) (getWindowManager())).getDefaultDisplay().getRotation();
                GameEventBridge.OnRotate(orientation, rotation);
            }
        };
        // The listener is enabled only when a sensor can report orientation. onDestroy disables
        // it.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        // An empty RelativeLayout becomes the window's content view.
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);

        // The screen stays on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These metrics are read a second time for logging only. The stored copy is
        // mDisplayMetrics.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        Log.d(TAG, "DisplayMetrics width:" + dm.widthPixels);
        Log.d(TAG, "DisplayMetrics height:" + dm.heightPixels);
        Log.d(TAG, "DisplayMetrics density:" + dm.density);
        Log.d(TAG, "DisplayMetrics densityDpi:" + dm.densityDpi);
    }
    public boolean isDebug()
    {
        try
        {
            int flag= getApplicationInfo().flags;
            // True when the installed app carries FLAG_DEBUGGABLE. Any exception while reading the
            // flags gives false.
            if((flag&ApplicationInfo.FLAG_DEBUGGABLE)!=0)
                return true;
        }
        catch(Exception e)
        {
        }
        return false;
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only media counts as readable, while isExternalStorageWritable accepts only
        // MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPlugin.onActivityResult(requestCode,  resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When ThirdPlugin.onBackPressed returns true it has taken the key. Otherwise the default
        // behaviour finishes the activity.
        if(!ThirdPlugin.onBackPressed())
            super.onBackPressed();
    }

    /**
     * The activity is the listener for both buttons of the dialog from showInputDialog, and the
     * positive branch reads the EditText inflated from input_view. Empty text, or text
     * ThirdPlugin.isHaveInputEvent claims, returns without any check. The negative button does
     * nothing beyond the dialog's own dismissal.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                AlertDialog alertDialog = (AlertDialog) dialog;
                EditText inputServer = (EditText) alertDialog.findViewById(R.id.editText_prompt);
                String text = inputServer.getText().toString();
                if (text.length() <= 0 || ThirdPlugin.isHaveInputEvent(text))
                    return;
                // The check completes through the listener rather than in this call. Its onSuccess
                // parameter shadows the local text, so the string forwarded is the one the check
                // returns, together with its length in UTF-16 chars. On failure a long toast is
                // shown and nothing reaches the game.
                ZeusPlatform.getInstance().sensitiveWordsCheck(text, ContentType.CHAT, new OnSensitiveWordsCheckListener() {
                    @Override
                    public void onSuccess(String text) {
                        GameEventBridge.OnInputText(text, text.length());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Toast.makeText(GameActivity.this,"敏感字符",Toast.LENGTH_LONG).show();
                    }
                });

                break;
            case DialogInterface.BUTTON_NEGATIVE:

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThirdPlugin.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before ThirdPlugin.onCreate, so the plugin sees the content view, window flags
        // and metrics already in place.
        init();
        ThirdPlugin.onCreate(this);
    }

    @Override
    public void onDestroy() {
        // The sensor listener is stopped before teardown so that no rotation callbacks arrive
        // after destroy.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.onDestroy();
        ThirdPlugin.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThirdPlugin.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdPlugin.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results go only to ThirdPlugin, and the framework's handler is not called.
        ThirdPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ThirdPlugin.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ThirdPlugin.onResume();
        // Immersive flags are reapplied on every resume.
        setImmersiveSticky();
    }

    @Override
    public void onStart() {
        super.onStart();
        ThirdPlugin.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ThirdPlugin.onStop();
    }

    // 封装打开 URL 响应方法
    public void openUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // to hide navbar
    void setImmersiveSticky() {
        Window w = getWindow();
        View decorView = w.getDecorView();
        // The flags hide the status and navigation bars and lay content out as if they were
        // hidden, so the view does not resize. The sticky flag lets a swipe show the bars for a
        // moment.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Assigned in init and used as the content view.
     */
    private RelativeLayout mLayout;
    /**
     * inputmessage is a string resource id shown as the title, not literal text. The dialog is
     * built and shown on the UI thread, and both buttons send clicks to onClick.
     */
    public void showInputDialog(final int inputmessage) {
        runOnUiThread(new Runnable() {
            public void run() {
                View inputServerView = LayoutInflater.from(GameActivity.this).inflate(R.layout.input_view, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                builder.setTitle(inputmessage);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setView(inputServerView);
                builder.setPositiveButton(R.string.confirm, GameActivity.this);
                builder.setNegativeButton(R.string.cancel, GameActivity.this);

                final Dialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    public void showToastText(final String text) {
        // A short toast is posted to the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(GameActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
