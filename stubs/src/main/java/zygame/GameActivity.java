// Stand-in for the game that embeds the ZY SDK (the activity that zy_config.properties names): it
// initializes the SDK on create and hands its lifecycle on; each SDK result is logged (tag "ZYGame").
package zygame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixrorix.sdk.ZYSDK;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZYSDK.init(this, new com.ixrorix.sdk.api.ZYCallback() {
            @Override
            public <T> void onResult(int code, boolean result, T data) {
                Log.i("ZYGame", code + " " + result + " " + data);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZYSDK.getLifecycle().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZYSDK.getLifecycle().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZYSDK.getLifecycle().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZYSDK.getLifecycle().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZYSDK.getLifecycle().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZYSDK.getLifecycle().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZYSDK.getLifecycle().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZYSDK.getLifecycle().onNewIntent(this, intent);
    }
}
