/*
 * Exercises HongGuan through its platform-facing methods. A TgPlatFormListener proxy records each
 * callback as its method name and first argument, and keeps the Bundle of the latest call per
 * method. In these tests, 1 comes back on success and 2 on refusal or unpaid. Init, login, pay,
 * role reports, logout, exit and lifecycle calls reach the local MergeServer and the SDK
 * underneath. Each test builds a new HongGuan after SdkTestBase has reset the singletons.
 */
package com.lanvadex.msdk.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.cyvatix.mergeSdk.SdkTestBase;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.server.MergeServer;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.http.RequestParams;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Jobs 15 to 21: HongGuan driven the way the publisher's platform drives it. */
public class HongGuanTest extends SdkTestBase {
    private final List<String> platformHeard = new ArrayList<String>();
    /**
     * Holds only the last Bundle per method name; an earlier one under the same name is
     * overwritten.
     */
    private final HashMap<String, Bundle> bundles = new HashMap<String, Bundle>();
    private TgPlatFormListener platform;
    private HongGuan hongGuan;

    @Before
    public void loadAdapter() {
        // The token is static, so it is emptied before each test;
        // loginCallsBackAndSetsPlatformToken checks that it is set afterwards.
        LoginInfomayi.zhognshangToken = "";
        platform = recording(platformHeard);
        hongGuan = new HongGuan(activity, new InitBeanmayi(), platform);
    }

    @Test
    public void initCallsBackWithIsExit() {
        hongGuan.initPaltform(platform, true);
        awaitPlatform("InitCallback 1");
        // Passing true to initPaltform comes back as isexit true in the init Bundle.
        assertTrue(bundles.get("InitCallback").getBoolean("isexit"));
    }

    @Test
    public void refusedInitCallsBackFailure() throws Exception {
        server.stop();
        serve(new MergeServer(appId, "another-key"));
        hongGuan.initPaltform(platform, false);
        // The different key fails MergeServer's sign check, so init reports code 2.
        awaitPlatform("InitCallback 2");
    }

    @Test
    public void loginCallsBackAndSetsPlatformToken() {
        initAndLogin();
        Bundle bundle = bundles.get("LoginCallback");
        assertEquals("1", bundle.getString("uid"));
        // The token handed to the platform is the same string kept in the static field.
        assertEquals(LoginInfomayi.zhognshangToken, bundle.getString("token"));
        assertTrue(LoginInfomayi.zhognshangToken.length() > 0);

        // A login of type 2 after a login is reported as ChangeAccountCallback, not LoginCallback.
        hongGuan.loginPaltform(new RequestParams(), hongGuan.loginInfo(), 2);
        awaitPlatform("ChangeAccountCallback 1");
    }

    @Test
    public void payCallsBackUnpaidThenPaid() throws Exception {
        // Account login returns the stored record minus userID as its extension, so these payment
        // keys reach the SDK. The pay results below then follow CyvaTixPaySDK's paid flag.
        server.users.add(new JSONObject().put("userID", "1").put("user", "acc").put("pwd", "pw")
                .put("appid", "9").put("cpLoginKey", "lk").put("cpPayKey", "pk"));
        server.channel.put("isCheckAccountPwd", "1").put("user", "acc").put("pwd", "pw");
        hongGuan.initPaltform(platform, false);
        // With isCheckAccountPwd, user and pwd in the channel answer, init logs in as acc by
        // itself. This is reported as ChangeAccountCallback 1.
        awaitPlatform("ChangeAccountCallback 1");

        HashMap<String, String> userMap = new HashMap<String, String>();
        for (String key : new String[]{"goodsNum", "goodsId", "money", "roleLevel"}) {
            userMap.put(key, "6");
        }
        hongGuan.payPaltform(new RequestParams(), activity, userMap, new JSONObject().put("order", "cp-1"));
        awaitPlatform("payCallback 2");
        // The order field of the JSON passed to payPaltform becomes the server order's gameOrder.
        assertEquals("cp-1", server.orders.values().iterator().next().getString("gameOrder"));
        CyvaTixPaySDK.getInstance().setPaid(true);
        hongGuan.payPaltform(new RequestParams(), activity, userMap, new JSONObject().put("order", "cp-2"));
        awaitPlatform("payCallback 1");
    }

    @Test
    public void roleDataReachesServerWithItsDataType() throws Exception {
        initAndLogin();
        HashMap<String, String> infos = new HashMap<String, String>();
        infos.put("roleid", "r-1");
        infos.put("roleCTime", "1767225600");
        infos.put("serverId", "3");
        // The four names map, in this order, to dataType 1 to 4, all under user 1.
        for (String name : new String[]{"loginServer", "createRoleInfo", "enterGameView", "postRoleLevel"}) {
            hongGuan.sendInfoAboutGame(name, infos);
        }
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, server.roles.get(i).getInt("dataType"));
            assertEquals("1", server.roles.get(i).getString("userID"));
        }
    }

    @Test
    public void logoutCallsBack() {
        initAndLogin();
        hongGuan.zhuxiao(activity);
        awaitPlatform("LoginOutCallback 1");
    }

    @Test
    public void exitCallsBackAndClearsToken() {
        initAndLogin();
        hongGuan.exitGame(activity);
        // Checked with no wait, so the exit callback comes during exitGame.
        assertTrue(platformHeard.contains("ExitCallback 1"));
        assertEquals("", LoginInfomayi.zhognshangToken);

        List<String> other = new ArrayList<String>();
        hongGuan.logoutget(recording(other));
        // The listener given to logoutget hears ExitCallback 1 and nothing else.
        assertEquals(Arrays.asList("ExitCallback 1"), other);
    }

    @Test
    public void lifecycleReachesTheSdkOnceInitSucceeds() {
        List<String> calls = recordingUserPlugin();
        hongGuan.initPaltform(platform, false);
        hongGuan.onStart();
        hongGuan.onPause();
        hongGuan.onResume();
        hongGuan.onNewIntent(new Intent());
        hongGuan.onStop();
        hongGuan.onDestroy();
        hongGuan.onRestart();
        hongGuan.onActivityResult(1, 0, null);
        hongGuan.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Calls made through HongGuan before init finishes are held, then delivered as LIFECYCLE.
        assertTrue(calls.isEmpty());
        awaitPlatform("InitCallback 1");
        assertEquals(LIFECYCLE, calls);
    }

    private void initAndLogin() {
        hongGuan.initPaltform(platform, false);
        awaitPlatform("InitCallback 1");
        hongGuan.loginPaltform(new RequestParams(), hongGuan.loginInfo(), 1);
        awaitPlatform("LoginCallback 1");
    }

    private void awaitPlatform(String entry) {
        await(() -> platformHeard.contains(entry));
        assertTrue(entry + " not heard in " + platformHeard, platformHeard.contains(entry));
    }

    private TgPlatFormListener recording(List<String> into) {
        return (TgPlatFormListener) Proxy.newProxyInstance(TgPlatFormListener.class.getClassLoader(),
                new Class<?>[]{TgPlatFormListener.class}, (proxy, method, args) -> {
                    // Assumes every method it receives takes the code first and a Bundle second;
                    // any other shape would fail on args.
                    into.add(method.getName() + " " + args[0]);
                    bundles.put(method.getName(), (Bundle) args[1]);
                    return null;
                });
    }
}
