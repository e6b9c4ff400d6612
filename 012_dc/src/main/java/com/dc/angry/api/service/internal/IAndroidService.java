package com.dc.angry.api.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dc.angry.api.interfaces.IEventDispatcher0;
import com.dc.angry.api.interfaces.IEventDispatcher1;
import com.dc.angry.api.interfaces.IEventObservable0;
import com.dc.angry.api.interfaces.IEventObservable1;
import com.dc.angry.base.arch.tuple.Tuple3;

/**
 * The host app as the services see it: its application and current activity, and the lifecycle
 * events that services subscribe to (onCreate, onAgreeProtocol, ...), which the host's callbacks
 * send through the dispatcher.
 */
public interface IAndroidService {
    LifeCycle getLifeCycle();

    LifeCycleDispatcher getLifeCycleDispatcher();

    Activity getActivity();

    Context getContext();

    Application getApplication();

    String getPackageName();

    interface LifeCycle {
        IEventObservable0 getOnApplicationCreate();

        IEventObservable1<Bundle> getOnCreate();

        IEventObservable0 getOnResume();

        IEventObservable0 getOnDestroy();

        IEventObservable1<Boolean> getOnAgreeProtocol();

        /** (request code, result code, data). */
        IEventObservable1<Tuple3<Integer, Integer, Intent>> getOnActivityResult();
    }

    interface LifeCycleDispatcher {
        IEventDispatcher0 getOnApplicationCreate();

        IEventDispatcher1<Bundle> getOnCreate();

        IEventDispatcher0 getOnResume();

        IEventDispatcher0 getOnDestroy();

        IEventDispatcher1<Boolean> getOnAgreeProtocol();

        IEventDispatcher1<Tuple3<Integer, Integer, Intent>> getOnActivityResult();
    }
}
