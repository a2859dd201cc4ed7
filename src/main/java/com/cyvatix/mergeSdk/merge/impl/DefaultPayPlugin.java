/*
 * Fallback IPay that keeps nothing from its constructor or init; each pay answers at once with
 * status -50 through SdkManager.onSdkResult, with no network call or UI.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.param.PayParams;

// 默认渠道：没有渠道收款，支付一律回调未支付
public class DefaultPayPlugin implements IPay {

    public DefaultPayPlugin(Activity activity) {

    }

    public void init(Activity activity) {
    }

    public void pay(PayParams params) {
        SdkManager.getInstance().onSdkResult(-50, "当前渠道不支持支付");
    }
}
