/*
 * Shares plain text through the system chooser, launched from SdkManager's current activity.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.app.Activity;
import android.content.Intent;

import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.param.ShareParams;

public class ShareHelper {
    private static ShareHelper instance;

    private ShareHelper() {

    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * SdkManager.getActivity() must return an activity or startActivity fails; the title fills
     * both EXTRA_SUBJECT and the chooser heading, and the content fills EXTRA_TEXT.
     */
    public void share(ShareParams params) {
        Activity activity = SdkManager.getInstance().getActivity();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, params.getContent());
        activity.startActivity(Intent.createChooser(intent, params.getTitle()));
    }
}
