/*
 * Outcome of a login check, passed to IListener.onLoginResult. The no-argument and message
 * constructors mark failure and the six-argument one marks success; with no setters, suc and the
 * other fields are fixed after construction.
 */
package com.cyvatix.mergeSdk.merge.verify;

public class SDKToken {

    private boolean suc;

    private String userID;

    private String sdkUserID;

    private String username;

    private String sdkUserName;

    private String token;

    /**
     * getExtension never returns null: the field starts as "" and the success constructor maps a
     * null argument to "".
     */
    private String extension = "";

    private String errorMsg = "";

    public SDKToken() {
        this.suc = false;
    }

    public SDKToken(String errorMsg) {
        this.suc = false;
        this.errorMsg = errorMsg;
    }

    public SDKToken(String userID, String sdkUserID, String username, String sdkUserName,
                    String token, String extension) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension == null ? "" : extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUserName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Returns the token from the success constructor, or null for a failed result.
     */
    public String get6kToken() {
        return token;
    }
}
