/*
 * Turns the host application's activity callbacks into the SDK's lifecycle events, and keeps the
 * tracked activity and the application for other services. onServiceStart fetches the application,
 * registers this object for activity callbacks and fires the application-create event. From then
 * on, the callbacks track one activity and forward its create, resume and destroy. Each event is
 * one Event object, exposed read-only through getLifeCycle and write-side through
 * getLifeCycleDispatcher. The activity field is volatile so readers on other threads see its
 * latest value.
 */
package com.dc.angry.inner.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dc.angry.abstraction.dispatch.DispatchHelp;
import com.dc.angry.api.interfaces.IEventDispatcher0;
import com.dc.angry.api.interfaces.IEventDispatcher1;
import com.dc.angry.api.interfaces.IEventObservable0;
import com.dc.angry.api.interfaces.IEventObservable1;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lifecycle source of the services. It follows the host's activities: the first activity
 * created is the game's; its creation dispatches onCreate (once per process), its resume onResume,
 * its end onDestroy. onApplicationCreate goes out when the service starts. onCreate,
 * onApplicationCreate and onAgreeProtocol are states: a service that subscribes after they were
 * dispatched still hears them. A subscriber that fails does not keep the event from the others.
 * The host hands activity results in through the dispatcher.
 */
@ServiceProvider(IAndroidService.class)
public class AndroidService implements IAndroidService, IServiceLifecycle<Object>, Application.ActivityLifecycleCallbacks {
    /**
     * A true argument makes the event sticky: it replays its last value to later subscribers.
     * Resume, destroy and activity results are not sticky, so only subscribers present at dispatch
     * hear them.
     */
    private final Event<Void> onApplicationCreate = new Event<>(true);
    private final Event<Bundle> onCreate = new Event<>(true);
    private final Event<Void> onResume = new Event<>(false);
    private final Event<Void> onDestroy = new Event<>(false);
    private final Event<Boolean> onAgreeProtocol = new Event<>(true);
    private final Event<Tuple3<Integer, Integer, Intent>> onActivityResult = new Event<>(false);
    private Application application;
    private volatile Activity activity;

    /**
     * This read view and the dispatcher below return the same six Event objects, so a dispatch
     * through the dispatcher reaches subscribers made through this view.
     */
    private final LifeCycle lifeCycle = new LifeCycle() {
        @Override
        public IEventObservable0 getOnApplicationCreate() {
            return onApplicationCreate;
        }

        @Override
        public IEventObservable1<Bundle> getOnCreate() {
            return onCreate;
        }

        @Override
        public IEventObservable0 getOnResume() {
            return onResume;
        }

        @Override
        public IEventObservable0 getOnDestroy() {
            return onDestroy;
        }

        @Override
        public IEventObservable1<Boolean> getOnAgreeProtocol() {
            return onAgreeProtocol;
        }

        @Override
        public IEventObservable1<Tuple3<Integer, Integer, Intent>> getOnActivityResult() {
            return onActivityResult;
        }
    };

    private final LifeCycleDispatcher dispatcher = new LifeCycleDispatcher() {
        @Override
        public IEventDispatcher0 getOnApplicationCreate() {
            return onApplicationCreate;
        }

        @Override
        public IEventDispatcher1<Bundle> getOnCreate() {
            return onCreate;
        }

        @Override
        public IEventDispatcher0 getOnResume() {
            return onResume;
        }

        @Override
        public IEventDispatcher0 getOnDestroy() {
            return onDestroy;
        }

        @Override
        public IEventDispatcher1<Boolean> getOnAgreeProtocol() {
            return onAgreeProtocol;
        }

        @Override
        public IEventDispatcher1<Tuple3<Integer, Integer, Intent>> getOnActivityResult() {
            return onActivityResult;
        }
    };

    @Override
    public LifeCycle getLifeCycle() {
        return lifeCycle;
    }

    @Override
    public LifeCycleDispatcher getLifeCycleDispatcher() {
        return dispatcher;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        // Reads the volatile field once so the null check and the return see the same activity. It
        // falls back to the application, which stays null until onServiceStart.
        Activity current = activity;
        return current != null ? current : application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getPackageName() {
        // Needs onServiceStart to have set application first; otherwise this throws
        // NullPointerException.
        return application.getPackageName();
    }

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
        // The order matters. application is set before callbacks are registered, and the
        // application-create event goes out only after registration, so its subscribers already
        // find getApplication set.
        application = Utils.getApp();
        application.registerActivityLifecycleCallbacks(this);
        DispatchHelp.singleDispatch(DispatchHelp.onApplicationCreate, onApplicationCreate);
    }

    @Override
    public void onServiceUnload() {
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        // Only the first activity created while none is held is tracked. Others opened over it are
        // ignored until the tracked one is destroyed.
        if (activity != null) return;
        activity = created;
        DispatchHelp.singleDispatch(DispatchHelp.onCreate, onCreate, savedInstanceState);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        // A reference comparison, so resumes of any other activity do not fire onResume.
        if (resumed == activity) onResume.dispatch();
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != activity) return;
        // Dispatches before clearing the field so destroy subscribers can still reach the dying
        // activity through getActivity. After the clear, the next created activity becomes the
        // tracked one.
        onDestroy.dispatch();
        activity = null;
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    /** One lifecycle event; a sticky one replays its last value to late subscribers. */
    private static class Event<T> implements IEventObservable0, IEventObservable1<T>, IEventDispatcher0, IEventDispatcher1<T> {
        private final boolean sticky;
        private final List<Action1<T>> subscribers = new CopyOnWriteArrayList<>();
        private boolean dispatched;
        private T last;

        Event(boolean sticky) {
            this.sticky = sticky;
        }

        @Override
        public void subscribe(Action0 action) {
            // Wraps the no-argument action so it shares the same list and replay rule, ignoring
            // the value.
            subscribe((Action1<T>) value -> action.call());
        }

        @Override
        public void subscribe(Action1<T> action) {
            boolean replay;
            T value;
            // Adding the subscriber and reading the replay state under the same lock that dispatch
            // uses means a sticky subscriber cannot miss a racing dispatch. The replay call itself
            // runs outside the lock.
            synchronized (this) {
                subscribers.add(action);
                replay = sticky && dispatched;
                value = last;
            }
            // Example: onCreate is dispatched with a bundle and then a service subscribes. replay
            // is true, so the service is called at once with that same bundle.
            if (replay) action.call(value);
        }

        @Override
        public void dispatch() {
            dispatch(null);
        }

        @Override
        public void dispatch(T value) {
            synchronized (this) {
                // dispatched is set even for a null value, so a sticky zero-argument event still
                // replays, passing null.
                dispatched = true;
                last = value;
            }
            // The copy-on-write list lets subscribers be added while this loop runs, because the
            // loop walks a snapshot.
            for (Action1<T> subscriber : subscribers) {
                // Only RuntimeException is caught, so an Error thrown by a subscriber still stops
                // delivery to the rest.
                try {
                    subscriber.call(value);
                } catch (RuntimeException e) {
                    Agl.e("AndroidService: a lifecycle subscriber failed", e);
                }
            }
        }
    }
}
