/*
 * Each test shapes the test server's channel answer or the appKey before init, then checks what
 * the listener heard, what was logged under MergeSDK, or which dialog is showing.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvatix.mergeSdk.merge.UpdateDialog;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 and 2: initialise against the server, and the update prompt its answer may carry. */
public class InitTest extends SdkTestBase {

    @Test
    public void initHandsAdExtensionToTrackerAndTellsListener() throws Exception {
        server.channel.put("adExtension", new JSONObject().put("gdt_user_action_set_id", "set-7")
                .put("gdt_key", "key-7"));
        init();
        sdk.wdonResume(activity);
        // On resume the tracker logs actionSetId and key joined by a comma, so a message
        // containing set-7,key-7 shows that the init answer reached it.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MergeSDK")) {
            reported |= item.msg.contains("set-7,key-7");
        }
        assertTrue(reported);
    }

    @Test
    public void refusedInitReportsAndItsDialogRetries() {
        sdk.wdSetSdkListener(listener);
        // The wrong appKey makes the server refuse init with result -10.
        sdk.wdInital(activity, true, appId, "not-the-key");
        awaitHeard("result -10 签名错误");

        // A login before a successful init shows an alert carrying the init error instead of
        // logging in.
        sdk.wdLogin();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未初始化成功:签名错误", shadowOf(dialog).getMessage().toString());
        // The positive button retries init, which fails the same way, so the -10 result is heard
        // twice and "init" is never heard.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Collections.frequency(heard, "result -10 签名错误") == 2);
        assertEquals(2, Collections.frequency(heard, "result -10 签名错误"));
        assertFalse(heard.contains("init"));
    }

    @Test
    public void updateUrlPromptsInsteadOfLogin() throws Exception {
        server.channel.put("updateURL", "http://update.example/game.apk");
        init();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The button opens the update url with ACTION_VIEW and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://update.example/game.apk", view.getDataString());
        assertFalse(dialog.isShowing());

        // A login while an update is pending shows the dialog again and creates no user on the
        // server.
        sdk.wdLogin();
        idle();
        assertTrue(dialog.isShowing());
        assertTrue(server.users.isEmpty());
    }
}
