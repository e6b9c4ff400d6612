/*
 * Checks and requests runtime permissions through a builder: permission names them, callback sets
 * who hears the answer, and request runs it. If every permission is already held, request answers
 * at once. Otherwise it stores one pending request in a static field and starts
 * PermissionActivity. The activity reads that request when it is created, asks the system only for
 * the permissions still missing, and on the system's result clears the field, finishes, and calls
 * onGranted or onDenied. Every access to the pending field holds the class lock.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions. A request for permissions not yet granted opens {@link PermissionActivity},
 * which asks the system and hands the answer to the callback.
 */
public final class PermissionUtils {
    /**
     * Holds one request at a time. A later request() overwrites it, so the result goes to the
     * latest callback.
     */
    private static Request pending;

    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * Returns true for an empty list, and false at the first permission the application does not
     * hold.
     */
    public static boolean isGranted(List<String> permissions) {
        for (String permission : permissions) {
            if (Utils.getApp().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * When every permission is already held, the callback runs at once on the calling thread and
     * no screen starts. A null callback is allowed on both paths.
     */
    public void request() {
        if (isGranted(Arrays.asList(permissions))) {
            if (callback != null) callback.onGranted();
            return;
        }
        synchronized (PermissionUtils.class) {
            pending = new Request(permissions, callback);
        }
        Context app = Utils.getApp();
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private static final class Request {
        final String[] permissions;
        final SimpleCallback callback;

        Request(String[] permissions, SimpleCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    /** A screen without content that asks the system for the pending permissions. */
    public static class PermissionActivity extends Activity {
        private static final int REQUEST_CODE = 0x5c;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Request request;
            synchronized (PermissionUtils.class) {
                request = pending;
            }
            // With no pending request, as when the screen is recreated after the result was taken,
            // it closes without asking.
            if (request == null) {
                finish();
                return;
            }
            // Only permissions still missing are asked for, so the system's result covers just
            // those.
            List<String> missing = new ArrayList<>();
            for (String permission : request.permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Request request;
            // Taking and clearing the request under the lock hands each stored request to exactly
            // one result.
            synchronized (PermissionUtils.class) {
                request = pending;
                pending = null;
            }
            finish();
            if (request == null || request.callback == null) return;
            // Granted only if there is at least one result and every result is PERMISSION_GRANTED,
            // so an empty result counts as denied. Example: {GRANTED, DENIED} calls onDenied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) request.callback.onGranted();
            else request.callback.onDenied();
        }
    }
}
