/*
 * Supplies the device's advertising identifier (OAID) as an asynchronous task. It tries the value
 * held in memory first, then the one saved under "oaid_key". Failing both, it binds to
 * MsaOaidService and asks over a Messenger, or, if binding fails, calls the MDID SDK directly.
 * Concurrent callers queue in mAwaitList, and one notifyAwait answers them all, while a 4-second
 * timeout answers with an empty string. mIsSuccess lets only the first of the timeout, the reply
 * or the SDK result answer a round. Identifiers judged dirty are blanked; good ones are saved and
 * reported to the big-data monitor.
 */
package com.dc.angry.plugin_midid_oaid.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@ServiceProvider(IMsaMdidService.class)
public class MsaMdidService implements IMsaMdidService, IServiceLifecycle<Object> {

    /**
     * Set by the provider's service finding; sendOAIDTOBigdata reports through it.
     */
    IBigDataMonitorService mBigDataMonitorService;
    /**
     * Set by the provider's service finding; supplies the Activity used to bind and unbind, and
     * the Application handed to the SDK.
     */
    IAndroidService androidService;

    /**
     * Main-looper handler that holds the pending timeout; notifyAwait removes all its callbacks,
     * so an answered round cannot time out later.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty means no usable identifier. It is volatile because handler and SDK callbacks write it
     * while getOaid reads it on a sub thread.
     */
    private volatile String mOaid = "";
    /**
     * Counts finished lookup rounds: timeout, messenger reply, SDK exception, or an SDK callback
     * with a non-empty id. Once it reaches 2, getOaid returns the cached value without a new
     * lookup.
     */
    private int getOaidCount = 0;
    /**
     * Claimed with getAndSet(true) by whichever path answers first; later paths see true and
     * return without notifying, and notifyAwait resets it for the next round.
     */
    private final AtomicBoolean mIsSuccess = new AtomicBoolean();
    /**
     * Lets exactly one of the reply handler and the timeout unbind conn, because getAndSet(false)
     * returns true only once per bind.
     */
    private final AtomicBoolean mBound = new AtomicBoolean();

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Messenger serviceMessenger = new Messenger(service);
            Message msg = Message.obtain();
            msg.replyTo = mClientMessenger;
            msg.what = 17;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Handles the service's reply. A dirty id is blanked but still reported; a clean one is saved.
     * A reply arriving after the timeout still updates mOaid and storage, but notifies no one.
     */
    private final Messenger mClientMessenger = new Messenger(new Handler(msg -> {
        mOaid = msg.getData().getString("oaid");
        Agl.i("MsaMdidService client oaid:%s", mOaid);
        if (!TextUtils.isEmpty(mOaid)) {
            if (StringUtils.isDirtyDeviceId(mOaid)) {
                mOaid = "";
            } else {
                PreferManager.set("oaid_key", mOaid);
            }
            sendOAIDTOBigdata();
        }

        if (mBound.getAndSet(false)) {
            androidService.getActivity().unbindService(conn);
        }
        if (mIsSuccess.getAndSet(true)) {
            return false;
        }

        notifyAwait(mOaid);
        getOaidCount++;

        return false;
    }));

    /**
     * Runs getOaid on a sub thread, which completes the task through the await it is given; any
     * error becomes a successful empty string.
     */
    @Override
    public ITask<String> getMdidOaid() {
        return Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .<String>hookMap((raw, awaitCurrent) -> getOaid(awaitCurrent))
                .doOnError(throwable -> Tasker.success(""))
                .toTask();
    }

    /**
     * Only a call that finds the queue empty starts a lookup. For example, three calls made during
     * one pending bind give three awaits, all resolved by one notifyAwait with the same value.
     */
    private void getOaid(IAwait<String> await) {
        synchronized (this) {
            if (mAwaitList.size() > 0) {
                mAwaitList.add(await);
                return;
            }
            mAwaitList.add(await);
        }

        Agl.d("MsaMdidService method getOaid");

        if (!TextUtils.isEmpty(mOaid)) {
            Agl.d("MsaMdidService oaid:  %s", mOaid);
            notifyAwait(mOaid);
            return;
        }
        mOaid = PreferManager.get("oaid_key", "");

        //如果oaid是脏数据，清除oaid
        if (StringUtils.isDirtyDeviceId(mOaid)) {
            mOaid = "";
            PreferManager.useDevice().set("oaid_key", "");
        }

        if (!TextUtils.isEmpty(mOaid)) {
            Agl.d("MsaMdidService oaid:  %s", mOaid);
            notifyAwait(mOaid);
            return;
        }

        // After two counted rounds, an empty mOaid is returned at once instead of binding again.
        if (getOaidCount >= 2) {
            notifyAwait(mOaid);
            return;
        }

        // Timeout: after 4000 ms it unbinds if still bound and answers "" unless another path
        // already answered.
        handler.postDelayed(() -> {
            if (mBound.getAndSet(false)) {
                androidService.getActivity().unbindService(conn);
            }
            if (mIsSuccess.getAndSet(true)) {
                return;
            }
            Agl.d("MsaMdidService postDelayed oaid:  %s", mOaid);
            getOaidCount++;
            notifyAwait("");
        }, 4000L);

        Activity activity = androidService.getActivity();

        Intent intent = new Intent(activity, MsaOaidService.class);

        // When binding succeeds, the answer arrives through conn and mClientMessenger, so this
        // call returns here.
        if (activity.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            mBound.set(true);
            return;
        }
        try {
            // Binding failed, so the SDK is called in this process. Unlike the reply handler, this
            // callback counts a round only when the id is non-empty.
            MdidSdkHelper.InitSdk(androidService.getApplication(), true, (b, iIdentifierListener) -> {
                mOaid = iIdentifierListener.getOAID();
                if (!TextUtils.isEmpty(mOaid)) {
                    if (StringUtils.isDirtyDeviceId(mOaid)) {
                        mOaid = "";
                    } else {
                        PreferManager.set("oaid_key", mOaid);
                    }
                    getOaidCount++;
                    sendOAIDTOBigdata();
                }

                Agl.d("MsaMdidService oaid:  %s", mOaid);
                if (mIsSuccess.getAndSet(true)) {
                    return;
                }
                notifyAwait(mOaid);
            });
        } catch (Exception e) {
            // SDK setup threw; this answers "" and counts the round unless another path already
            // answered.
            if (mIsSuccess.getAndSet(true)) {
                return;
            }
            notifyAwait("");
            getOaidCount++;
        }
    }

    private final ArrayList<IAwait<String>> mAwaitList = new ArrayList<>();

    /**
     * Answers every queued await with one value, then empties the queue so the next getOaid starts
     * a new lookup. It is synchronized with getOaid's queue check.
     */
    private synchronized void notifyAwait(String oaid) {
        Agl.d("MsaMdidService method notifyAwait oaid:%s;  mIAwaitList(%s)", oaid, mAwaitList.size());
        for (IAwait<String> iAwait : mAwaitList) {
            iAwait.onSuccess(oaid);
        }
        mAwaitList.clear();
        handler.removeCallbacksAndMessages(null);
        mIsSuccess.set(false);
    }

    @Override
    public void onServiceLoad(Object initParam) {

    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    /**
     * The "get_oaid" event's payload is JSON holding the current mOaid, which is empty when a
     * dirty value was blanked.
     */
    private void sendOAIDTOBigdata() {
        Map<String, String> map = new HashMap<>();
        map.put("event_name", "get_oaid");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oaid", mOaid);

        map.put("event_payload", jsonObject.toJSONString());

        mBigDataMonitorService.doMonitor("client_sdk_event", map);
    }
}
