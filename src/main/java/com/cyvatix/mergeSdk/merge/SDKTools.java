/*
 * Static helpers over the private merge_sdk SharedPreferences file, plus a runtime phone-state
 * permission request.
 */
package com.cyvatix.mergeSdk.merge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class SDKTools {
    private static final String PREFS_NAME = "merge_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" rather than null for an absent key.
     */
    public static String getStringKeyForValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSharePreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The first call stores a random UUID under "uuid"; later calls return it until app data is
     * cleared, and a stored empty value counts as absent.
     */
    public static String creatUUID(Context context) {
        String uuid = getStringKeyForValue(context, "uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            setSharePreferences(context, "uuid", uuid);
        }
        return uuid;
    }

    /**
     * Asks only on API 23 and later, where runtime permissions exist, and only if the permission
     * is not yet granted; the answer arrives with request code 1.
     */
    public static void checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }
}
