/*
 * Blocking prompt that a new version must be installed; its one button opens url with ACTION_VIEW
 * and, like any AlertDialog button, dismisses the dialog.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Activity activity, final String url) {
        super(activity);
        setTitle("版本更新");
        setMessage("发现新版本，请安装新版本后再进入游戏");
        // Back and outside taps cannot close it.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
