/*
 * Answers permission-request events from the unicorn event API by showing a PermissionDialog that
 * explains which permissions are needed. onEvent turns the event's permission list into readable
 * labels through joinPermissionLabels and the map filled in the constructor. It then picks a
 * wording from the event's scene type. When the user confirms, it reports success through the
 * callback; when the user cancels or presses back, it intercepts the event. One scene type shows
 * only a toast and leaves the callback untouched.
 */
package com.dc.angry.plugin_servant_qiyu;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionEventHandler implements UnicornEventBase<RequestPermissionEventEntry> {

    /**
     * Used only for the toast. The dialog is built on the context passed with each event.
     */
    public Context context;

    /**
     * 权限的 label 词典
     */
    public Map<String, String> permissionLabels = new HashMap<>();

    /**
     * Several permissions share a label; for example, both storage permissions map to the same
     * storage label, so they collapse to one entry when joined.
     */
    public PermissionEventHandler(Context context) {
        this.context = context;
        permissionLabels.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionLabels.put(Manifest.permission.CAMERA, "相机");
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.READ_MEDIA_AUDIO, "多媒体文件");
        permissionLabels.put(Manifest.permission.READ_MEDIA_IMAGES, "多媒体文件");
        permissionLabels.put(Manifest.permission.READ_MEDIA_VIDEO, "多媒体文件");
        permissionLabels.put(Manifest.permission.POST_NOTIFICATIONS, "通知栏权限");
    }

    /**
     * Maps each permission to its label, skips unknown permissions, and drops duplicates through
     * the HashSet before joining with "、". Returns "" for a null list, an empty list, or a list of
     * only unknown permissions. Example: [RECORD_AUDIO, READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE] gives the microphone label and the storage label once each, in
     * HashSet iteration order, so that order is not fixed.
     */
    public final String joinPermissionLabels(List<String> permissionList) {
        if (permissionList == null || permissionList.size() == 0) {
            return "";
        }
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < permissionList.size(); i++) {
            if (!TextUtils.isEmpty(permissionLabels.get(permissionList.get(i)))) {
                labels.add(permissionLabels.get(permissionList.get(i)));
            }
        }
        if (labels.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = labels.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            builder.append("、");
        }
        // Strips the separator appended after the last label.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public void onEvent(RequestPermissionEventEntry entry, Context context, EventCallback<RequestPermissionEventEntry> callback) {
        int type = entry.getScenesType();
        // Scene type 10 only shows a toast about needing notification permission on Android 13. It
        // returns without calling the callback, so the request is neither confirmed nor
        // intercepted.
        if (type == 10) {
            Toast.makeText(this.context, "适配Android13,没有通知栏权限,需要给通知栏权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty label falls back to the generic "相关" in every wording below.
        String label = joinPermissionLabels(entry.getPermissionList());
        String content = "为保证您功能的正常使用，需要使用您的"
                + (TextUtils.isEmpty(label) ? "相关" : label)
                + "权限，拒绝或取消不影响使用其他服务。";

        // Types 8, 4 to 6, 7 and 1 swap in feature-specific wording; any other type keeps the
        // generic message built above.
        if (type == 8) {
            content = "为保证您语音功能的正常使用，需要使用您的"
                    + (TextUtils.isEmpty(label) ? "相关" : label)
                    + "权限，拒绝或取消不影响使用其他服务。";
        } else if (type == 4
                || type == 5
                || type == 6) {
            content = "为保证您媒体功能的正常使用，需要使用您的"
                    + (TextUtils.isEmpty(label) ? "相关" : label)
                    + "权限，拒绝或取消不影响使用其他服务。";
        } else if (type == 7) {
            content = "为保证您拍照功能的正常使用，需要使用您的"
                    + (TextUtils.isEmpty(label) ? "相关" : label)
                    + "权限，拒绝或取消不影响使用其他服务。";
        } else if (type == 1) {
            content = "为保证您拍摄功能的正常使用，需要使用您的"
                    + (TextUtils.isEmpty(label) ? "相关" : label)
                    + "权限，拒绝或取消不影响使用其他服务。";
        }

        // Confirm reports the entry as processed; cancel intercepts the event.
        PermissionDialog dialog = new PermissionDialog(context, content, () -> {
            callback.onProcessEventSuccess(entry);
        }, () -> {
            callback.onInterceptEvent();
        });
        // Must run before show(), because show() triggers onCreate and its setContentView, after
        // which window features can no longer be requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches are ignored, so the dialog closes only through a button or the back key,
        // and each of those calls the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Only the first back press (repeat count 0) is handled: it intercepts the event and
            // cancels the dialog. Returning true consumes the key, so the default back handling,
            // which would close the dialog without a callback, does not run.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                callback.onInterceptEvent();
                dialog.cancel();
                return true;
            }
            return false;
        });
        dialog.show();
    }

    @Override
    public boolean onDenyEvent(Context context, RequestPermissionEventEntry entry) {
        // Returns false for every deny event without looking at its arguments.
        return false;
    }
}
