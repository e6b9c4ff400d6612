/*
 * Process-wide receiver that turns system connectivity broadcasts into connect or disconnect
 * callbacks for registered listeners. The single instance comes from getInstant. startMonitor ties
 * the receiver to the host activity's lifecycle: it registers for CONNECTIVITY_ACTION when
 * onCreate fires and unregisters when onDestroy fires. Nothing is delivered until startMonitor has
 * run and onCreate has emitted. The Android service is looked up lazily on first use.
 */
package com.dc.angry.abstraction.gateway.beeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

public class SystemNetworkStatusDetector extends BroadcastReceiver implements INetworkStatusDetector {

    /**
     * Created once in the static initializer when the class loads, and handed out only through
     * getInstant.
     */
    private static final INetworkStatusDetector sNetworkStatusDetector;

    static {
        sNetworkStatusDetector = new SystemNetworkStatusDetector();
    }

    private final Set<ISystemNetworkChangeListener> mNetworkListeners = new HashSet<>();

    private IAndroidService mAndroidService;

    private SystemNetworkStatusDetector() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The connected state is read from NetworkUtils at receive time
        // rather than from the intent's extras.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (NetworkUtils.isConnected()) {
                // Every registered listener gets the same callback in HashSet order, which is not
                // the order they registered in.
                for (ISystemNetworkChangeListener listener : mNetworkListeners) {
                    listener.onSystemNetworkConnected();
                }
            } else {
                for (ISystemNetworkChangeListener listener : mNetworkListeners) {
                    listener.onSystemNetworkDisconnect();
                }
            }
        }
    }

    @Override
    public void registerSystemNetworkListener(ISystemNetworkChangeListener listener) {
        // Listeners are kept in a HashSet, so registering the same listener again has no effect.
        mNetworkListeners.add(listener);
    }

    @Override
    public synchronized void startMonitor() {
        // Registration waits until the lifecycle's onCreate stream emits. A failure there is
        // printed and swallowed, which leaves the receiver unregistered with no other signal.
        getAndroidService().getLifeCycle().getOnCreate().subscribe(bundle -> {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                AppUtils.registerReceiver(getAndroidService().getActivity(), this, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Unregistering on destroy keeps the activity from holding the receiver afterwards.
        // Android throws if the receiver was never registered; that exception is caught and
        // printed here.
        getAndroidService().getLifeCycle().getOnDestroy()
                .subscribe(() -> {
                    try {
                        getAndroidService().getActivity().unregisterReceiver(SystemNetworkStatusDetector.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void unregisterSystemNetworkListener(ISystemNetworkChangeListener listener) {
        mNetworkListeners.remove(listener);
    }

    private IAndroidService getAndroidService() {
        // The lookup result is cached. If the lookup returns null, the next call tries again.
        if (mAndroidService == null) {
            mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        }
        return mAndroidService;
    }

    public static INetworkStatusDetector getInstant() {
        return sNetworkStatusDetector;
    }
}
