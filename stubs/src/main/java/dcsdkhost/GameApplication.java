// Stand-in for the game that embeds the DC SDK (part 012): its Application loads the SDK's
// modules as the app starts, and does nothing more.
package dcsdkhost;

import android.app.Application;

import com.dc.angry.api.service.ServiceRegistry;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceRegistry.load(this);
    }
}
