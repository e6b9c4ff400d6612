/*
 * Handles the consent callbacks using the given context. Declining kills the app process, and
 * accepting writes false to a first-start flag in private shared preferences. The two link
 * callbacks open web pages through ACTION_VIEW intents.
 */
package com.solrobex.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;

public class PrivateDialogListener implements PrivateDialog.OnTipItemClickListener {
    private Context m_curActivity;

    /**
     * Public, so other code can read the same preference file and key.
     */
    public static final String kGameShareKeyName = "sdbcomsdk_yjm";
    public static final String kFirstStartKeyName = "isFirstStart";
    private static final String kUserUrl = "http://terms.studio.example/terms/terms.html";
    private static final String kPrivateUrl = "http://terms.studio.example/terms/privacy.html";

    public PrivateDialogListener (Context activity) {
        m_curActivity = activity;
    }

    @Override
    public void cancleClick() {
        // Ends the process right away, without finishing any activity.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void sureClick() {
        SharedPreferences preferences = m_curActivity.getSharedPreferences(kGameShareKeyName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(kFirstStartKeyName, false);
        // commit writes synchronously before returning, so the flag is stored once sureClick ends.
        editor.commit();
    }

    @Override
    public void userClick() {
        Uri uri = Uri.parse(kUserUrl);
        Intent intent =  new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Needs an Activity context, since starting an activity from other contexts without
        // FLAG_ACTIVITY_NEW_TASK throws; a missing handler for the link throws
        // ActivityNotFoundException.
        m_curActivity.startActivity(intent);
    }

    @Override
    public void termsClick() {
        Uri uri = Uri.parse(kPrivateUrl);
        Intent intent =  new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        m_curActivity.startActivity(intent);
    }
}
