// Stand-in for the publisher's platform SDK, which loads HongGuan (not rebuilt here): the base
// class that each channel adapter extends.
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context, init bean and listener, plus a new RequestManager per instance;
 * loginGetCallBack reads token and uid from the reply JSON, stores the token in LoginInfomayi,
 * then calls LoginCallback with code 1 when loginType is 1, otherwise ChangeAccountCallback, even
 * if parsing failed. Lifecycle hooks are empty.
 */
public abstract class ZsPlatform {
    protected Context context;
    protected InitBeanmayi init;
    protected RequestManager requestManager;
    private TgPlatFormListener listener;

    public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener listener) {
        this.context = context;
        this.init = init;
        this.listener = listener;
        this.requestManager = new RequestManager();
    }

    protected abstract void initPaltform(TgPlatFormListener info, boolean isExit);

    protected abstract void loginPaltform(RequestParams params, LoginInfomayi loginInfo, int loginType);

    protected abstract void polling_judge();

    protected abstract void game_more_realname();

    protected abstract void game_more_realname_login(Bundle msg, int type);

    protected abstract void overTimePlatfromDeal();

    protected abstract void payPaltform(RequestParams params, Context context,
                                        HashMap<String, String> userMap, JSONObject json);

    public abstract void zhuxiao(Context context);

    public abstract void exitGame(Context context);

    public abstract void tgpla_qq_members(HashMap<String, String> userTagMap,
                                          TgQQvipListener tgQQvipListener);

    protected LoginInfomayi loginInfo() {
        return new LoginInfomayi();
    }

    protected void loginGetCallBack(String data, int loginType) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(data);
            LoginInfomayi.zhognshangToken = json.optString("token");
            bundle.putString("uid", json.optString("uid"));
            bundle.putString("token", LoginInfomayi.zhognshangToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loginType == 1) {
            listener.LoginCallback(1, bundle);
        } else {
            listener.ChangeAccountCallback(1, bundle);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void sendInfoAboutGame(String jiekoumingzi, HashMap<String, String> infos) {
    }
}
