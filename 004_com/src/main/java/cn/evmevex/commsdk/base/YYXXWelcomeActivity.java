/*
 * Launch screen: it shows the app's name centred on a dark blue background, then after 1500 ms
 * starts the activity class named by GAME_ACTIVITY and finishes itself. The delayed start is
 * posted to a main-looper handler, and onDestroy clears that handler's queue so a start never
 * fires after the screen is gone.
 */
package cn.evmevex.commsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import cn.evmevex.commsdk.merge.channel.utils.ParamsUtils;
import cn.evmevex.support.AppUtils;

/**
 * Base of the game's launch screen: shows the game's name briefly, then starts the game activity
 * that the channel config names (GAME_ACTIVITY).
 */
public class YYXXWelcomeActivity extends Activity {
    private static final long WELCOME_MILLIS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView welcome = new TextView(this);
        welcome.setText(AppUtils.getAppName(this));
        welcome.setTextSize(28);
        welcome.setTextColor(Color.WHITE);
        welcome.setBackgroundColor(Color.rgb(0x20, 0x30, 0x50));
        welcome.setGravity(Gravity.CENTER);
        setContentView(welcome);
        handler.postDelayed(this::startGame, WELCOME_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message this handler holds, including the
        // pending startGame.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startGame() {
        // If the screen is already finishing, for example after Back, the game is not started from
        // it.
        if (isFinishing()) {
            return;
        }
        Intent game = new Intent();
        // The class name comes from config and is resolved within this app's package.
        game.setClassName(this, ParamsUtils.getCfgParam(this, "GAME_ACTIVITY"));
        startActivity(game);
        finish();
    }
}
