package com.cyvatix.mergeSdk.merge.utils;

// Stand-in for the ad platform's tracking SDK, which is not rebuilt here: it keeps the ids
// that the init answer carried and reports the app start for them through LogUtil.

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.log.LogUtil;

/**
 * Keeps the ids from the init answer and reports the app start. It uses LogUtil.e, so output
 * appears regardless of isShowLog.
 */
public class AdTracker {
    private static AdTracker instance;
    private String actionSetId;
    private String key;

    private AdTracker() {

    }

    public static AdTracker getInstance() {
        if (instance == null) {
            instance = new AdTracker();
        }
        return instance;
    }

    /**
     * A later call replaces both ids; the activity is not kept.
     */
    public void track(Activity activity, String actionSetId, String key) {
        this.actionSetId = actionSetId;
        this.key = key;
        LogUtil.e("ad tracking:" + actionSetId);
    }

    /**
     * Reports on every resume after track, and nothing before it. InitTest looks for
     * "set-7,key-7".
     */
    public void onResume() {
        if (actionSetId != null) {
            LogUtil.e("ad start_app reported:" + actionSetId + "," + key);
        }
    }
}
