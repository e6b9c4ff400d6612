/*
 * Receives a broadcast that carries notification fields in its extras and, when the broadcast
 * names this app's own package, posts the notification through GameNotification.doNotify. The
 * extra keys match the ones NotificationManager.addNoticfy puts into its schedule data.
 */
package qx.playcity.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GameBroadcastReceiver extends BroadcastReceiver
{
    public static final String TAG = "GameBroadcastReceiver";
    
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
    	Log.v(TAG, "-----------GameBroadcastReceiver onReceive--begin");
        if (paramIntent != null) {
            Bundle localBundle = paramIntent.getExtras();
            if(localBundle != null){
                
                // getInt returns 0 when "id" is absent, so such notifications share id 0 and
                // replace one another.
                int nId =  localBundle.getInt("id");

                String runningPackage = localBundle.getString("packageName");
                String packageName =  runningPackage;
                String ticker =   localBundle.getString("ticker");
                String title =   localBundle.getString("title");
                String text =   localBundle.getString("text");
                
                Log.v(TAG, "-----------GameBroadcastReceiver onReceive packageName:" + packageName);
                Log.v(TAG, "-----------GameBroadcastReceiver onReceive id:" + nId);
                Log.v(TAG, "-----------GameBroadcastReceiver onReceive ticker:" + ticker);
                Log.v(TAG, "-----------GameBroadcastReceiver onReceive title:" + title);
                Log.v(TAG, "-----------GameBroadcastReceiver onReceive text:" + text);

                // A broadcast that names another package, or no package at all (equals on null is
                // false), is logged but ignored.
                if (paramContext.getPackageName().equals(runningPackage)) {
                    GameNotification.doNotify(paramContext, packageName, ticker, title, text, nId);
                }
            }
        }  
    }

}
