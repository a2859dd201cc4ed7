// Stand-in for the maker's payment SDK (billing is not rebuilt): its listener interface.
package com.cyvatix.sdk.pay;

import com.cyvatix.sdk.pay.inner.base.LoginResult;

public interface CyvaTixPayListener {

    void onInit();

    void onLoginResult(LoginResult result);

    void onIDVerification();

    void onLogout();

    void onPayResult(String data);

    void onEnterGameResult();

    void onResult(int errorcode, String msg);
}
