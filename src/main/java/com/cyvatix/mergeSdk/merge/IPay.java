/*
 * Payment plugin contract: init once with the Activity, then pay for each PayParams.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.param.PayParams;

public interface IPay {

    void init(Activity activity);

    void pay(PayParams params);
}
