/*
 * Logs under the tag MergeSDK: d and i print only while SdkManager.isShowLog() is true, but e
 * always prints, so errors show even with logging off.
 */
package com.cyvatix.mergeSdk.merge.log;

import android.util.Log;

import com.cyvatix.mergeSdk.merge.SdkManager;

public class LogUtil {
    private static final String TAG = "MergeSDK";

    public static void d(String msg) {
        if (SdkManager.getInstance().isShowLog()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (SdkManager.getInstance().isShowLog()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
