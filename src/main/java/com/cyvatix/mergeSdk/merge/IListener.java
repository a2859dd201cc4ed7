/*
 * Game callbacks: a status code with a message, plus init, login with an SDKToken, pay, logout and
 * exit events.
 */
package com.cyvatix.mergeSdk.merge;

import com.cyvatix.mergeSdk.merge.verify.SDKToken;

public interface IListener {

    void onResult(int status, String msg);

    void onInit();

    void onLoginResult(SDKToken token);

    void onPayResult(String msg);

    void onLogout();

    void onExit();
}
