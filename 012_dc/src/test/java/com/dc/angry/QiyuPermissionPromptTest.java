/*
 * Checks the handler that runs before the customer-service library asks for permissions.
 * PermissionEventHandler.onEvent takes a scene type and a permission list and shows a
 * PermissionDialog that explains them. Confirm reports through onProcessEventSuccess, and cancel
 * reports through onInterceptEvent. One scene shows a toast instead and calls neither. The main
 * looper must be idled after an event before its dialog can be read.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dc.angry.plugin_servant_qiyu.PermissionDialog;
import com.dc.angry.plugin_servant_qiyu.PermissionEventHandler;
import com.dc.angry.plugin_servant_qiyu.R;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import dcsdkhost.GameActivity;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Qiyu customer service asks the app before it asks for permissions: the prompt explains why, and the player goes on or stops. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class QiyuPermissionPromptTest {
    @Test
    public void thePromptExplainsTheScenePermissionsAndPassesTheAnswerOn() {
        // A real GameActivity built through Robolectric is the context that the handler shows its
        // dialog and toast from.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PermissionEventHandler handler = new PermissionEventHandler(game);
        List<String> answers = new ArrayList<>();
        EventCallback<RequestPermissionEventEntry> callback = new EventCallback<RequestPermissionEventEntry>() {
            @Override
            public void onProcessEventSuccess(RequestPermissionEventEntry entry) {
                answers.add("go on " + entry.getScenesType());
            }

            @Override
            public void onInterceptEvent() {
                answers.add("stop");
            }
        };
        // Scene 8 with RECORD_AUDIO: the dialog text must contain both expected phrases, and
        // confirm must report "go on 8".
        handler.onEvent(new RequestPermissionEventEntry(8, List.of(Manifest.permission.RECORD_AUDIO)), game, callback);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissionDialog);
        String text = ((TextView) prompt.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.contains("语音功能") && text.contains("麦克风"));
        prompt.findViewById(R.id.button_confirm).performClick();

        // Scene 7 with CAMERA is cancelled, which must report "stop".
        handler.onEvent(new RequestPermissionEventEntry(7, List.of(Manifest.permission.CAMERA)), game, callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertEquals(List.of("go on 8", "stop"), answers);

        // Scene 10 with POST_NOTIFICATIONS shows a toast and leaves answers at two entries, so the
        // callback is not called for it.
        handler.onEvent(new RequestPermissionEventEntry(10, List.of(Manifest.permission.POST_NOTIFICATIONS)), game, callback);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("通知栏权限"));
        assertEquals("the notification scene asks no prompt", 2, answers.size());
    }
}
