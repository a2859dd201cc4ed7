/*
 * Fallback IUser with no state: login and switch go to SdkManager.verifyLogin, logout and exit go
 * straight to SdkManager's own notices, and every other hook is an empty method whose calls have
 * no effect.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.IUser;
import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

// 默认渠道：未配置用户插件时使用，由服务端按设备号(udid)登录
public class DefaultUserPlugin implements IUser {

    public DefaultUserPlugin(Activity activity) {

    }

    public void init(Activity activity) {
    }

    /**
     * "{}" is an empty JSON object, so verifyLogin gets no channel data; loginCustom passes the
     * caller's extension instead.
     */
    public void login() {
        SdkManager.getInstance().verifyLogin("{}");
    }

    public void loginCustom(String extension) {
        SdkManager.getInstance().verifyLogin(extension);
    }

    /**
     * With no channel session to end, logout is reported as done at once.
     */
    public void logout() {
        SdkManager.getInstance().onLogoutSuccess();
    }

    public void exit() {
        SdkManager.getInstance().notifyExit();
    }

    /**
     * The logout notice goes out before the new login, so listeners hear the old account end
     * first.
     */
    public void switchLogin() {
        SdkManager.getInstance().onLogoutSuccess();
        login();
    }

    public void showAccountCenter() {
    }

    public void submitExtraData(UserExtraData userExtraData) {
    }

    public void postGiftCode(String giftCode) {
    }

    public void queryAntiAddiction() {
    }

    public void realNameRegister() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
