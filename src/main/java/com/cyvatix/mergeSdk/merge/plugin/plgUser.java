/*
 * Provides one shared user-account facade that relays login, logout, account-center, gift-code,
 * anti-addiction, real-name and extra-data calls to a single IUser plugin. It also relays each
 * Activity lifecycle and permission callback to that plugin. The first getInstance call fetches
 * the plugin from PluginManager by id 1, falling back to a DefaultUserPlugin built with that
 * call's Activity. Each relay logs its own name through LogUtil and then calls the plugin method
 * of the same name, except login(String), which goes to loginCustom. No call order is enforced
 * here; init and every other method simply pass through.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.IUser;
import com.cyvatix.mergeSdk.merge.PluginManager;
import com.cyvatix.mergeSdk.merge.impl.DefaultUserPlugin;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public class plgUser {

    private static plgUser instance;
    private static Object mLock = new Object();
    /**
     * Assigned once in the constructor and never reassigned, so every call on the instance reaches
     * the same plugin.
     */
    private IUser userPlugin;

    private plgUser(Activity activity) {
        userPlugin = (IUser) PluginManager.getInstance().getPlugin(1);
        if (userPlugin == null) {
            userPlugin = new DefaultUserPlugin(activity);
        }
    }

    /**
     * Synchronizing on mLock lets concurrent first calls build only one instance. The Activity
     * argument matters only for that construction; later callers get the object bound to whatever
     * the first call produced.
     */
    public static plgUser getInstance(Activity context) {
        synchronized (mLock) {
            if (instance == null) {
                instance = new plgUser(context);
            }
            return instance;
        }
    }

    public void exit() {
        if (userPlugin != null) {
            LogUtil.d("exit");
            userPlugin.exit();
        }
    }

    /**
     * Calls the plugin directly without the null check the other relays use.
     */
    public void init(Activity activity) {
        LogUtil.d("init plgUser");
        userPlugin.init(activity);
    }

    public void login() {
        if (userPlugin != null) {
            LogUtil.d("login");
            userPlugin.login();
        }
    }

    /**
     * This overload routes a caller-supplied extension string to loginCustom instead of login, and
     * is logged as "loginCustom".
     */
    public void login(String extension){
        if(userPlugin != null) {
            LogUtil.d("loginCustom");
            userPlugin.loginCustom(extension);
        }
    }

    public void logout() {
        if (userPlugin != null) {
            LogUtil.d("logout");
            userPlugin.logout();
        }
    }

    /**
     * Passes requestCode, resultCode and data to the plugin unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (userPlugin != null) {
            LogUtil.d("onActivityResult");
            userPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (userPlugin != null) {
            LogUtil.d("onConfigurationChanged");
            userPlugin.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Logs the Activity's string form along with the event; none of the other lifecycle relays
     * logs its argument.
     */
    public void onCreate(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onCreate " + activity);
            userPlugin.onCreate(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onDestroy");
            userPlugin.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (userPlugin != null) {
            LogUtil.d("onNewIntent");
            userPlugin.onNewIntent(intent);
        }
    }

    public void onPause(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onPause");
            userPlugin.onPause(activity);
        }
    }

    /**
     * Hands the permissions and grantResults arrays to the plugin as received.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (userPlugin != null) {
            LogUtil.d("onRequestPermissionsResult");
            userPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onRestart");
            userPlugin.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onResume");
            userPlugin.onResume(activity);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (userPlugin != null) {
            LogUtil.d("onSaveInstanceState");
            userPlugin.onSaveInstanceState(outState);
        }
    }

    public void onStart(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onStart");
            userPlugin.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        if (userPlugin != null) {
            LogUtil.d("onStop");
            userPlugin.onStop(activity);
        }
    }

    public void postGiftCode(String giftCode){
        if(userPlugin != null) {
            LogUtil.d("postGiftCode");
            userPlugin.postGiftCode(giftCode);
        }
    }

    public void queryAntiAddiction() {
        if (userPlugin != null) {
            LogUtil.d("queryAntiAddiction");
            userPlugin.queryAntiAddiction();
        }
    }

    public void realNameRegister() {
        if (userPlugin != null) {
            LogUtil.d("realNameRegister");
            userPlugin.realNameRegister();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            LogUtil.d("showAccountCenter");
            userPlugin.showAccountCenter();
        }
    }

    /**
     * Logs the data object's string form, then hands that same object to the plugin.
     */
    public void submitExtraData(UserExtraData userExtraData) {
        if (userPlugin != null) {
            LogUtil.d("submitExtraData:" + userExtraData);
            userPlugin.submitExtraData(userExtraData);
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            LogUtil.d("switchLogin");
            userPlugin.switchLogin();
        }
    }
}
