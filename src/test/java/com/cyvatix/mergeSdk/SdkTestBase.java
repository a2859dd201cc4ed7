/*
 * Sets up every SDK test. startServer clears the static instance fields, builds a resumed
 * Activity, loads appId and appKey from the ZSmultil asset, and serves a MergeServer keyed with
 * them. Tests then call init or login, whose listener turns each callback into a string in heard.
 * They poll with await or awaitHeard, which advance the main looper while background work runs.
 * find walks a view tree so tests can reach dialog widgets.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.mergeSdk.merge.IUser;
import com.cyvatix.mergeSdk.merge.PluginManager;
import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.plugin.PluginRegistry;
import com.cyvatix.mergeSdk.merge.plugin.plgPay;
import com.cyvatix.mergeSdk.merge.plugin.plgUser;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.server.MergeServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MergeServer behind the proxy setting and fresh SDK singletons for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /** What a user plugin hears from init on, when each lifecycle call came before init. */
    protected static final List<String> LIFECYCLE = Arrays.asList("init", "onCreate", "onStart",
            "onPause", "onResume", "onNewIntent", "onStop", "onDestroy", "onRestart",
            "onActivityResult", "onRequestPermissionsResult");
    /**
     * Each callback is appended as text, for example "result -50 未支付" or "login 1", and tests
     * match those exact strings.
     */
    protected final List<String> heard = new ArrayList<String>();
    protected final CyvaTixListener listener = new CyvaTixListener() {
        public void onResult(int status, String msg) { heard.add("result " + status + " " + msg); }
        public void onInit() { heard.add("init"); }
        public void onLoginResult(SDKToken token) { heard.add("login " + token.getUserID()); }
        public void onPayResult(String msg) { heard.add("pay " + msg); }
        public void onLogout() { heard.add("logout"); }
        public void onExit() { heard.add("exit"); }
    };
    /**
     * CyvaTixSDK is not among the classes reset in startServer, so this is the same object in
     * every test.
     */
    protected final CyvaTixSDK sdk = CyvaTixSDK.getInstance();
    protected Activity activity;
    protected MergeServer server;
    protected String appId;
    protected String appKey;

    @Before
    public void startServer() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField
        // throws. The field is set to null before every test.
        for (Class<?> type : new Class<?>[]{SdkManager.class, plgUser.class, plgPay.class,
                PluginManager.class, PluginRegistry.class, CyvaTixPaySDK.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Properties zs = new Properties();
        zs.load(activity.getAssets().open("ZSmultil"));
        appId = zs.getProperty("appId");
        appKey = zs.getProperty("appKey");
        serve(new MergeServer(appId, appKey));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void serve(MergeServer merge) throws Exception {
        server = merge;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
    }

    protected void init() {
        sdk.wdSetSdkListener(listener);
        sdk.wdInital(activity, true, appId, appKey);
        awaitHeard("init");
    }

    protected void login() {
        init();
        sdk.wdLogin();
        // Expects user 1, which holds only while the device user is the first one the server
        // registers.
        awaitHeard("login 1");
    }

    /** A user plugin as an integrator would register it: it records each call it gets. */
    protected List<String> recordingUserPlugin() {
        final List<String> calls = new ArrayList<String>();
        // Registered under key 1. The handler returns null for every method, which would throw
        // NullPointerException from any IUser method with a primitive return type.
        PluginRegistry.getInstance().put(1, Proxy.newProxyInstance(IUser.class.getClassLoader(),
                new Class<?>[]{IUser.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        return calls;
    }

    protected void awaitHeard(String entry) {
        await(() -> heard.contains(entry));
        assertTrue(entry + " not heard in " + heard, heard.contains(entry));
    }

    protected static void await(BooleanSupplier done) {
        // Runs up to 300 rounds. Each round advances the main looper's clock by 100 ms, running
        // the tasks that fall due, then sleeps 50 ms of real time so server and background threads
        // can progress. That is at most about 15 s of sleeping. On timeout it returns without
        // failing, so callers must assert themselves.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        // Runs only the tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Visits in pre-order: the root comes before its children, and children come in index
        // order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
