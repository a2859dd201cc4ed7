/*
 * Adapts the shared ZsPlatform flow to a third-party merge SDK. initPaltform registers one SDK
 * listener that turns status codes and events into TgPlatFormListener callbacks, then reads appId
 * and appKey from the ZSmultil asset and starts the SDK. Login has two steps: loginPaltform asks
 * the SDK to log in on the main thread, and the SDK's login result is sent on with the app
 * credentials to the game's own server by loginToMy. The fields loginType, uid, uName, appId and
 * appKey carry state between these steps, so init must come before login, and login before role
 * reports, for them to hold real values.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class HongGuan extends ZsPlatform {
    /**
     * Filled from the ZSmultil asset in initPaltform; only the appId and appKey keys are read.
     */
    private Properties properties = new Properties();
    private String appId;
    private String appKey;
    /**
     * Created on the first payment and then reused, so each payPaltform call overwrites the fields
     * it sets on the same object.
     */
    private PayParams params;
    private final CyvaTixSDK sdk = CyvaTixSDK.getInstance();
    /**
     * Saved so the asynchronous onInit callback can report it under the "isexit" key.
     */
    private boolean initType;

    /**
     * A value of 1 marks a first login, and any other value an account change. It picks
     * LoginCallback or ChangeAccountCallback on failure. It stays 0 until loginPaltform runs, so a
     * login failure before then is reported as an account change.
     */
    private int loginType;

    private TgPlatFormListener tgPlatFormListener;
    // 传角色信息参数
    private UserExtraData data;
    /**
     * Written in onLoginResult and read by submitInfo, so it is null until the first successful
     * SDK login.
     */
    private String uid;
    /**
     * Holds the last map given to sendInfoAboutGame.
     */
    private HashMap<String, String> infos;
    private String uName;

    /**
     * Adapter that routes the shared platform calls (init, login, pay, logout, lifecycle, role
     * data) to the CyvaTixSDK singleton and reports results back through TgPlatFormListener.
     */
    public HongGuan(Context cxt, InitBeanmayi initBean,
                    TgPlatFormListener infoListener) {
        super(cxt, initBean, infoListener);
    }

    // 初始化
    @Override
    protected void initPaltform(TgPlatFormListener info, boolean isExit) {
        // Kept in a field because the SDK callbacks, loginToMy and loginOut all report through
        // this listener rather than through a parameter.
        tgPlatFormListener = info;
        initType = isExit;

        // The listener is registered before wdInital is called further down, so it is in place
        // before the SDK is started.
        sdk.wdSetSdkListener(new CyvaTixListener() {
            @Override
            public void onResult(int status, String msg) {
                //回调状态码对应的错误类型 status 错误码 int类型      msg 错误信息
                switch (status) {
                    // Every failure code below reports result 2. -10 is an init failure. -30, -70
                    // and 40 are login failures routed by loginType. -50 and 60 are payment
                    // failures. Any other status is ignored.
                    case -10:
                        //初始化失败
                        tgPlatFormListener.InitCallback(2, new Bundle());
                        System.out.println("初始化失败");
                        break;
                    case -30:
                        //登陆失败
                        if (loginType == 1) {
                            tgPlatFormListener.LoginCallback(2, new Bundle());
                        } else {
                            tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                        }
                        break;
                    case -50:
                        //支付失败
                        tgPlatFormListener.payCallback(2, new Bundle());
                        break;
                    // Handled exactly like -30.
                    case -70:
                        if (loginType == 1) {
                            tgPlatFormListener.LoginCallback(2, new Bundle());
                        } else {
                            tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                        }
                        break;
                    case 40:
                        if (loginType == 1) {
                            tgPlatFormListener.LoginCallback(2, new Bundle());
                        } else {
                            tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                        }
                        break;
                    // Handled exactly like -50.
                    case 60:
                        tgPlatFormListener.payCallback(2, new Bundle());
                        break;
                }
            }

            @Override
            public void onInit() {
                // Init success always reports 1, with the saved isExit flag as "isexit".
                Bundle bundle = new Bundle();
                bundle.putBoolean("isexit", initType);
                tgPlatFormListener.InitCallback(1, bundle);
            }

            @Override
            public void onLoginResult(SDKToken sdkToken) {
                // uid and uName are stored in fields because submitInfo reads them later. Role data
                // sent before any login therefore goes out with a null user ID.
                uid = sdkToken.getUserID();
                String sessionid = sdkToken.get6kToken();
                uName = sdkToken.getSdkUsername();

                // Real-name handling is started here, and the server login below goes ahead
                // without waiting for it.
                sdk.wdRealName();
                // The loginType field is read at callback time, so it reflects the most recent
                // loginPaltform call.
                loginToMy(new RequestParams(), loginInfo(), uid, sessionid, uName, loginType);
            }

            @Override
            public void onPayResult(String msg) {
                // Every SDK pay result is reported as success 1; msg is not inspected.
                tgPlatFormListener.payCallback(1, new Bundle());
            }

            @Override
            public void onLogout() {
                tgPlatFormListener.LoginOutCallback(1, new Bundle());
            }

            @Override
            public void onExit() {
                // An SDK exit goes through loginOut. That method revokes the server token, reports
                // the offline statistic, clears the token and then sends ExitCallback.
                loginOut(tgPlatFormListener);
            }


        });

        try {
            // try-with-resources closes the stream. A missing asset throws IOException, which is
            // caught below, so wdInital is skipped and no InitCallback is sent.
            try (InputStream in = context.getAssets().open("ZSmultil")) {
                this.properties.load(in);
            }
            // A missing key yields an empty string, which is still passed on to wdInital and later
            // to loginToMy.
            appId = properties.getProperty("appId", "");
            appKey = properties.getProperty("appKey", "");
            // Throws ClassCastException if the context given to the constructor is not an
            // Activity; the same cast is used in the lifecycle methods.
            sdk.wdInital((Activity) context, false, appId, appKey);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 登录
    @Override
    protected void loginPaltform(RequestParams params, final LoginInfomayi loginInfo, final int loginType) {
        // Stored for the asynchronous onLoginResult and failure callbacks, which have no other way
        // to learn the login type.
        this.loginType = loginType;

        // 登录接口
        sdk.wdRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Wrapped in a Runnable so that wdLogin runs on the main thread, whatever thread
                // loginPaltform is called from.
                sdk.wdLogin();
            }
        });
    }

    // 退出：注销Token、汇报登出数据并回调客户端
    public void loginOut(TgPlatFormListener listener) {
        // Both requests are only started here. Their results are ignored apart from a console
        // print on token revocation success.
        requestManager.logout(LoginInfomayi.zhognshangToken, new RequestCallBack() {

            @Override
            public void onRequestTimeout(String msg) {
            }

            @Override
            public void onRequestSuccess(String data) {
                System.out.println("注销Token"+"成功");
            }

            @Override
            public void onRequestError(String error) {
            }

        }, false);

        requestManager.statisticsOnline(false, context, init, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String data) {
            }

            @Override
            public void onRequestError(String error) {
            }

            @Override
            public void onRequestTimeout(String msg) {
            }
        });

        // The token is cleared right after the requests are issued, without waiting for them. The
        // logout call was already handed the old value.
        LoginInfomayi.zhognshangToken = "";

        // The exit callback goes to the listener saved in initPaltform, not to the listener
        // argument.
        tgPlatFormListener.ExitCallback(1, new Bundle());
    }

    @Override
    protected void polling_judge() {

    }

    @Override
    protected void game_more_realname() {
    }

    @Override
    protected void game_more_realname_login(Bundle msg, int type) {
    }

    @Override
    protected void overTimePlatfromDeal() {
    }

    // 调用自有服务端的登录接口进行聚合登录
    protected void loginToMy(RequestParams params, final LoginInfomayi loginInfo, String uid, String access_token, String uName, final int loginType) {
        // The credentials come from the asset read in initPaltform; they are empty strings if that
        // read failed.
        params.put("pappid", appId);
        params.put("pappkey", appKey);
        // 参数提交
        System.out.println("TEST2" + uName);
        // On success the raw response is handed to loginGetCallBack with the same loginType. A
        // timeout and an error both report failure 2 to the login or account-change callback.
        requestManager.loginPlatformRequst(params, uid, access_token, uName, loginInfo, new RequestCallBack() {

            @Override
            public void onRequestTimeout(String msg) {
                if (loginType == 1) {
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                } else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                loginGetCallBack(data, loginType);

            }

            @Override
            public void onRequestError(String error) {
                if (loginType == 1) {
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                } else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }

        }, init, false);
    }

    // 支付
    @Override
    protected void payPaltform(RequestParams params, Context context, HashMap<String, String> userMap, JSONObject json) {
        if (this.params == null) {
            this.params = new PayParams();
        }
        try {
            // A missing "order" key throws JSONException, which is caught below, so nothing is
            // paid and no payCallback is sent.
            String orderid = json.getString("order");
            // parseInt and parseFloat throw NumberFormatException on a missing or non-numeric
            // value such as a null goodsNum or money. That exception is not caught here and leaves
            // this method.
            this.params.setCoinNum(Integer.parseInt(userMap.get("goodsNum"))); // 游戏币数量
            // The ratio and the buy count are fixed, whatever userMap contains.
            this.params.setRatio(10);// 游戏币与人民币比率
            // 游戏内部的商品编号
            this.params.setProductID(userMap.get("goodsId"));
            // 商品名称
            this.params.setProductName(userMap.get("goodName"));
            this.params.setProductDesc(userMap.get("gooddescribe"));
            // 商品价格
            this.params.setPrice(Float.parseFloat(userMap.get("money")));
            // 商品购买数量
            this.params.setBuyNum(1);
            // 游戏内角色ID
            this.params.setRoleID(userMap.get("roleid"));
            // 游戏内角色名字
            this.params.setRoleName(userMap.get("rolename"));
            // 游戏内角色等级
            this.params.setRoleLevel(Integer.parseInt(userMap.get("roleLevel")));
            // 角色所属服务器ID
            this.params.setServerID(userMap.get("server"));
            // 服务器名称
            this.params.setServerName(userMap.get("serverName"));
            // vip 等级
            this.params.setVip(userMap.get("vipLevel"));
            // 游戏服务器回调地址
            this.params.setPayNotifyUrl("");
            // 扩展字段，支付完成后回调给游戏商的字段
            this.params.setExtension("111");
            // 游戏内部通用订单号
            this.params.setOrderID(orderid);

            // The SDK reports the outcome asynchronously through onPayResult or onResult status
            // -50 or 60.
            sdk.wdPay(this.params, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 注销 退出
    @Override
    public void zhuxiao(Context context) {
        // The SDK confirms through onLogout, which reports LoginOutCallback 1.
        sdk.wdLogout();
    }

    /**
     * wdExit leads to the listener's onExit, which runs loginOut.
     */
    @Override
    public void exitGame(Context context) {
        // 退出
        sdk.wdExit();
    }


    // 注销
    public void logoutget(TgPlatFormListener monFormListener) {

        // 账号注销
        requestManager.logout(LoginInfomayi.zhognshangToken, new RequestCallBack() {

            @Override
            public void onRequestTimeout(String msg) {
            }

            @Override
            public void onRequestSuccess(String data) {
                System.out.println("注销Token"+"成功");
            }

            @Override
            public void onRequestError(String error) {
            }

        }, false);

        // 汇报登出数据log
        requestManager.statisticsOnline(false, context, init, new RequestCallBack() {
            @Override
            public void onRequestTimeout(String msg) {
            }

            @Override
            public void onRequestSuccess(String data) {
            }

            @Override
            public void onRequestError(String error) {
            }
        });

        // Follows the same steps as loginOut, except that the ExitCallback below goes to the
        // listener passed in.
        LoginInfomayi.zhognshangToken = "";

        // 回调客户端，账号注销成功
        monFormListener.ExitCallback(1, new Bundle());
    }

    @Override
    public void tgpla_qq_members(HashMap<String, String> userTagMap, TgQQvipListener tgQQvipListener) {

    }


    //sdk执行某些方法后的回调结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In each of these forwarding methods the SDK is called before the base class.
        sdk.wdonActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //用户在执行特殊方法需要权限时的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.wdonRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onStart() {
        /**
         * 调用sdk的活动开启生命周期 必须放在activity生命周期
         */
        sdk.wdonStart((Activity) context);
        super.onStart();
    }

    @Override
    public void onPause() {
        /**
         * 调用sdk的活动暂停生命周期 必须放在activity生命周期
         */
        sdk.wdonPause((Activity) context);
        super.onPause();
    }

    @Override
    public void onResume() {
        /**
         * 调用sdk的Resume生命周期 必须放在activity生命周期
         */
        sdk.wdonResume((Activity) context);
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        sdk.wdonNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        /**
         * 调用sdk的活动停止生命周期 必须放在activity生命周期
         */
        sdk.wdonStop((Activity) context);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        /**
         * 调用sdk的活动释放生命周期 必须放在activity生命周期
         */
        sdk.wdonDestroy((Activity) context);
        super.onDestroy();
    }
    @Override
    public void onRestart() {
        // Unlike the other lifecycle methods, onRestart has no SDK note, but it follows the same
        // SDK-first order.
        sdk.wdonRestart((Activity) context);
        super.onRestart();
    }

    @Override
    public void sendInfoAboutGame(final String jiekoumingzi, HashMap<String, String> infos) {
        // The base class sees every call first. Only the four names below reach submitInfo; any
        // other name is passed to super and stored, but nothing is sent to the SDK.
        super.sendInfoAboutGame(jiekoumingzi, infos);
        this.infos = infos;
        if ("loginServer".equals(jiekoumingzi)) {
            //登陆进入角色时调用
            submitInfo(infos, "loginServer");
        } else if ("createRoleInfo".equals(jiekoumingzi)) {
            //创建角色信息时调用
            submitInfo(infos, "createRoleInfo");
        } else if ("postRoleLevel".equals(jiekoumingzi)) {
            //角色信息升级时调用
            submitInfo(infos, "postRoleLevel");
        } else if ("enterGameView".equals(jiekoumingzi)) {
            submitInfo(infos, "enterGameView");
        }
    }

    private void submitInfo(HashMap<String, String> infos, String state) {
        // A new local object is built on each call; the data field is not written.
        UserExtraData data = new UserExtraData();

        // The branch order differs from sendInfoAboutGame. For example, "enterGameView" maps to
        // type 3 and "postRoleLevel" to type 4. Type 5 is never reached from sendInfoAboutGame.
        if (state.equals("loginServer")) {
            data.setDataType(1);
        } else if (state.equals("createRoleInfo")) {
            data.setDataType(2);
        } else if (state.equals("enterGameView")) {
            data.setDataType(3);
        } else if (state.equals("postRoleLevel")) {
            data.setDataType(4);
        } else {
            data.setDataType(5);
        }

        // uid and uName come from the last SDK login, so role data sent earlier carries nulls.
        data.setUserID(uid);                                    // 用户ID

        data.setRoleID(infos.get("roleid"));                   // 角色ID
        data.setRoleName(infos.get("rolename"));               // 角色名称
        data.setRoleLevel(infos.get("roleLevel"));             // 角色等级
        // roleCTime and serverId must be numeric strings; for example, "12" becomes 12. A missing
        // or bad value throws NumberFormatException, and then nothing is submitted.
        data.setRoleCTime(Long.parseLong(infos.get("roleCTime")));                 // 角色创建时间
        data.setPayLevel(infos.get("vip"));                     // 角色Vip等级
        data.setServerID(Integer.parseInt(infos.get("serverId")));  // 服务器ID
        data.setServerName(infos.get("serverName"));           // 服务器名称
        data.setUserName(uName);                                // 用户名称
        data.setExtension("");                                  // 扩展字段


        sdk.wdSubmitExtraData(data);
    }
}
