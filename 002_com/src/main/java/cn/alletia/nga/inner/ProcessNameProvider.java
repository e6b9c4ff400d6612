/*
 * Application.getProcessName needs API level 28; the context argument is unused.
 */
package cn.alletia.nga.inner;

import android.app.Application;
import android.content.Context;

public class ProcessNameProvider {
    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }
}
