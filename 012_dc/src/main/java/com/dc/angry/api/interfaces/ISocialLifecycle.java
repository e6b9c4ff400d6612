package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;

/** A social SDK service that takes the game's activity results (its sign-in screen answers there). */
public interface ISocialLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
