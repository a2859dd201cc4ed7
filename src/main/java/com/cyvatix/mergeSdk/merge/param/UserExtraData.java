/*
 * Role and server details that a game reports through CyvaTixSDK.wdSubmitExtraData. Values go in
 * only by setters and come out only as the JSON from toString; no setter checks its input.
 */
package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONException;
import org.json.JSONObject;

public class UserExtraData {

    /**
     * 1:登录服务器 2:创建角色 3:进入游戏 4:角色升级
     */
    private int dataType;

    private String userID;

    private String userName;

    private String roleID;

    private String roleName;

    /**
     * A String here but an int in PayParams.
     */
    private String roleLevel;

    private long roleCTime;

    private String payLevel;

    /**
     * An int while serverName is text, so only a numeric server id fits; "1" must be parsed to 1
     * first.
     */
    private int serverID;

    private String serverName;

    private String extension;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Null strings are left out, since JSONObject.put removes a key given null, while dataType,
     * roleCTime and serverID always appear, as 0 when unset. Example: setting only dataType 2 and
     * roleID "r1" gives the keys dataType, roleID, roleCTime and serverID.
     */
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("dataType", this.dataType);
            json.put("userID", this.userID);
            json.put("userName", this.userName);
            json.put("roleID", this.roleID);
            json.put("roleName", this.roleName);
            json.put("roleLevel", this.roleLevel);
            json.put("roleCTime", this.roleCTime);
            json.put("payLevel", this.payLevel);
            json.put("serverID", this.serverID);
            json.put("serverName", this.serverName);
            json.put("extension", this.extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
