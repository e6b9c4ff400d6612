/*
 * Bound service that answers identifier requests from MsaMdidService. A message with what 17
 * starts the MDID SDK, and the OAID from its callback goes back to the request's replyTo
 * Messenger. Messages with other codes get no reply, and an SDK exception is caught with no reply,
 * which leaves the client to its own timeout.
 */
package com.dc.angry.plugin_midid_oaid.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.dc.angry.utils.log.Agl;

public class MsaOaidService extends Service {

    public MsaOaidService() {
    }

    public Messenger serviceMessenger = new Messenger(new Handler(msg -> {
        // Kept in a local because the SDK callback runs later, after this handler has returned.
        Messenger clientMessenger = msg.replyTo;
        if (msg.what == 17) {
            Agl.i("MsaMdidService service 服务端收到获取OAID请求，开始获取OAID");
            try {
                MdidSdkHelper.InitSdk(getApplication(), true, (b, iIdentifierListener) -> {
                    String oaid = iIdentifierListener.getOAID();
                    Agl.d("MsaMdidService service oaid:  %s", oaid);
                    sendOaid(clientMessenger, oaid);
                });
            } catch (Exception e) {
            }
        }

        return false;
    }));

    @Override
    public IBinder onBind(Intent intent) {
        Agl.i("MsaMdidService service onBind");
        // The client wraps this binder in a Messenger to send the what 17 request.
        return serviceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        Agl.i("MsaMdidService service onCreate:");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Agl.i("MsaMdidService service onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Agl.i("MsaMdidService service onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * The messenger passed in is the client's replyTo. The reply sets no what code; the client
     * reads only the "oaid" bundle entry.
     */
    public final void sendOaid(Messenger serviceMessenger, String oaid) {
        try {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("oaid", oaid);
            msg.setData(bundle);
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            Agl.i("MsaMdidService service 服务端收到获取OIAD请求，异常了");
            e.printStackTrace();
        }
    }
}
