// Stand-in for the publisher's platform SDK and its login server (not rebuilt here): each
// request is answered at once, from what it was given.
package com.lanvadex.msdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * logout echoes the token as JSON, statisticsOnline replies {}, and loginPlatformRequst echoes
 * uid, token and uname, or errors when uid is empty; callbacks run on the calling thread.
 */
public class RequestManager {

    public void logout(String token, RequestCallBack callBack, boolean show) {
        callBack.onRequestSuccess("{\"token\":\"" + token + "\"}");
    }

    public void statisticsOnline(boolean online, Context context, InitBeanmayi init,
                                 RequestCallBack callBack) {
        callBack.onRequestSuccess("{}");
    }

    public void loginPlatformRequst(RequestParams params, String uid, String accessToken,
                                    String uName, LoginInfomayi loginInfo,
                                    RequestCallBack callBack, InitBeanmayi init, boolean show) {
        if (TextUtils.isEmpty(uid)) {
            callBack.onRequestError("uid is empty");
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("uid", uid);
            data.put("token", accessToken);
            data.put("uname", uName);
            callBack.onRequestSuccess(data.toString());
        } catch (JSONException e) {
            callBack.onRequestError(e.getMessage());
        }
    }
}
