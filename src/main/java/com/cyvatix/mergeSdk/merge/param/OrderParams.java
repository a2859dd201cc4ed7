/*
 * Holds one purchase request's fields with defaults, changed only through plain setters, and
 * renders them as a JSON object string from toString. VerifyApi.createOrder parses that string
 * back into a JSONObject, adds the device uuid under udid, and posts it as the signed extension
 * parameter. The JSON keys written here are therefore the keys that request carries.
 */
package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderParams {

    /**
     * Defaults to 1 and is written under the key "uid".
     */
    private int uid = 1;

    /**
     * 金额
     */
    private float money = 1.0f;

    /**
     * 数量
     */
    private int nums = 1;

    /**
     * Starts at 0.0 and is never derived from money and nums here, so it changes only through
     * setTotal.
     */
    private float total = 0.0f;

    /**
     * CP订单号
     */
    private String gameOrder = "";

    /**
     * 商品代码
     */
    private String productID = "";

    /**
     * 商品名称
     */
    private String productName = "";

    /**
     * CP角色ID
     */
    private String roleID = "";

    /**
     * CP角色名
     */
    private String roleName = "";

    /**
     * 角色等级
     */
    private int roleLevel = 0;

    /**
     * 区服ID
     */
    private String serverID = "";

    /**
     * 区服名称
     */
    private String serverName = "";

    /**
     * CP扩展参数
     */
    private String extension = "";

    /**
     * CP通知地址
     */
    private String notifyUrl = "";


    /**
     * Kept as a string rather than a boolean, defaulting to "1", and copied verbatim under the key
     * "isClientPay".
     */
    private String isClientPay = "1";

    /**
     * 成功标记
     */
    private boolean suc = false;

    /**
     * 失败消息
     */
    private String errorMsg = "";

    public String getExtension() {
        return extension;
    }

    public String getGameOrder() {
        return gameOrder;
    }

    public String getIsClientPay() {
        return isClientPay;
    }

    public float getMoney() {
        return money;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getNums() {
        return nums;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleID() {
        return roleID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public float getTotal() {
        return total;
    }

    public int getUid() {
        return uid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public void setIsClientPay(String isClientPay) {
        this.isClientPay = isClientPay;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Builds a new JSONObject on each call, using keys that mirror the field names. money and
     * total are floats widened to double, so 0.1f is written as 0.10000000149011612. A string
     * field set to null has its key removed, because org.json's put drops a mapping for a null
     * value. A NaN or infinite money makes put throw. The catch prints the exception and the
     * method still returns the keys added before it, here only extension, gameOrder and
     * isClientPay.
     */
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("extension", this.extension);
            json.put("gameOrder", this.gameOrder);
            json.put("isClientPay", this.isClientPay);
            json.put("money", this.money);
            json.put("notifyUrl", this.notifyUrl);
            json.put("nums", this.nums);
            json.put("productID", this.productID);
            json.put("productName", this.productName);
            json.put("roleID", this.roleID);
            json.put("roleName", this.roleName);
            json.put("roleLevel", this.roleLevel);
            json.put("serverID", this.serverID);
            json.put("serverName", this.serverName);
            json.put("total", this.total);
            json.put("uid", this.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
