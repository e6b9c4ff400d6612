/*
 * One social sign-in provider: login starts a sign-in that reports to the callback, and
 * onActivityResult takes activity results passed on to it.
 */
package com.zenratra.auth.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenratra.social.SocialLoginCallBack;

/** A social sign-in (Facebook, Google, QQ, WeChat). */
public interface LoginPlatform {
    void login(Activity activity, SocialLoginCallBack callBack);

    boolean logout(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
