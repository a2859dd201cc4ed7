/*
 * User plugin contract, loaded as plugin type 1 by PluginManager.getPlugin through a public
 * constructor taking an Activity. It pairs account actions with a hook for each Activity
 * lifecycle, permission, configuration and result event, so an implementation can follow the host
 * activity; DefaultUserPlugin leaves most of them empty.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public interface IUser {

    void init(Activity activity);

    void login();

    /**
     * DefaultUserPlugin passes extension straight to SdkManager.verifyLogin, where its login()
     * sends "{}".
     */
    void loginCustom(String extension);

    void logout();

    void exit();

    void switchLogin();

    void showAccountCenter();

    void submitExtraData(UserExtraData userExtraData);

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void realNameRegister();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Bundle outState);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
