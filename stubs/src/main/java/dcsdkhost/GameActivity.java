// Stand-in for the game's activity that embeds the DC SDK (part 012): the SDK sees its lifecycle
// through the application's callbacks, it hands activity results to the SDK, it asks the SDK to
// initialize, then for the player's consent (it quits without it). It draws nothing of a game.
package dcsdkhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IProtocolService;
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
                askConsent();
            }

            @Override
            public void onError(Throwable error) {
                status.setText("SDK failed: " + error.getMessage());
            }
        });
    }

    /** The game asks for the player's consent (the SDK shows its pages only on a first start or after an update). */
    private void askConsent() {
        ServiceFinderProxy.findService(IProtocolService.class).showHomePage().await(new Tasker.StubAwait<IProtocolService.ProtocolShowResult>() {
            @Override
            public void onSuccess(IProtocolService.ProtocolShowResult result) {
                status.setText(result.isAccept ? "SDK initialized, consent given" : "SDK initialized, consent refused");
                // Without consent the game cannot be played: it quits.
                if (!result.isAccept) finish();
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
