// Stand-in for the maker's payment SDK (billing is not rebuilt). No payment is taken: every
// wdPay answers unpaid, unless a test has called setPaid(true) first.
package com.cyvatix.sdk.pay;

import android.app.Activity;

public class CyvaTixPaySDK {
    private static CyvaTixPaySDK instance;
    private CyvaTixPayListener listener;
    private boolean paid = false;
    private String appId;
    private String cpLoginKey;

    public static CyvaTixPaySDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixPaySDK();
        }
        return instance;
    }

    public void wdInital(Activity activity, String appId, String cpLoginKey) {
        this.appId = appId;
        this.cpLoginKey = cpLoginKey;
    }

    public void wdSetListener(CyvaTixPayListener listener) {
        this.listener = listener;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void wdPay(String amount, String serverName, String serverId, String roleName,
                      String roleId, String roleLevel, String itemName, int itemType,
                      String orderId, String ext) {
        if (paid) {
            listener.onPayResult(orderId);
        } else {
            listener.onResult(-3, "未支付");
        }
    }
}
