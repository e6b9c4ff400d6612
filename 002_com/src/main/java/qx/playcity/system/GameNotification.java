/*
 * Builds and posts one local notification; tapping it reopens the game activity with the
 * notification id in its extras. On API 26 and later, a channel is created from string resources
 * before the builder uses it. The caller's id serves as both the notify id and the PendingIntent
 * request code. Any failure is logged and swallowed, so callers never see an exception.
 */
package qx.playcity.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.javascript.R;

public class GameNotification
{
    public static final String PRIMARY_CHANNEL_ID =
            "primary_notification_channel";
    
    public static final String TAG = "--java--notification-";
    private static final int NOTIFICATION_ID = 6666;

    public static void doNotify(Context paramContext,String packageName,String ticker,String title,String text,int id)
    {
    	try
        {
        	Log.v(TAG, "-----------GameNotification----doNotify---paramContext " + paramContext.toString());
        	Log.v(TAG, "-----------GameNotification----doNotify---packageName " + packageName);
        	Log.v(TAG, "-----------GameNotification----doNotify--ticker- " + ticker);
        	Log.v(TAG, "-----------GameNotification----doNotify--title- " + title);
        	Log.v(TAG, "-----------GameNotification----doNotify--text- " + text);
        	Log.v(TAG, "-----------GameNotification----doNotify--id- " + id);
        	android.app.NotificationManager localNotificationManager =
        			(android.app.NotificationManager)paramContext.getSystemService("notification");

			NotificationCompat.Builder localBuilder;
            // Channels exist only from API 26. Creating a channel whose id already exists adds no
            // duplicate, so running this for every notification is allowed.
            if (Build.VERSION.SDK_INT >= 26) {
				String channelId = paramContext.getString(R.string.notify_channel_id);
				String channelName = paramContext.getString(R.string.notify_channel_name);
				localBuilder = new NotificationCompat.Builder(paramContext, channelId);

				NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
								android.app.NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.enableVibration(true);
				localNotificationManager.createNotificationChannel(notificationChannel);
			} else {
				localBuilder = new NotificationCompat.Builder(paramContext);
			}

			localBuilder.setLargeIcon(BitmapFactory.decodeResource(
					paramContext.getResources(), R.drawable.icon));
			
			// Green light, 1000 ms on and 2000 ms off.
			localBuilder.setLights(Color.GREEN, 1000, 2000);
			localBuilder.setTicker(ticker);
			localBuilder.setContentTitle(title);
			localBuilder.setContentText(text);

            localBuilder.setAutoCancel(true);
            

            Intent intent;
			try {
                // The activity is loaded by name. If the class cannot be found, the inner catch
                // logs it and no notification is posted.
                String className = "org.cocos2dx.javascript.AppActivity";
				intent = new Intent(paramContext, Class.forName(className));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// NotificationManager.checkNotificationEnterGame reads these extras when the
				// activity is started from the tap.
				intent.putExtra("ForNotification", true);
				intent.putExtra("NotificationId", id);
				// Using id as the request code keeps the PendingIntents of different notifications
				// apart. FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE keeps the intent from
				// being changed by whoever fires it.
				PendingIntent localPendingIntent = PendingIntent
						.getActivity(
								paramContext,
								id,
								intent,
								PendingIntent.FLAG_IMMUTABLE
										| PendingIntent.FLAG_ONE_SHOT);
				
				localBuilder.setContentIntent(localPendingIntent);
				
				Log.v(TAG, "-----------GameNotification----build---");

				Notification notification = localBuilder.build();
				// 设置声音、震动和闪光
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				
				// Posting with an id that is already shown replaces that notification instead of
				// adding another.
				localNotificationManager.notify(id,notification);						
				
				Log.v(TAG, "-----------GameNotification----done---");
				
			} catch (Exception e) { 
				Log.v(TAG, "-----------GameNotification----localClassNotFoundException---");
				e.printStackTrace();
			}            

        } catch (Exception localException) {
        	Log.v(TAG, "-----------GameNotification----Exception---");
        	localException.printStackTrace();
        }

    }
}
