/*
 * Lazily builds one process-wide pay facade. It binds to the plugin PluginManager returns for id
 * 2, or else to a DefaultPayPlugin built from the Activity passed to the first getInstance call.
 * It then forwards init and pay to that plugin, logging each call.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.PluginManager;
import com.cyvatix.mergeSdk.merge.impl.DefaultPayPlugin;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;

public class plgPay {

    private static plgPay instance;
    private static Object mLock = new Object();
    private IPay payPlugin;

    private plgPay(Activity activity) {
        payPlugin = (IPay) PluginManager.getInstance().getPlugin(2);
        if(payPlugin == null){
            payPlugin = new DefaultPayPlugin(activity);
        }
    }

    /**
     * Only the first call uses the Activity, and only when no plugin is registered. Later calls
     * return the existing instance whatever Activity they pass.
     */
    public static plgPay getInstance(Activity context) {
        synchronized (mLock) {
            if (instance == null) {
                instance = new plgPay(context);
            }
            return instance;
        }
    }

    public void init(Activity activity) {
        LogUtil.d("init plgPay");
        payPlugin.init(activity);
    }

    public void pay(PayParams payParams) {
        if (payPlugin != null) {
            LogUtil.d("pay");
            // Logs the params' string form before passing the same object to the plugin.
            LogUtil.d("PayParams:" + payParams);
            payPlugin.pay(payParams);
        }
    }
}
