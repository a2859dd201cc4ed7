/*
 * Checks payment, role data and order reports against the local MergeServer after a device login,
 * and checks that each of these calls is refused with status -40 before any login. The pay
 * extension decides the route. Without payCooperation, the default channel answers -50. With it,
 * the call goes to CyvaTixPaySDK, whose paid flag a test sets.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 5, 6 and 13: pay, role data, order report; and what needs a logged-in user. */
public class PayTest extends SdkTestBase {

    @Test
    public void payKeepsTheOrderAndDefaultChannelAnswersUnpaid() throws Exception {
        login();
        sdk.wdPay(params("cp-ext"), true);
        awaitHeard("result -50 当前渠道不支持支付");
        JSONObject order = server.orders.values().iterator().next();
        assertEquals("unpaid", order.getString("state"));
        assertEquals(1, order.getInt("uid"));
        assertEquals("cp-1", order.getString("gameOrder"));
        // A price of 6 with buyNum 1 arrives on the server as total 600.
        assertEquals(600, order.getInt("total"));
    }

    @Test
    public void payCooperationGoesToThePaymentSdk() throws Exception {
        login();
        String keys = "{\"payCooperation\":1,\"appid\":\"9\",\"cpLoginKey\":\"lk\",\"cpPayKey\":\"pk\"}";
        sdk.wdPay(params(keys), true);
        // CyvaTixPaySDK is unpaid by default, and its refusal reaches the listener under status
        // -50.
        awaitHeard("result -50 未支付");

        CyvaTixPaySDK.getInstance().setPaid(true);
        sdk.wdPay(params(keys), true);
        // orders is a LinkedHashMap, so index 1 is the order created by this second call.
        String orderID = (String) server.orders.keySet().toArray()[1];
        awaitHeard("pay " + orderID);

        sdk.wdPay(params(keys), false);
        // With false as the second argument, the listener hears the game's own order ID, cp-1,
        // instead of the server's.
        awaitHeard("pay cp-1");
    }

    @Test
    public void roleDataReachesServerUnderTheLoggedInUser() throws Exception {
        login();
        UserExtraData data = new UserExtraData();
        data.setDataType(2);
        data.setUserID("someone-else");
        data.setRoleID("r-9");
        sdk.wdSubmitExtraData(data);
        // The role is read with no wait, so it must reach the server before wdSubmitExtraData
        // returns. The SDK puts the logged-in user's ID in place of the one set above.
        JSONObject role = server.roles.get(0);
        assertEquals("1", role.getString("userID"));
        assertEquals("r-9", role.getString("roleID"));
        assertEquals(2, role.getInt("dataType"));
    }

    @Test
    public void reportDataMarksTheOrderChecked() throws Exception {
        login();
        sdk.wdPay(params("cp-ext"), true);
        String orderID = server.orders.keySet().iterator().next();
        SdkManager.getInstance().reportData(orderID);
        assertTrue(server.orders.get(orderID).getBoolean("checked"));
    }

    @Test
    public void payRoleDataAndLogoutNeedALoggedInUser() {
        init();
        for (Runnable call : new Runnable[]{
                () -> sdk.wdPay(params("cp-ext"), true),
                () -> sdk.wdSubmitExtraData(new UserExtraData()),
                () -> sdk.wdLogout()}) {
            heard.clear();
            call.run();
            // Each refusal is expected as the first entry right after the call, without waiting.
            assertEquals("result -40 用户未登录", heard.get(0));
        }
        assertTrue(server.orders.isEmpty() && server.roles.isEmpty());
    }

    private static PayParams params(String extension) {
        PayParams params = new PayParams();
        params.setProductID("1");
        params.setProductName("60元宝");
        params.setPrice(6);
        params.setBuyNum(1);
        params.setRoleID("r-9");
        params.setServerID("1");
        params.setOrderID("cp-1");
        params.setExtension(extension);
        return params;
    }
}
