package com.zeus.ads.api.activity;

import android.app.Activity;

/** The base of the ads' full-screen activities; each sets up its own window. */
public class ZeusFullScreenActivity extends Activity {
}
