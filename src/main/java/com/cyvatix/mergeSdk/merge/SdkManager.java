/*
 * Acts as the single entry point that a game uses to initialise a merged channel SDK, log users
 * in, take payments and forward Activity lifecycle events to user plugins. startInit fetches
 * channel information on a background thread; checkStateSuccess and parseInitResponse then set the
 * channel id, login mode, update URL and any preset credentials, and onInitSuccess flushes the
 * queued lifecycle callbacks and marks the manager initialised. Login follows one of three routes:
 * account and password through LoginTask, the DefaultUserPlugin channel plugin, or the generic
 * plgUser plugin, and every result is funnelled through handleLoginResult to the registered
 * listener. Payment can first request an order from VerifyApi, then startPay chooses either the
 * external pay SDK or a pay plugin. setup must run before initSdk, because metaData and the
 * default plugins are created there.
 */
package com.cyvatix.mergeSdk.merge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.mergeSdk.merge.impl.DefaultPayPlugin;
import com.cyvatix.mergeSdk.merge.impl.DefaultUserPlugin;
import com.cyvatix.mergeSdk.merge.callback.Callback;
import com.cyvatix.mergeSdk.merge.callback.CallbackQueue;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.plugin.PluginRegistry;
import com.cyvatix.mergeSdk.merge.plugin.ShareHelper;
import com.cyvatix.mergeSdk.merge.plugin.plgPay;
import com.cyvatix.mergeSdk.merge.plugin.plgUser;
import com.cyvatix.mergeSdk.merge.utils.AdTracker;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.cyvatix.mergeSdk.merge.verify.VerifyApi;
import com.cyvatix.sdk.pay.CyvaTixPayListener;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.sdk.pay.inner.base.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide coordinator holding the login, order and init state that the methods below share;
 * one instance is created lazily by getInstance.
 */
public class SdkManager {
    /**
     * Also read directly by the external pay SDK listener in payWithSdk to route its results back.
     */
    private static SdkManager instance;
    /**
     * Loaded in setup and read by initSdk for SHOW_LOG and by showToast for SHOW_TOAST, so both of
     * those need setup to have run first.
     */
    private Bundle metaData;
    private SDKParams sdkParams;

    private UpdateDialog updateDialog;

    /**
     * Raw init response, kept only after checkStateSuccess accepts it; getInitResponse returns it.
     */
    private String initResponse;
    private String updateUrl;
    /**
     * Both ids start as "0". userId is later parsed with Integer.parseInt for orders, so it must
     * stay a decimal string.
     */
    private String sdkUserId = "0";
    private String userId = "0";
    private String gameId;
    private String appKey;
    private SDKToken token = null;

    /**
     * Last result of VerifyApi.createOrder, cached by requestOrderSign and exposed through
     * getOrderSign.
     */
    private String orderSign = null;
    /**
     * Set by pay from the order response and by payWithSdk; onPaySuccess reports this value, so it
     * is the most recent order started.
     */
    private String orderId = "";

    /**
     * Pay keys for the external pay SDK. saveLoginExtension fills them from the login token's
     * extension, and startPay overwrites them from a JSON pay extension.
     */
    private String appId = "";
    private String cpLoginKey = "";
    private String cpPayKey = "";

    //SDK内定义的渠道号
    int sdkChannelId = 0;
    /**
     * Taken from the MERGE_CHANNEL param in initParams, defaulting to "2". doLogin parses it as an
     * int, so it must be numeric.
     */
    String mergeChannel;
    private int retryCount = 0;

    /**
     * Set to true only in onInitSuccess and reset by any -10 result. It gates the public actions
     * and whether queued lifecycle callbacks are flushed immediately.
     */
    private boolean initialized = false;
    private boolean loggedIn = false;
    /**
     * When true, an account-mode startLogin always shows the account dialog instead of logging in
     * silently with saved credentials. Set after a failed account login and on logout, cleared on
     * success.
     */
    private boolean accountDialogPending = false;
    // 正在用哪个用户插件登录
    boolean pluginLoggedIn = false;

    private boolean hasUpdate = false;

    /**
     * "1" selects account and password login. It is read from init data only when mergeChannel is
     * "15", forced to "1" by the auto-login in onInitSuccess, and reset to "0" by doLogin.
     */
    private String isCheckAccountPwd = "0";
    private boolean showLog = false;

    private Activity activity;

    /**
     * Credentials shared by the init response, saved preferences, the token extension and the
     * account dialog; whichever wrote last wins.
     */
    String userName = "";
    String password = "";
    /**
     * Message shown in the init error dialog. checkStateSuccess overwrites it with the server's
     * state msg, and onSdkResult(-10, …) overwrites it with the given message.
     */
    String initError = "初始化错误";
    /**
     * Lifecycle callbacks are enqueued here and run only once initialized is true; onInitSuccess
     * flushes everything queued before init finished.
     */
    CallbackQueue callbackQueue = new CallbackQueue();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds at most one listener, because addListener only adds to an empty list.
     */
    private List<IListener> listeners = new ArrayList<IListener>();

    /**
     * Created in setup from a context cast to Activity. Used only when sdkChannelId is 2 and
     * mergeChannel is not "2", except payPlugin, which payWithPlugin also uses whenever
     * pluginLoggedIn is false.
     */
    DefaultUserPlugin channelPlugin;
    private DefaultPayPlugin payPlugin;

