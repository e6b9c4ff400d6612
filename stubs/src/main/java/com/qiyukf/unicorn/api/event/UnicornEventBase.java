// Stand-in for the closed Qiyu customer-service SDK (Unicorn): a handler of the SDK's events that
// the app registers; the SDK hands each event to it with the callback that answers it.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T entry);
}
