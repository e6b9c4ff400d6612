// Stand-in for the game's activity that embeds the DC SDK (part 012): the SDK sees its lifecycle
// through the application's callbacks, it hands activity results to the SDK, and it asks the SDK
// to initialize. It draws nothing of a game.
package dcsdkhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.Tasker;

public class GameActivity extends Activity {
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("SDK initializing");
        setContentView(status);
        ServiceFinderProxy.findService(IPackageService.class).initializeSDK().await(new Tasker.StubAwait<AngryVoid>() {
            @Override
            public void onSuccess(AngryVoid value) {
                status.setText("SDK initialized");
            }

            @Override
            public void onError(Throwable error) {
                status.setText("SDK failed: " + error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnActivityResult()
                .dispatch(new Tuple3<>(requestCode, resultCode, data));
    }
}