    private SdkManager() {

    }

    /**
     * Builds the dialog once, with the activity and updateUrl current at the first call, and
     * reuses it. The isShowing check stops repeated calls from parseInitResponse, onInitSuccess
     * and startLogin from stacking dialogs.
     */
    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(activity, updateUrl);
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * A new dialog is built on each call. Retry simply starts another startInit, and exit finishes
     * the activity and then ends the whole process with System.exit.
     */
    private void showInitError() {
        LogUtil.e("context:" + activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("错误");
        builder.setMessage("未初始化成功:" + initError);
        builder.setCancelable(true);

        builder.setPositiveButton("重试",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        startInit();
                    }

                });

        builder.setNeutralButton("退出",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        System.exit(0);
                    }

                });
        builder.show();
    }

    /**
     * The generic plugins are always initialised, and the channel plugins only in channel mode.
     * Any exception is printed and swallowed, so startInit still goes on to onInitSuccess.
     */
    private void initPlugins() {

            try {
                // 调用通用插件
                plgUser.getInstance(activity).init(activity);
                plgPay.getInstance(activity).init(activity);
                // 调用具体的渠道插件
                if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
                    LogUtil.i("initPlg......");
                    channelPlugin.init(activity);
                    payPlugin.init(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Channel mode logs in through the channel plugin on the main thread; every other mode goes to
     * the generic plugin through doLogin.
     */
    private void loginByChannel() {
        LogUtil.d("selectLogin" + sdkChannelId + channelPlugin);
        if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
            runOnMainThread(new Runnable() {
                public void run() {
                    channelPlugin.login();
                }
            });
        } else {
            doLogin();
        }
    }

    /**
     * Switches to third-party login mode and runs the generic plugin login on the main thread.
     * Afterwards sdkChannelId becomes the numeric mergeChannel, for example "15" gives 15 and "2"
     * gives 2. Either way the channel-plugin branches are off from then on, because they need
     * sdkChannelId == 2 and a mergeChannel other than "2" at the same time.
     */
    private void doLogin() {
        LogUtil.d("doLogin start");
        isCheckAccountPwd = "0";

        runOnMainThread(new Runnable() {
            public void run() {
                plgUser.getInstance(activity).login();

                pluginLoggedIn = true;
                // Integer.parseInt throws NumberFormatException on the main thread if mergeChannel
                // is not a decimal integer.
                sdkChannelId = Integer.parseInt(mergeChannel);
            }

        });

    }

    /**
     * White, untitled dialog that ignores outside touches. buildLoginView is given the dialog so
     * that its buttons can dismiss it.
     */
    private void showAccountDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#FFFFFF")));

        dialog.setCanceledOnTouchOutside(false);

        View view = buildLoginView(dialog);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        dialog.show();
    }

    /**
     * Prefills both fields from saved preferences, and in doing so overwrites the shared userName
     * and password fields with whatever was stored.
     */
    private View buildLoginView(final Dialog dialog) {
        userName = SDKTools.getStringKeyForValue(activity, "user");
        password = SDKTools.getStringKeyForValue(activity, "pwd");
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);

        LinearLayout editLayout = new LinearLayout(activity);
        editLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values, not dp.
        params.setMargins(40, 60, 40, 0);

        TextView text = new TextView(activity);
        text.setTextSize(20.0f);
        text.setTextColor(Color.parseColor("#000000"));
        text.setText("账号:  ");

        final EditText editName = new EditText(activity);
        editName.setTextColor(Color.parseColor("#000000"));
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(20);
        editName.setText(userName);
        if (TextUtils.isEmpty(userName)) {
            editName.setHint("请输入您的账号");
        }
        editLayout.addView(text);
        editLayout.addView(editName);
        editLayout.setLayoutParams(params);
        LinearLayout editPassLayout = new LinearLayout(activity);
        editPassLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramsPass = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsPass.setMargins(40, 30, 40, 0);
        TextView textPass = new TextView(activity);
        textPass.setTextSize(20.0f);
        textPass.setTextColor(Color.parseColor("#000000"));
        textPass.setText("密码:  ");
        final EditText editPass = new EditText(activity);
        editPass.setTextColor(Color.parseColor("#000000"));
        editPass.setText(password);
        if (TextUtils.isEmpty(password)) {
            editPass.setHint("请输入您的密码");
        }
        editPassLayout.addView(textPass);
        editPassLayout.addView(editPass);
        editPassLayout.setLayoutParams(paramsPass);

        Button loginBtn = new Button(activity);
        LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loginBtnParams.setMargins(40, 40, 40, 40);
        loginBtn.setLayoutParams(loginBtnParams);
        loginBtn.setText("登  录");
        loginBtn.setTextSize(20.0f);
        loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
        loginBtn.setBackgroundColor(Color.parseColor("#FFA30B"));
        // Trimmed input must be non-empty. The credentials are saved to preferences before they
        // are verified, and the dialog closes once LoginTask starts. A failure comes back through
        // handleLoginResult, which sets accountDialogPending and calls startLogin, so the dialog
        // reopens.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = editName.getText().toString().trim();
                String pwd = editPass.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast("账号不能为空");
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                    return;
                }

                SDKTools.setSharePreferences(activity, "user", username);
                SDKTools.setSharePreferences(activity, "pwd", pwd);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user", username);
                    jsonObject.put("pwd", pwd);
                    new LoginTask().execute(new String[]{jsonObject.toString()});
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        Button loginBtn2 = new Button(activity);
        LinearLayout.LayoutParams loginBtnParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loginBtnParams2.gravity = Gravity.CENTER;
        loginBtnParams2.setMargins(40, 10, 40, 20);
        loginBtn2.setLayoutParams(loginBtnParams2);
        loginBtn2.setText("使用其他方式登录");
        loginBtn2.setTextSize(20.0f);
        loginBtn2.setTextColor(0xff3d3dd2);
        loginBtn2.setBackgroundColor(Color.WHITE);
        // Leaves account mode: after the dialog closes, retryLogin runs doLogin 500 ms later
        // through the generic plugin.
        loginBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                retryLogin();
            }
        });
        view.addView(editLayout);
        view.addView(editPassLayout);
        view.addView(loginBtn);
        view.addView(loginBtn2);
        return view;
    }

    /**
     * Creates the instance on the first call and returns the same object after that.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Reloads pay keys and credentials from the login token first; this needs a non-null token,
     * which pay guarantees by checking loggedIn. The pay extension is parsed only when it looks
     * like a JSON object. payCooperation > 0 sends the payment to the external SDK. Otherwise, in
     * account mode the extension is replaced and any non-empty key still selects the external SDK,
     * and all remaining cases use a plugin. Example: {"payCooperation":0,"appid":"a"} in account
     * mode leads to payWithSdk with an extension holding only userName and payCooperation.
     */
    private void startPay(PayParams params) {
        int payCooperation = 0;
        saveLoginExtension(token);
        try {
            String extension = params.getExtension();
            if (!TextUtils.isEmpty(extension)
                    && !"null".equalsIgnoreCase(extension)
                    && extension.contains("{")) {
                JSONObject json = new JSONObject(extension);
                payCooperation = json.optInt("payCooperation", 0);
                appId = json.optString("appid");
                cpLoginKey = json.optString("cpLoginKey");
                cpPayKey = json.optString("cpPayKey");


                // Falls back to the SDK user id when the token has no username.
                if(TextUtils.isEmpty(token.getSdkUsername())){
                    json.put("userName", token.getSdkUserID());
                }else{
                    json.put("userName", token.getSdkUsername());
                }
                //添加渠道信息参数 mergeChannel
                json.put("payCooperation", mergeChannel);
                params.setExtension(json.toString());

            }

            if(payCooperation > 0) {
                payWithSdk(params, appId, cpLoginKey, cpPayKey);
            }
            else {
                if ("1".equals(isCheckAccountPwd)) {
                    //和账号密码登录方式一样
                    JSONObject jsonObject = new JSONObject();

                    if(TextUtils.isEmpty(token.getSdkUsername())){
                        jsonObject.put("userName", token.getSdkUserID());
                    }else{
                        jsonObject.put("userName", token.getSdkUsername());
                    }
                    //添加渠道信息参数 mergeChannel
                    jsonObject.put("payCooperation", mergeChannel);

                    // In account mode the original extension keys are dropped; only userName and
                    // payCooperation reach the payment. The pay keys remain available in the
                    // fields.
                    params.setExtension(jsonObject.toString());

                    // The keys here may come from the token's extension alone, if the pay
                    // extension was not JSON.
                    if ((!TextUtils.isEmpty(appId))
                            || (!TextUtils.isEmpty(cpLoginKey))
                            || (!TextUtils.isEmpty(cpPayKey))) {
                        payWithSdk(params, appId, cpLoginKey, cpPayKey);
                    } else {
                        payWithPlugin(params);
                    }
                } else {
                    payWithPlugin(params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed pay extension is reported as result -50 and no payment starts.
            onSdkResult(-50, "支付参数错误:" + e.getMessage());
        }

    }

    /**
     * Initialises the external pay SDK with appId and cpLoginKey, attaches a listener, and then
     * starts the payment. amount is the string form of buyNum × price, in the same units as price
     * and not scaled by 100 as buildOrderParams does.
     */
    private void payWithSdk(PayParams params, String appId,
                            String cpLoginKey, String cpPayKey) {
        LogUtil.d("PayParams:" + params);

        String amount = "" + params.getBuyNum() * params.getPrice();

        String serverName = params.getServerName();
        String serverId = "" + params.getServerID();
        String roleName = params.getRoleName();
        String roleId = params.getRoleID();
        String roleLevel = "" + params.getRoleLevel();
        String itemName = params.getProductName();
        // productID must be an integer string, otherwise parseInt throws before any payment
        // starts.
        int itemType = Integer.parseInt(params.getProductID());
        orderId = params.getOrderID();
        String jsonstr = params.getExtension();

        CyvaTixPaySDK sdk = CyvaTixPaySDK.getInstance();

        sdk.wdInital(activity, appId, cpLoginKey);

        // A listener is attached on every payment call. Its results are routed through the static
        // instance rather than this object.
        sdk.wdSetListener(new CyvaTixPayListener() {
            @Override
            public void onInit() {

            }

            @Override
            public void onLoginResult(LoginResult result){

            }

            @Override
            public void onIDVerification(){

                LogUtil.e("onIDVerification......");
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onPayResult(String data){
                instance.onPaySuccess();

            }

            @Override
            public void onEnterGameResult(){

            }

            @Override
            public void onResult(int errorcode, String msg) {
                // Maps the external SDK error codes onto this manager's codes: -1 becomes -10, -2
                // becomes -30, -3 becomes -50 and -4 becomes -70, and any other code passes
                // through. Because onSdkResult treats -10 as an init failure, a -1 here also
                // clears initialized.
                switch (errorcode) {
                    case -1:
                        instance.onSdkResult(-10, msg);
                        break;
                    case -2:
                        instance.onSdkResult(-30, msg);
                        break;
                    case -3:
                        instance.onSdkResult(-50, msg);
                        break;
                    case -4:
                        instance.onSdkResult(-70, msg);
                        break;
                    default:
                        instance.onSdkResult(errorcode, msg);
                        break;
                }
            }
        });

        sdk.wdPay(amount, serverName, serverId, roleName,
                roleId, roleLevel, itemName, itemType, orderId,
                jsonstr );

    }

    /**
     * On success it stores the ids and token, marks the user logged in, clears
     * accountDialogPending, notifies the listener and persists credentials from the token
     * extension. In account mode a failure sets accountDialogPending and calls startLogin, which
     * then shows the dialog, so it cannot loop on silent logins. In other modes a failure is
     * reported as -60.
     */
    private void handleLoginResult(SDKToken token) {
        if (token.isSuc()) {
            sdkUserId = token.getSdkUserID();
            userId = token.getUserID();

            this.token = token;
            loggedIn = true;
            accountDialogPending = false;
            for (IListener listener : listeners) {
                listener.onLoginResult(token);
            }

            saveLoginExtension(this.token);
            showToast("登录成功!");
        } else {
            if ("1".equals(isCheckAccountPwd)) {
                showToast("登录失败:" + token.getErrorMsg());
                accountDialogPending = true;
                startLogin();
            } else {
                LogUtil.e("验证失败:" + token.getErrorMsg());
                onSdkResult(-60, "msg:" + token.getErrorMsg());
                showToast("登录失败!");
            }
        }
    }

    /**
     * start pay
     *
     * @param params pay params
     */
    private void payWithPlugin(final PayParams params) {
        // pluginLoggedIn records whether the generic plugin handled login, so the payment uses the
        // matching pay plugin.
        runOnMainThread(new Runnable() {

            public void run() {
                if (pluginLoggedIn) {
                    plgPay.getInstance(activity).pay(params);
                } else {
                    payPlugin.pay(params);
                }

            }

        });
    }

    /**
     * Acts only when the extension contains "{". Absent keys become "", so pay keys missing from
     * the token are cleared. Only non-empty credentials are written to preferences, which keeps
     * earlier saved values. The token and its extension must be non-null.
     */
    private void saveLoginExtension(SDKToken token) {
        // Save key
        String extension = token.getExtension();
        if (extension.contains("{")) {
            JSONObject json;
            try {
                json = new JSONObject(extension);
                userName = json.optString("user", "");
                password = json.optString("pwd", "");
                appId = json.optString("appid", "");
                cpLoginKey = json.optString("cpLoginKey", "");
                cpPayKey = json.optString("cpPayKey", "");

                if (!TextUtils.isEmpty(userName)) {
                    SDKTools.setSharePreferences(activity, "user", userName);
                }
                if (!TextUtils.isEmpty(password)) {
                    SDKTools.setSharePreferences(activity, "pwd", password);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Amounts are scaled by 100: price 6.0 with buyNum 2 gives money 600.0 and total 1200.0.
     * userId must parse as an int; the default "0" gives uid 0.
     */
    private OrderParams buildOrderParams(PayParams params) {
        OrderParams orderParams = new OrderParams();
        orderParams.setIsClientPay("1");
        orderParams.setUid(Integer.parseInt(userId));
        orderParams.setNums(params.getBuyNum());
        orderParams.setMoney(params.getPrice() * 100.0f);
        orderParams.setTotal(params.getPrice() * params.getBuyNum() * 100.0f);
        orderParams.setGameOrder(params.getOrderID());
        orderParams.setProductID(params.getProductID());
        orderParams.setProductName(params.getProductName());
        orderParams.setRoleID(params.getRoleID());
        orderParams.setRoleName(params.getRoleName());
        orderParams.setRoleLevel(params.getRoleLevel());
        orderParams.setServerID(params.getServerID());
        orderParams.setServerName(params.getServerName());
        orderParams.setNotifyUrl(params.getPayNotifyUrl());
        orderParams.setExtension(params.getExtension());
        return orderParams;
    }

    // Returns false for an empty response or a state code of 0, true otherwise
    private boolean checkStateSuccess(String initResponse) {
        boolean success = false;
        if (!TextUtils.isEmpty(initResponse)) {
            try {
                JSONObject jsonObjectResponse = new JSONObject(initResponse);
                JSONObject stateObject = jsonObjectResponse.optJSONObject("state");
                int code = stateObject.optInt("code", 0);
                initError = stateObject.optString("msg");
                if (code == 0) {
                    return success;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            success = true;
        }
        return success;
    }

    /**
     * Unescapes a body whose nested objects arrive as strings. It strips every backslash and drops
     * the quotes around braces, so "data":"{\"a\":1}" becomes "data":{"a":1}. Data is applied only
     * when state code is 1; otherwise the current sdkChannelId is returned unchanged.
     */
    private int parseInitResponse(String result) {
        String initResponse = result.replaceAll("\\\\", "").replaceAll("\"\\{",
                "\\{").replaceAll("\\}\"", "\\}");
        try {
            JSONObject jsonObject = new JSONObject(initResponse);
            JSONObject stateObj = jsonObject.optJSONObject("state");
            if (stateObj.optInt("code", 0) == 1) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                sdkChannelId = dataObj.optInt("sdkChannelID", 0);
                // 1:合并SDK登录方式 0：第三方登录方式
                if ("15".equals(mergeChannel)) {
                    isCheckAccountPwd = dataObj.optString( "isCheckAccountPwd", "0");
                }
                updateUrl = dataObj.optString("updateURL", "");
                // Overwrites any saved credentials with the server's values, or with "" when
                // absent. onInitSuccess auto-logs in only when both end up non-empty.
                userName = dataObj.optString("user", "");
                password = dataObj.optString("pwd", "");

                JSONObject adExtension = dataObj.optJSONObject("adExtension");
                if (adExtension != null) {
                    String actionSetId = adExtension.optString("gdt_user_action_set_id", "");
                    String key = adExtension.optString("gdt_key", "");
                    AdTracker.getInstance().track(activity, actionSetId, key);
                }

                // hasUpdate is only ever set to true, so once an update URL arrives every later
                // startLogin and onInitSuccess shows the update dialog instead of logging in.
                if (!TextUtils.isEmpty(updateUrl)) {
                    hasUpdate = true;
                }

                if (hasUpdate) {
                    showUpdateDialog();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sdkChannelId;
    }

    /**
     * Reports the last stored orderId. On the plugin path without doGetOrderID this can belong to
     * an earlier payment.
     */
    public void onPaySuccess() {
        showToast("充值成功");
        for (IListener listener : listeners) {
            listener.onPayResult(orderId);
        }
    }

    public void notifyExit() {
        for (IListener listener : listeners) {
            listener.onExit();
        }
    }

    /**
     * Calls VerifyApi.createOrder synchronously on the caller's thread and caches the result in
     * orderSign. Returns null, after showing the init error dialog, when init has not succeeded.
     */
    @SuppressLint("StaticFieldLeak")
    public String requestOrderSign(final OrderParams params) {

        String result = null;

        if (!initialized) {
            showInitError();
        } else {

            params.setUid(Integer.parseInt(userId));
            orderSign = VerifyApi.createOrder(params);

            result = orderSign;

        }

        return result;
    }

    /**
     * Ignored until initSdk sets the activity. Like the other lifecycle hooks, the call is queued
     * and runs immediately only when initialized; otherwise it waits for the flush in
     * onInitSuccess. The queued code reads the activity field when it runs, not when it is queued.
     */
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        if (activity == null) {
            return;
        }

        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onActivityResult!!!");
                plgUser.getInstance(activity).onActivityResult(requestCode, resultCode,
                        data);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * Every result is toasted and passed to the listener. Only -10 changes state: it marks init as
     * failed and stores the message for the init error dialog.
     */
    public void onSdkResult(int result, String message) {
        showToast(message);
        if (result == -10) {
            initialized = false;
            initError = message;
            LogUtil.e("init faile!!!" + initError);
        }
        for (IListener listener : listeners) {
            listener.onResult(result, message);
        }
    }

    /**
     * Unlike onActivityResult there is no activity check, so a call before initSdk is queued and
     * later runs with whatever activity is set by then.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("wdonRequestPermissionsResult!!!");
                plgUser.getInstance(activity).onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
            };

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * The parameter shadows the field, so the queued call gets the activity passed here. initSdk
     * calls this for the game activity before init starts.
     */
    public void onCreate(final Activity activity) {
        final long startTime = System.currentTimeMillis();
        Log.d("MergeSDK", "onCreate:" + activity);
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onCreate!!!");
                plgUser.getInstance(activity).onCreate(activity);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * If a different activity was already registered, that one is finished and replaced. metaData
     * must have been loaded by setup, because SHOW_LOG is read from it with isDebug as the
     * default. Init then starts asynchronously after the permission check.
     */
    public void initSdk(Activity wdActivity, Boolean isDebug) {
        if ((this.activity != null) && !activity.equals(wdActivity)) {
            Log.d("MergeSDK",
                    "Warning!Reduplicate game activity was detected.Activity will finish immediately!");
            this.activity.finish();
        }
        this.activity = wdActivity;
        this.onCreate(activity);
        showLog = metaData.getBoolean("SHOW_LOG", isDebug);

        Log.e("MergeSDK", "" + showLog);

        SDKTools.checkPermission(wdActivity);
        startInit();
    }

    /**
     * context must be an Activity, because both default plugins cast it. sdkParams is assigned
     * before initParams runs because initParams reads MERGE_CHANNEL from the field, not from its
     * argument.
     */
    public void setup(Context context, String gameId, String project) {
        PluginManager.getInstance().setContext(context);
        sdkParams = PluginManager.getInstance().loadSdkParams(context);
        initParams(gameId, project, sdkParams);

        metaData = PluginManager.getInstance().loadMetaData(context);
        channelPlugin = new DefaultUserPlugin((Activity) context);
        payPlugin = new DefaultPayPlugin((Activity) context);
    }

    /**
     * Skipped until initSdk has set the activity, like onActivityResult.
     */
    public void onNewIntent(final Intent intent) {
        if (activity == null) {
            return;
        }

        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onNewIntent!!!");
                plgUser.getInstance(activity).onNewIntent(intent);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * Queued and flushed under the same rules as the other lifecycle hooks.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("wdonConfigurationChanged!!!");
                plgUser.getInstance(activity).onConfigurationChanged(newConfig);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * The Bundle is passed by reference, so a delayed callback writes into it only if that Bundle
     * is still in use when the queue is flushed.
     */
    public void onSaveInstanceState(final Bundle outState) {
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("wdonSaveInstanceState!!!");
                plgUser.getInstance(activity).onSaveInstanceState(outState);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * Adds a non-null listener only while the list is empty, so the first registered listener is
     * kept and later ones are ignored.
     */
    public void addListener(IListener listener) {
        if (!listeners.contains(listener)) {
            if (listeners.size() == 0) {
                if (listener != null) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * Requires a successful init and a logged-in user. With doGetOrderID, the server order's
     * orderID and extension replace those in params before startPay, and a missing order or a
     * state code other than 1 is reported as -50. An unparsable order response is only logged and
     * returns without any result.
     */
    public void pay(PayParams params, boolean doGetOrderID) {
        if (!initialized) {
            showInitError();
        } else {

            if (!loggedIn) {
                onSdkResult(-40, "用户未登录");
                return;
            }

            if (doGetOrderID) {
                OrderParams orderParams = buildOrderParams(params);
                String orderResult = requestOrderSign(orderParams);
                if (orderResult == null) {
                    LogUtil.e("获取订单失败,result:" + orderResult);
                    onSdkResult(-50, "获取订单失败,result:" + orderResult);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(orderResult);
                    JSONObject stateObject = json.optJSONObject("state");
                    JSONObject dataObject = json.optJSONObject("data");
                    int state = stateObject.optInt("code", 0);
                    if (state == 1) {

                        LogUtil.e("获取订单成功,result:" + orderResult);
                        orderId = dataObject.optString("orderID");
                        String extension = dataObject.optString("extension");
                        params.setOrderID(orderId);
                        params.setExtension(extension);
                    } else {
                        String msg = stateObject.optString("msg", "获取订单失败");
                        onSdkResult(-50, "获取订单失败");
                        LogUtil.e("获取订单失败. state = " + state + "; msg = "
                                + msg);
                        return;
                    }
                } catch (JSONException e) {
                    LogUtil.e("获取订单异常,result:" + orderResult);
                    e.printStackTrace();
                    return;
                }
            }
            startPay(params);
        }
    }

    /**
     * Runs ShareHelper on the main thread, and only after init.
     */
    public void share(final ShareParams params) {
        if (!initialized) {
            showInitError();
        } else {
            runOnMainThread(new Runnable() {

                public void run() {
                    ShareHelper.getInstance().share(params);
                }
            });
        }
    }

    /**
     * Fills the user id and name from the current token, so it needs a completed login. In channel
     * mode the channel plugin gets the data synchronously on the caller's thread. The generic
     * plugin always gets it on the main thread, and VerifyApi receives it on the caller's thread.
     */
    public void submitExtraData(final UserExtraData data) {
        if (!loggedIn) {
            onSdkResult(-40, "用户未登录");
            return;
        }
        data.setUserID(token.getUserID());
        data.setUserName(token.getSdkUsername());
        if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
            channelPlugin.submitExtraData(data);

        }

        runOnMainThread(new Runnable() {
            public void run() {
                plgUser.getInstance(activity).submitExtraData(data);
            }

        });

        VerifyApi.submitUserInfo(data);

    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message. The runOnUiThread branch is used only if mainHandler were null.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else {
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Does nothing, and reports nothing, when a user is already logged in.
     */
    public void loginWithParam(final String param) {

        if (!initialized) {
            showInitError();
        } else {
            if (!loggedIn) {
                runOnMainThread(new Runnable() {
                    public void run() {
                        plgUser.getInstance(activity).login(param);
                    }
                });
            }
        }
    }

    /**
     * MERGE_CHANNEL is read from the sdkParams field, which setup assigns first; the sdkParam
     * argument is used only for logging and must be non-null. Without the key the value is "2",
     * which turns off every channel-plugin branch.
     */
    public void initParams(String gameId, String appkey, SDKParams sdkParam) {
        this.gameId = gameId;
        this.appKey = appkey;
        mergeChannel = sdkParams != null
                && sdkParams.contains("MERGE_CHANNEL") ? sdkParams
                .getString("MERGE_CHANNEL") : "2";

        Log.i("MergeSDK", "developInfo:" + sdkParam.toJSONString());
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    /**
     * Queued and flushed under the same rules as the other lifecycle hooks.
     */
    public void onStart(final Activity activity) {
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onStart!!!");
                plgUser.getInstance(activity).onStart(activity);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * Runs VerifyApi.checkPayOrder on the caller's thread.
     */
    public void reportData(String dataStr) {
        VerifyApi.checkPayOrder(dataStr);
    }

    /**
     * In channel mode the channel plugin is paused directly, and the generic plugin callback is
     * queued as well. onResume and onDestroy choose one or the other.
     */
    public void onPause(final Activity activity) {
        if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
            channelPlugin.onPause(activity);

        }

        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onPause!!!");
                plgUser.getInstance(activity).onPause(activity);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * Delegates to the generic plugin on the main thread, and only after init.
     */
    public void redeemGiftCode(final String giftCode) {
        if (!initialized) {
            showInitError();
        } else {

            runOnMainThread(new Runnable() {
                public void run() {
                    plgUser.getInstance(activity).postGiftCode(giftCode);
                }
            });
        }
    }

    public boolean isShowLog() {
        return showLog;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Does nothing before initSdk. The ad tracker is resumed only after init. Channel mode resumes
     * the channel plugin directly, without queuing.
     */
    public void onResume(final Activity activity) {
        if (this.activity == null) {
            return;
        }
        if (initialized) {
            AdTracker.getInstance().onResume();
        }

        if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
            channelPlugin.onResume(activity);

        } else {
            callbackQueue.enqueue(new Callback() {

                public void call() {
                    LogUtil.d("onResume!!!");
                    plgUser.getInstance(activity).onResume(activity);
                }

            });
            if (initialized) {
                callbackQueue.flush();
            }
        }

    }

    /**
     * Verifies the token in the background; the result reaches handleLoginResult on the main
     * thread.
     */
    public void verifyLogin(String token) {
        new VerifyTask().execute(new String[]{token});
    }

    public String getGameId() {
        return gameId;
    }

    public void onStop(final Activity activity) {
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onStop!!!");
                plgUser.getInstance(activity).onStop(activity);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    /**
     * Always logs the message. A toast appears only when an activity is set and SHOW_TOAST is not
     * false, with true as the default, so metaData must already be loaded.
     */
    public void showToast(final String message) {
        LogUtil.e("" + message);
        if (activity != null && metaData.getBoolean("SHOW_TOAST", true)) {
            runOnMainThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }

    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Channel mode destroys the channel plugin directly; other modes queue the generic plugin's
     * onDestroy.
     */
    public void onDestroy(final Activity activity) {

        if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
            channelPlugin.onDestroy(activity);

        } else {
            callbackQueue.enqueue(new Callback() {
                public void call() {
                    LogUtil.d("onDestroy!!!");
                    plgUser.getInstance(activity).onDestroy(activity);
                }
            });
            if (initialized) {
                callbackQueue.flush();
            }
        }
    }

    public String getMergeChannel() {
        return mergeChannel;
    }

    /**
     * Queued and flushed under the same rules as the other lifecycle hooks.
     */
    public void onRestart(final Activity activity) {
        callbackQueue.enqueue(new Callback() {

            public void call() {
                LogUtil.d("onRestart!!!");
                plgUser.getInstance(activity).onRestart(activity);
            }

        });
        if (initialized) {
            callbackQueue.flush();
        }
    }

    public int getChannelId() {
        return sdkChannelId;
    }

    public String getUuid() {
        return SDKTools.creatUUID(activity);
    }


    public String getOrderSign() {
        return orderSign;
    }

    /**
     * Defaults to "1" when the params lack GAME_VERSION.
     */
    public String getGameVersion() {
        return (sdkParams != null) && sdkParams.contains("GAME_VERSION") ? sdkParams
                .getString("GAME_VERSION") : "1";
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public String getUserId() {
        return userId;
    }

    public SDKToken getToken() {
        return token;
    }

    @SuppressLint("StaticFieldLeak")
    public void startInit() {

        LogUtil.d("GameVersion:" + getGameVersion());

        new AsyncTask() {

            protected String fetchChannelInfo(Object... params) {
                return VerifyApi.getChannelInfo();
            }

            protected void handleInitResponse(String result) {

                if (checkStateSuccess(result)) {
                    initResponse = result;
                    sdkChannelId = parseInitResponse(result);
                    initPlugins();
                    onInitSuccess();

                } else {
                    LogUtil.e("init faile." + initError);
                    initialized = false;
                    onSdkResult(-10, initError);
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return fetchChannelInfo(params);
            }

            @Override
            protected void onPostExecute(Object result) {
                handleInitResponse((String) result);
            }
        }.execute();

    }

    public String getInitResponse() {
        return initResponse;
    }

    /**
     * The checks run in order: a pending update, then init, then an existing session. A live token
     * replays handleLoginResult, which re-notifies the listener and toasts again. Account mode
     * uses saved preferences when the name is empty, shows the dialog if a prior attempt failed or
     * no name exists, and otherwise logs in silently. Every other mode goes to loginByChannel.
     */
    public void startLogin() {
        LogUtil.d("login start");

        if (hasUpdate) {
            showUpdateDialog();
        } else if (!initialized) {
            showInitError();
        } else {
            if (loggedIn && (token != null)) {
                handleLoginResult(token);
            } else {
                LogUtil.d("isCheckAccountPwd:" + isCheckAccountPwd);

                if ("1".equals(isCheckAccountPwd)) {
                    if (TextUtils.isEmpty(userName)) {
                        userName = SDKTools.getStringKeyForValue(activity, "user");
                        password = SDKTools.getStringKeyForValue(activity, "pwd");
                    }
                    if (accountDialogPending) {
                        showAccountDialog();

                    } else {
                        if (TextUtils.isEmpty(userName)) {
                            showAccountDialog();
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("user", userName);
                                jsonObject.put("pwd", password);
                                new LoginTask().execute(new String[]{jsonObject.toString()});
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }


                } else {
                    loginByChannel();
                }
            }


        }
    }

    /**
     * Sends the JSON {"user","pwd"} string to verifyChannelLogin after a fixed 3-second wait in
     * the background thread. An interrupt is only printed, and verification proceeds anyway.
     */
    class LoginTask extends AsyncTask {
        protected SDKToken requestToken(String... params) {
            String token = params[0];
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return VerifyApi.verifyChannelLogin(token);
        }

        protected void onTokenReceived(SDKToken token) {
            handleLoginResult(token);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestToken((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onTokenReceived((SDKToken) result);
        }
    }

    /**
     * Verifies a token passed to verifyLogin; like LoginTask, it delivers the token to
     * handleLoginResult on the main thread.
     */
    class VerifyTask extends AsyncTask {

        protected SDKToken checkToken(String... params) {
            String token = params[0];
            return VerifyApi.verifyLogin(token);
        }

        protected void onTokenChecked(SDKToken token) {
            handleLoginResult(token);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return checkToken((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onTokenChecked((SDKToken) result);
        }
    }

    /**
     * Delegates account switching to the generic plugin on the main thread, and only after init.
     */
    public void switchAccount() {
        if (!initialized) {
            showInitError();
        } else {
            runOnMainThread(new Runnable() {
                public void run() {
                    plgUser.getInstance(activity).switchLogin();
                }
            });
        }
    }

    /**
     * Account mode logs out locally at once. Channel mode hands off to the channel plugin, and
     * other modes to the generic plugin on the main thread; onLogoutSuccess is not called from
     * those two branches here.
     */
    public void logout() {
        LogUtil.d("logout start");
        if (!initialized) {
            showInitError();
        } else if (!loggedIn) {
            onSdkResult(-40, "用户未登录");
        } else {
            if ("1".equals(isCheckAccountPwd)) {
                onLogoutSuccess();
            } else if ((sdkChannelId == 2) && (!"2".equals(mergeChannel))) {
                channelPlugin.logout();
            } else {
                runOnMainThread(new Runnable() {

                    public void run() {
                        plgUser.getInstance(activity).logout();

                    }

                });
            }
        }
    }

    /**
     * Delegates to the generic plugin on the main thread, and only after init.
     */
    public void startRealNameRegister() {
        if (!initialized) {
            showInitError();
        } else {

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plgUser.getInstance(activity).realNameRegister();
                }
            });
        }
    }

    public Activity getActivity() {

        return activity;
    }

	/**
	 * Has no init check and no main-thread post, unlike the other plugin calls.
	 */
	public void exit() {
		plgUser.getInstance(activity).exit();
	}

    /**
     * Delegates to the generic plugin on the main thread, and only after init.
     */
    public void queryAntiAddiction() {

        if (!initialized) {
            showInitError();
        } else {

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plgUser.getInstance(activity).queryAntiAddiction();
                }
            });

        }
    }

    /**
     * The 500 ms delay gives the dismissed dialog time to close before the plugin login starts.
     */
    public void retryLogin() {

        mainHandler.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        doLogin();
                    }
                }, 500);

    }

    /**
     * The listener is told before the token is cleared. accountDialogPending makes the next
     * account-mode login show the dialog, and clearing pluginLoggedIn routes plugin payments to
     * payPlugin.
     */
    public void onLogoutSuccess() {
        loggedIn = false;
        showToast("登出成功");
        for (IListener listener : listeners) {
            listener.onLogout();
        }
        token = null;
        PluginRegistry.getInstance().clear();
        accountDialogPending = true;
        pluginLoggedIn = false;

    }

    /**
     * The queue is flushed while initialized is still false, then initialized is set so later
     * hooks flush at once. The toast appears only on the first success. Example: if init data gave
     * user "a" and pwd "b", then 800 ms later account mode and channel id 2 are forced and
     * startLogin runs LoginTask with those credentials, provided accountDialogPending is false.
     */
    public void onInitSuccess() {
        callbackQueue.flush();
        if (!initialized) {
            showToast("初始化成功");
        }

        initialized = true;
        for (IListener listener : listeners) {
            listener.onInit();
            LogUtil.e("init success!!!");
        }

        if (hasUpdate) {
            showUpdateDialog();
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            // start login
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    SDKTools.setSharePreferences(activity, "user", userName);
                    SDKTools.setSharePreferences(activity, "pwd", password);
                    isCheckAccountPwd = "1";
                    sdkChannelId = 2;
                    startLogin();

                }
            }, 800);
        }

    }

}
