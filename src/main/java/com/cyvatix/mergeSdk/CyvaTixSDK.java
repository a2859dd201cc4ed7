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

    public static CyvaTixSDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixSDK();
        }
        return instance;
    }

    public void wdSetSdkListener(CyvaTixListener listener) {
        SdkManager.getInstance().addListener(listener);
    }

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

    public void wdPay(PayParams params, boolean doGetOrderID) {
        SdkManager.getInstance().pay3(params, doGetOrderID);
    }

    public void wdLogout() {
        SdkManager.getInstance().logout2();
    }

    public void wdExit() {
        SdkManager.getInstance().exit2();
    }

    public void wdSubmitExtraData(UserExtraData data) {
        SdkManager.getInstance().submitExtraData2(data);
    }

    public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult2(requestCode, resultCode, data);
    }

    public void wdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult2(requestCode, permissions, grantResults);
    }

    public void wdonStart(Activity activity) {
        SdkManager.getInstance().onStart2(activity);
    }

    public void wdonPause(Activity activity) {
        SdkManager.getInstance().onPause2(activity);
    }

    public void wdonResume(Activity activity) {
        SdkManager.getInstance().onResume2(activity);
    }

    public void wdonNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent2(intent);
    }

    public void wdonStop(Activity activity) {
        SdkManager.getInstance().onStop2(activity);
    }

    public void wdonDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy2(activity);
    }

    public void wdonRestart(Activity activity) {
        SdkManager.getInstance().onRestart2(activity);
    }
}
