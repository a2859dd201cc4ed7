/*
 * Builds signed form requests for login verification, channel info, order creation, user-info
 * reporting and payment checks, posts them, and returns either a parsed token or the raw response
 * text. Each request has a JSON extension object, a parameter map with service, appID, channel
 * fields and extension, and a sign. Every extension except checkPayOrder's carries the device uuid
 * under udid. The sign is the lowercase MD5 of service=, appID=, an optional channelID= and
 * extension= joined with no separators, followed by the app key. The two login methods pass the
 * response through parseToken. All configuration is read from SdkManager's singleton.
 */
package com.cyvatix.mergeSdk.merge.verify;

import android.os.Build;
import android.text.TextUtils;

import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.utils.HttpUtil;
import com.cyvatix.mergeSdk.merge.utils.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyApi {

    private static String cachedValue = "";

    /**
     * Maps a response body to an SDKToken. Null or empty input gives the no-argument token. A
     * state code other than 1 gives a token carrying state.msg, with a default message when msg is
     * absent. Code 1 reads six fields from data, defaulting the two ids to "0" and the rest to
     * empty. Malformed JSON also falls back to the no-argument token.
     */
    private static SDKToken parseToken(String json) {
        if(json==null||TextUtils.isEmpty(json)){
            return new SDKToken();
        }
        SDKToken token = null;
        try {
            JSONObject authResult = new JSONObject(json);
            JSONObject stateData = authResult.optJSONObject("state");
            // A missing code reads as 0, which takes the failure branch, so only an explicit 1
            // counts as success.
            int state = stateData.optInt("code", 0);
            if (state != 1) {
                String msg = stateData.optString("msg", "验证异常");
                LogUtil.e("auth failed. state = " + state + "; msg = " + msg);
                token = new SDKToken(msg);

            } else {
                JSONObject data = authResult.optJSONObject("data");

                String userID = data.optString("userID", "0");
                String sdkUserID = data.optString("sdkUserID", "0");
                String username = data.optString("username",  "");
                String sdkUserName = data.optString("sdkUserName", "");
                String tokenStr = data.optString("token", "");
                String extension = data.optString("extension", "");
                token = new SDKToken(userID, sdkUserID, username, sdkUserName, tokenStr, extension);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            token = new SDKToken();
        }
        return token;
    }

    /**
     * oauthParams must be a JSON object string; anything else throws and the method returns the
     * no-argument token. The udid put into it replaces any udid key the caller already sent.
     */
    public static SDKToken verifyLogin(String oauthParams) {
        SDKToken token;
        String result;

        try {

            JSONObject extension = new JSONObject(oauthParams);
            extension.put("udid", SdkManager.getInstance().getUuid());

            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.login.check");
            authParams.put("appID", SdkManager.getInstance().getGameId());
            // The channel fields depend on getChannelId(). With channel id 2 and merge channel 7,
            // channelID is 2 and sdkChannelID is 7. With channel id 5 and merge channel 7,
            // channelID is 7 and sdkChannelID is 5.
            if(SdkManager.getInstance().getChannelId()==2){
                authParams.put("channelID", SdkManager.getInstance().getChannelId() + "");
                authParams.put("sdkChannelID", SdkManager.getInstance().getMergeChannel() + "");
            }else{
                authParams.put("channelID", SdkManager.getInstance().getMergeChannel() + "");
                authParams.put("sdkChannelID", SdkManager.getInstance().getChannelId() + "");
            }
            authParams.put("uuid", SdkManager.getInstance().getUuid() + "");
            authParams.put("model", Build.MODEL);
            authParams.put("manufacturer", Build.MANUFACTURER);
            authParams.put("extension", extension.toString());

            // The signed string must carry the same channelID value as the map above, in the order
            // service, appID, channelID, extension, then the raw app key. uuid, model,
            // manufacturer and sdkChannelID are sent but not signed.
            StringBuilder signBuilder = new StringBuilder();
            if(SdkManager.getInstance().getChannelId()==2){
                signBuilder.append("service=").append("us.login.check");
                signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
                signBuilder.append("channelID=").append(SdkManager.getInstance().getChannelId());
                // Appending the JSONObject uses its toString, the same text put into the map at
                // the extension key. The object is not changed in between, so the signed and sent
                // extension match.
                signBuilder.append("extension=").append(extension);
                signBuilder.append(SdkManager.getInstance().getAppKey());
            }else{
                signBuilder.append("service=").append("us.login.check");
                signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
                signBuilder.append("channelID=").append(SdkManager.getInstance().getMergeChannel());
                signBuilder.append("extension=").append(extension);
                signBuilder.append(SdkManager.getInstance().getAppKey());
            }

            // The digest is lowercased before it is sent.
            String sign = Md5Util.md5(signBuilder.toString()).toLowerCase();

            authParams.put("sign", sign);
            LogUtil.e("authParams:" + authParams);
            result = HttpUtil.post("http://api.example/", authParams);

            // A null or empty response goes through parseToken to the no-argument token. Any
            // exception above ends in that same token through the catch.
            token = parseToken(result);
        } catch (Exception e) {
            e.printStackTrace();
            token = new SDKToken();
        }
        return token;
    }

    /**
     * Sends only udid as the extension and always uses the merge channel as channelID. gameVersion
     * is sent but left out of the signature. Returns the raw response, or null if anything throws
     * before the post completes.
     */
    public static String getChannelInfo() {
        JSONObject extension = new JSONObject();
        String result = null;
        try {
            extension.put("udid", SdkManager.getInstance().getUuid());

            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.info.channel");
            authParams.put("appID", SdkManager.getInstance().getGameId());
            authParams.put("channelID", SdkManager.getInstance().getMergeChannel() + "");
            authParams.put("gameVersion", SdkManager.getInstance().getGameVersion());
            authParams.put("extension", extension.toString());


            StringBuilder signBuilder = new StringBuilder();
            signBuilder.append("service=").append("us.info.channel");
            signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
            signBuilder.append("channelID=").append(SdkManager.getInstance().getMergeChannel());
            signBuilder.append("extension=").append(extension);
            signBuilder.append(SdkManager.getInstance().getAppKey());

            String sign = Md5Util.md5(signBuilder.toString()).toLowerCase();

            authParams.put("sign", sign);
            LogUtil.e("appId:"+ SdkManager.getInstance().getGameId());
            LogUtil.e("infoParams:" + authParams);
            result = HttpUtil.post("http://api.example/", authParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The signature covers only service, appID and extension, with no channelID segment, yet
     * channelID and sdkChannelID are still sent, chosen by the same rule as the login requests. On
     * any exception the method returns a fixed failure message instead of a response body.
     */
    public static String createOrder(OrderParams orderParams) {
        LogUtil.e("orderParams:" + orderParams);
        String result;
        try {
            // The order travels through its toString JSON, so keys dropped there are also absent
            // from the signed extension. That includes null string fields and keys skipped after a
            // caught NaN.
            JSONObject extension = new JSONObject(orderParams.toString());
            extension.put("udid", SdkManager.getInstance().getUuid());

            StringBuilder signBuilder = new StringBuilder();
            signBuilder.append("service=").append("cp.pay.create");
            signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
            signBuilder.append("extension=").append(extension);
            signBuilder.append(SdkManager.getInstance().getAppKey());

            String sign = Md5Util.md5(signBuilder.toString()).toLowerCase();

            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "cp.pay.create");
            authParams.put("appID", SdkManager.getInstance().getGameId());
            authParams.put("extension", extension.toString());
            authParams.put("sign", sign);
            if(SdkManager.getInstance().getChannelId()==2){
                authParams.put("channelID", SdkManager.getInstance().getChannelId() + "");
                authParams.put("sdkChannelID", SdkManager.getInstance().getMergeChannel() + "");
            }else{
                authParams.put("channelID", SdkManager.getInstance().getMergeChannel() + "");
                authParams.put("sdkChannelID", SdkManager.getInstance().getChannelId() + "");
            }

            result = HttpUtil.post("http://api.example/", authParams);

        } catch (Exception e) {
            e.printStackTrace();
            result = "下单失败..";
        }

        return result;
    }

    /**
     * Sets userID on the passed object itself to SdkManager's current user id before serializing
     * it. The response is discarded and failures are only printed.
     */
    public static void submitUserInfo(UserExtraData extraData) {
        extraData.setUserID(SdkManager.getInstance().getUserId());
        try {
            JSONObject extension = new JSONObject(extraData.toString());
            extension.put("udid", SdkManager.getInstance().getUuid());

            Map<String, String> submitParams = new HashMap<>();
            submitParams.put("service", "us.info.user");
            submitParams.put("appID", SdkManager.getInstance().getGameId());
            if(SdkManager.getInstance().getChannelId()==2){
                submitParams.put("channelID", SdkManager.getInstance().getChannelId() + "");
                submitParams.put("sdkChannelID", SdkManager.getInstance().getMergeChannel() + "");
            }else{
                submitParams.put("channelID", SdkManager.getInstance().getMergeChannel() + "");
                submitParams.put("sdkChannelID", SdkManager.getInstance().getChannelId() + "");
            }
            submitParams.put("extension", extension.toString());

            StringBuilder signBuilder = new StringBuilder();
            if(SdkManager.getInstance().getChannelId()==2) {
                signBuilder.append("service=").append("us.info.user");
                signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
                signBuilder.append("channelID=").append(SdkManager.getInstance().getChannelId());
                signBuilder.append("extension=").append(extension);
                signBuilder.append(SdkManager.getInstance().getAppKey());
            }else{
                signBuilder.append("service=").append("us.info.user");
                signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
                signBuilder.append("channelID=").append(SdkManager.getInstance().getMergeChannel());
                signBuilder.append("extension=").append(extension);
                signBuilder.append(SdkManager.getInstance().getAppKey());
            }

            String sign = Md5Util.md5(signBuilder.toString()).toLowerCase();

            submitParams.put("sign", sign);
            LogUtil.e("submitParams:" + submitParams);
            HttpUtil.post("http://api.example/", submitParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow, channel rule and token parsing as verifyLogin. It differs only in the
     * service name "us.login.channel", which appears in both the map and the signed string.
     */
    public static SDKToken verifyChannelLogin(String oauthParams) {
        SDKToken token;
        String result;

        try {

            JSONObject extension = new JSONObject(oauthParams);
            extension.put("udid", SdkManager.getInstance().getUuid());

            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.login.channel");
            authParams.put("appID", SdkManager.getInstance().getGameId());
            if(SdkManager.getInstance().getChannelId()==2){
                authParams.put("channelID", SdkManager.getInstance().getChannelId() + "");
                authParams.put("sdkChannelID", SdkManager.getInstance().getMergeChannel() + "");
            }else{
                authParams.put("channelID", SdkManager.getInstance().getMergeChannel() + "");
                authParams.put("sdkChannelID", SdkManager.getInstance().getChannelId() + "");
            }
            authParams.put("uuid", SdkManager.getInstance().getUuid() + "");
            authParams.put("model", Build.MODEL);
            authParams.put("manufacturer", Build.MANUFACTURER);
            authParams.put("extension", extension.toString());

            StringBuilder signBuilder = new StringBuilder();
            if(SdkManager.getInstance().getChannelId()==2){
                signBuilder.append("service=").append("us.login.channel");
                signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
                signBuilder.append("channelID=").append(SdkManager.getInstance().getChannelId());
                signBuilder.append("extension=").append(extension);
                signBuilder.append(SdkManager.getInstance().getAppKey());
            }else{
                signBuilder.append("service=").append("us.login.channel");
                signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
                signBuilder.append("channelID=").append(SdkManager.getInstance().getMergeChannel());
                signBuilder.append("extension=").append(extension);
                signBuilder.append(SdkManager.getInstance().getAppKey());
            }
            String sign = Md5Util.md5(signBuilder.toString()).toLowerCase();

            authParams.put("sign", sign);
            LogUtil.e("authParams:" + authParams);
            result = HttpUtil.post("http://api.example/", authParams);

            token = parseToken(result);
        } catch (Exception e) {
            e.printStackTrace();
            token = new SDKToken();
        }

        return token;
    }

    /**
     * Wraps the given string as orderID in a new extension that carries no udid. channelID is
     * always the merge channel, the response is ignored, and failures are only printed.
     */
    public static void checkPayOrder(String extension) {

        try {

            JSONObject ext = new JSONObject();
            ext.put("orderID", extension);


            StringBuilder signBuilder = new StringBuilder();
            Map<String, String> payParams = new HashMap<>();
            payParams.put("service", "us.pay.checkPay");
            payParams.put("appID", SdkManager.getInstance().getGameId());
            payParams.put("channelID", SdkManager.getInstance().getMergeChannel() + "");
            payParams.put("extension", ext.toString());


            signBuilder.append("service=").append("us.pay.checkPay");
            signBuilder.append("appID=").append(SdkManager.getInstance().getGameId() + "");
            signBuilder.append("channelID=").append(SdkManager.getInstance().getMergeChannel());
            signBuilder.append("extension=").append(ext);
            signBuilder.append(SdkManager.getInstance().getAppKey());

            String sign = Md5Util.md5(signBuilder.toString()).toLowerCase();

            payParams.put("sign", sign);
            LogUtil.e("payNotifyParams:" + payParams);
            HttpUtil.post("http://api.example/", payParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
