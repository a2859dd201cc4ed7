/*
 * Drives device and account login, logout, exit and account switching through the SDK against the
 * local MergeServer, then checks what the listener heard, which users the server stored, and which
 * dialogs and toasts the SDK showed. Setting isCheckAccountPwd in the channel answer before init
 * is what sends wdLogin to the account dialog.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.server.MergeServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 7, 8, 9 and 10: device and account login, logout, exit, switching account, login with parameters. */
public class LoginTest extends SdkTestBase {

    @Test
    public void deviceLoginTakesTheUserTheServerGave() {
        // register numbers users by list size plus one, so the first device login on a fresh
        // server is user "1". The server stores the SDK's UUID as that user's udid.
        login();
        assertEquals("1", SdkManager.getInstance().getUserId());
        assertEquals(SdkManager.getInstance().getUuid(), server.users.get(0).optString("udid"));
    }

    @Test
    public void refusedDeviceLoginReportsTheServersMessage() throws Exception {
        init();
        server.stop();
        // A server with a different key fails the sign check, and its message reaches the listener
        // under status -60.
        serve(new MergeServer(appId, "another-key"));
        sdk.wdLogin();
        await(() -> heard.size() > 1);
        assertEquals(Arrays.asList("init", "result -60 msg:签名错误"), heard);
    }

    @Test
    public void accountDialogChecksInputThenLogsInAndSavesThePair() throws Exception {
        server.channel.put("isCheckAccountPwd", "1");
        init();
        sdk.wdLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With both fields empty, the click stops on the device: a toast appears and no request
        // reaches the server.
        button(dialog, "登  录").performClick();
        idle();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.users.isEmpty());

        fill(dialog, "alice", "pw1");
        button(dialog, "登  录").performClick();
        // The unknown name is registered with the given password as user 1, and the SDK saves the
        // pair.
        awaitHeard("login 1");
        assertEquals("alice", server.users.get(0).getString("user"));
        assertEquals("alice", SDKTools.getStringKeyForValue(activity, "user"));
        assertEquals("pw1", SDKTools.getStringKeyForValue(activity, "pwd"));
    }

    @Test
    public void wrongPasswordBringsTheDialogBackAndOtherWayLogsInByDevice() throws Exception {
        // alice has no udid field, so the later device login cannot match her and registers user
        // 2.
        server.users.add(new JSONObject().put("userID", "1").put("user", "alice").put("pwd", "right"));
        server.channel.put("isCheckAccountPwd", "1");
        init();
        sdk.wdLogin();
        Dialog first = ShadowDialog.getLatestDialog();
        fill(first, "alice", "wrong");
        button(first, "登  录").performClick();
        // After the refusal the SDK shows a new dialog object, so the wait is for the latest
        // dialog to change.
        await(() -> ShadowDialog.getLatestDialog() != first);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals("登录失败:密码错误", ShadowToast.getTextOfLatestToast());

        button(again, "使用其他方式登录").performClick();
        awaitHeard("login 2");
        assertEquals(Arrays.asList("init", "login 2"), heard);
    }

    @Test
    public void accountFromInitAnswerLogsInByItself() throws Exception {
        // User and pwd in the channel answer make init log in by account, with no wdLogin call.
        server.channel.put("user", "bob").put("pwd", "pw2");
        init();
        awaitHeard("login 1");
        assertEquals("bob", server.users.get(0).getString("user"));
    }

    @Test
    public void switchAccountLogsOutThenInAgain() {
        login();
        SdkManager.getInstance().switchAccount();
        // The device login after logout finds the same udid, so user 1 comes back.
        await(() -> heard.size() == 4);
        assertEquals(Arrays.asList("init", "login 1", "logout", "login 1"), heard);
    }

    @Test
    public void loginWithParamSendsThemToTheServer() {
        init();
        SdkManager.getInstance().loginWithParam("not json");
        awaitHeard("result -60 msg:");
        SdkManager.getInstance().loginWithParam("{\"openid\":\"o-1\"}");
        awaitHeard("login 1");
    }

    @Test
    public void logoutTellsListener() {
        login();
        sdk.wdLogout();
        idle();
        assertEquals(Arrays.asList("init", "login 1", "logout"), heard);
    }

    @Test
    public void exitTellsListener() {
        init();
        sdk.wdExit();
        // There is no idle or wait here, so the exit callback must arrive during wdExit itself.
        assertEquals(Arrays.asList("init", "exit"), heard);
    }

    private static Button button(Dialog dialog, String text) {
        for (Button button : find(dialog.getWindow().getDecorView(), Button.class)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void fill(Dialog dialog, String user, String pwd) {
        // Relies on the account field coming before the password field in the depth-first order
        // that find returns.
        List<EditText> edits = find(dialog.getWindow().getDecorView(), EditText.class);
        edits.get(0).setText(user);
        edits.get(1).setText(pwd);
    }
}
