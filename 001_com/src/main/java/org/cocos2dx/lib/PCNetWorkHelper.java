/*
 * Tracks the device's network connectivity and passes it on to native code. After startListening
 * registers a receiver for connectivity-change broadcasts, each broadcast sorts the link into
 * wifi, mobile or none. The result is stored in mState and the matching string is sent to
 * nativeUpdateNetworkStatus. stopListening unregisters from the same Context that was used to
 * register. Both methods lock the instance, so repeated calls do nothing.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PCNetWorkHelper {
	private static final String TAG = "PCNetWorkHelper";
	
	private Context mContext;
	private boolean mListening;
    private ConnectivityBroadcastReceiver mReceiver;
	
    /**
     * Stays UNKNOWN until the first connectivity broadcast is handled, and getState reads it
     * without locking.
     */
    private State mState = State.UNKNOWN;
    
    public PCNetWorkHelper (){
    	mReceiver = new ConnectivityBroadcastReceiver();
    }

    public State getState () {
    	return mState;
    }

    public enum State {
        UNKNOWN,
        WIFI_CONNECTED,
        MOBILE_CONNECTED,
        NOT_CONNECTED
    }
    
    private class ConnectivityBroadcastReceiver extends BroadcastReceiver {
    	
    	@Override  
        public void onReceive(Context context, Intent intent) {
    		if (null == intent || null == context){
    			return;
    		}
    		String action = intent.getAction();
    		
    		// Checking mListening here means a broadcast delivered after stopListening leaves the
    		// state unchanged.
    		if (mListening && action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
    			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    			
    			if (null == connectivity) {
    				return;
    			}
    			
    			NetworkInfo info = connectivity.getActiveNetworkInfo();
    			// Overall connectivity comes only from the active network, and a null active
    			// network counts as disconnected.
    			boolean bConnected = (null != info)&&(info.isConnected());
    			NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    			NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    			
    			// Wifi is tested first, so when wifi is connected the status is "wifi". The
    			// connection comes from the active network, while wifi must itself be connected and
    			// mobile is only checked for availability.
    			if( bConnected && (null != wifiInfo) && (wifiInfo.isConnected()) ) {
    				mState = PCNetWorkHelper.State.WIFI_CONNECTED;
    				nativeUpdateNetworkStatus("wifi");
    			}
    			else if( bConnected && (null != mobileInfo) && (mobileInfo.isAvailable()) ) {
    				mState = PCNetWorkHelper.State.MOBILE_CONNECTED;
    				nativeUpdateNetworkStatus("mobile");
    			}
    			else{
    				mState = PCNetWorkHelper.State.NOT_CONNECTED;
    				nativeUpdateNetworkStatus("none");
    			}
    		}
    	}
    }
    
    public void startListening(Context context) {
    	synchronized(this) {
			if (!mListening) {
				// The context is kept because the receiver must be unregistered from the same
				// Context it was registered with.
				mContext = context;
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				context.registerReceiver(mReceiver, filter);
				mListening = true;
			}
    	}
    }

    public void stopListening() {
    	synchronized(this) {
    		if (mListening) {
    			// Reached only after a start, so mContext is set here.
    			mContext.unregisterReceiver(mReceiver);
    			mContext = null;
    			mListening = false;
    		}
    	}
    }
    
    public native void nativeUpdateNetworkStatus(String status);
}
