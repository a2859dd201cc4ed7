/*
 * Runs one HongGuan session end to end against a local MergeServer built from the appId and appKey
 * in the ZSmultil asset. The JVM's HTTP proxy is pointed at the server's port so plain-http
 * requests land there, then init, login, role submission, pay, logout and exit run in that order.
 * After each call that answers through TgPlatFormListener, await pumps the Robolectric main looper
 * until print has put that callback's name into heard, so each step starts only after the one
 * before it has reported. Finally it prints what the server stored and stops it.
 */
package com.lanvadex.msdk.api.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.cyvatix.server.MergeServer;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the publisher platform's part: loads HongGuan and drives it as the platform would, against
 * MergeServer, printing each callback that the platform hears.
 */
@RunWith(RobolectricTestRunner.class)
public class HongGuanExample {
    /**
     * Names of the callbacks heard so far, in order; await only checks membership, so a callback
     * heard twice counts once.
     */
    private final List<String> heard = new ArrayList<String>();

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Properties zs = new Properties();
        zs.load(activity.getAssets().open("ZSmultil"));
        MergeServer server = new MergeServer(zs.getProperty("appId"), zs.getProperty("appKey"));
        // start() returns the port the server listens on; the proxy properties below send every
        // plain-http URL connection in this JVM through it, whatever host the request names.
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));

        TgPlatFormListener listener = new TgPlatFormListener() {
            public void InitCallback(int code, Bundle bundle) { print("InitCallback", code, bundle); }
            public void LoginCallback(int code, Bundle bundle) { print("LoginCallback", code, bundle); }
            public void ChangeAccountCallback(int code, Bundle bundle) { print("ChangeAccountCallback", code, bundle); }
            public void payCallback(int code, Bundle bundle) { print("payCallback", code, bundle); }
            public void LoginOutCallback(int code, Bundle bundle) { print("LoginOutCallback", code, bundle); }
            public void ExitCallback(int code, Bundle bundle) { print("ExitCallback", code, bundle); }
        };
        HongGuan hongGuan = new HongGuan(activity, new InitBeanmayi(), listener);

        hongGuan.initPaltform(listener, false);
        await("InitCallback");
        // Runs only once InitCallback has been heard, so login starts after init has reported.
        hongGuan.loginPaltform(new RequestParams(), hongGuan.loginInfo(), 1);
        await("LoginCallback");

        HashMap<String, String> role = new HashMap<String, String>();
        role.put("roleid", "r1");
        role.put("rolename", "勇者");
        role.put("roleLevel", "1");
        role.put("roleCTime", "1767225600");
        role.put("vip", "0");
        role.put("serverId", "1");
        role.put("serverName", "一区");
        hongGuan.sendInfoAboutGame("createRoleInfo", role);

        HashMap<String, String> userMap = new HashMap<String, String>();
        userMap.put("goodsNum", "60");
        userMap.put("goodsId", "1");
        userMap.put("goodName", "60元宝");
        userMap.put("gooddescribe", "60元宝");
        userMap.put("money", "6");
        userMap.put("roleid", "r1");
        userMap.put("rolename", "勇者");
        userMap.put("roleLevel", "1");
        userMap.put("server", "1");
        userMap.put("serverName", "一区");
        userMap.put("vipLevel", "0");
        // The JSONObject carries order cp-0001 alongside the purchase fields in userMap.
        hongGuan.payPaltform(new RequestParams(), activity, userMap, new JSONObject().put("order", "cp-0001"));
        await("payCallback");
        hongGuan.zhuxiao(activity);
        await("LoginOutCallback");
        hongGuan.exitGame(activity);
        await("ExitCallback");

        System.out.println("server users: " + server.users);
        System.out.println("server orders: " + server.orders.values());
        System.out.println("server roles: " + server.roles);
        server.stop();
    }

    private void print(String callback, int code, Bundle bundle) {
        System.out.println(callback + " " + code + " " + bundle);
        heard.add(callback);
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds, idling the main looper each round
     * so callbacks posted to it can run; if the name never appears it fails with an AssertionError
     * such as "no payCallback".
     */
    private void await(String callback) throws InterruptedException {
        for (int i = 0; i < 400 && !heard.contains(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!heard.contains(callback)) {
            throw new AssertionError("no " + callback);
        }
    }
}
