/*
 * Mutable record of one purchase, filled by setters and passed to CyvaTixSDK.wdPay; IPay.pay takes
 * the same type. No setter checks its input, so unset numbers stay 0 and unset strings stay null.
 * productDesc, coinNum, ratio and vip have setters but no getters and can be read back only
 * through toString.
 */
package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParams {

    private int buyNum;

    /**
     * A float: it is widened to double in toString, where 0.1f shows up as 0.10000000149011612,
     * while whole amounts such as 6 are exact.
     */
    private float price;

    private String productID;

    private String productName;

    private String productDesc;

    private int coinNum;

    private int ratio;

    private String roleID;

    private String roleName;

    /**
     * An int here, whereas UserExtraData keeps roleLevel as a String, so copying between them
     * needs a parse or String.valueOf.
     */
    private int roleLevel;

    private String serverID;

    private String serverName;

    private String vip;

    private String payNotifyUrl;

    private String extension;

    private String orderID;

    public int getBuyNum() {
        return buyNum;
    }

    public float getPrice() {
        return price;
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

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Writes every field into a JSONObject; a null string field is dropped, because JSONObject.put
     * with a null value removes the key, while numbers always appear. Example: with only productID
     * "1" and price 6 set, the keys are buyNum, price, productID, coinNum, ratio and roleLevel. A
     * NaN or infinite price makes put throw; the catch then prints the trace and the JSON holds
     * only buyNum.
     */
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("buyNum", this.buyNum);
            json.put("price", this.price);
            json.put("productID", this.productID);
            json.put("productName", this.productName);
            json.put("productDesc", this.productDesc);
            json.put("coinNum", this.coinNum);
            json.put("ratio", this.ratio);
            json.put("roleID", this.roleID);
            json.put("roleName", this.roleName);
            json.put("roleLevel", this.roleLevel);
            json.put("serverID", this.serverID);
            json.put("serverName", this.serverName);
            json.put("vip", this.vip);
            json.put("payNotifyUrl", this.payNotifyUrl);
            json.put("extension", this.extension);
            json.put("orderID", this.orderID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
