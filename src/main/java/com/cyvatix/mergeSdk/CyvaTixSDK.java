/*
 * Game-facing facade in which each public method forwards one call to the SdkManager singleton and
 * keeps no state of its own. InitTest registers the listener before wdInital, and a login before a
 * successful init only shows the init error; the wdon methods pass Activity lifecycle, permission
 * and result events through.
 */
package com.cyvatix.mergeSdk;

import android.app.Activity;
import android.content.Intent;

import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public class CyvaTixSDK {
    private static CyvaTixSDK instance;

    private CyvaTixSDK() {

    }

    /**
     * Lazily creates the single instance on the first call; later calls return the same object.
     */
    public static CyvaTixSDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixSDK();
        }
        return instance;
    }

    public void wdSetSdkListener(CyvaTixListener listener) {
        SdkManager.getInstance().addListener(listener);
    }

    /**
     * The appId and appKey go to SdkManager.setup before initSdk begins; a key the server rejects
     * ends in a -10 result rather than an exception, as InitTest shows.
     */
    public void wdInital(Activity activity, boolean debug, String appId, String appKey) {
        SdkManager.getInstance().setup(activity, appId, appKey);
        SdkManager.getInstance().initSdk(activity, debug);
    }

    public void wdRunOnMainThread(Runnable runnable) {
        SdkManager.getInstance().runOnMainThread(runnable);
    }

    public void wdLogin() {
        SdkManager.getInstance().startLogin();
    }

    public void wdRealName() {
        SdkManager.getInstance().startRealNameRegister();
    }

    /**
     * doGetOrderID is handed to SdkManager.pay unchanged.
     */
    public void wdPay(PayParams params, boolean doGetOrderID) {
        SdkManager.getInstance().pay(params, doGetOrderID);
    }

    public void wdLogout() {
        SdkManager.getInstance().logout();
    }

    public void wdExit() {
        SdkManager.getInstance().exit();
    }

    public void wdSubmitExtraData(UserExtraData data) {
        SdkManager.getInstance().submitExtraData(data);
    }

    public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Codes pass through unchanged; SDKTools.checkPermission asks with request code 1, and the
     * answer comes back through here.
     */
    public void wdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void wdonStart(Activity activity) {
        SdkManager.getInstance().onStart(activity);
    }

    public void wdonPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    public void wdonResume(Activity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    public void wdonNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }

    public void wdonStop(Activity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    public void wdonDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }

    public void wdonRestart(Activity activity) {
        SdkManager.getInstance().onRestart(activity);
    }
}
