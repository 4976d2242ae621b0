/*
 * Holds the result of a login or bind call: status and msg, the user id and token, and String
 * flags for relogin, sms type, new registration and login type. Status is the only field with a
 * setter; the account fields are read-only.
 */
package com.lz.quwan.bean;

/**
 * Login or bind answer: status, msg and the account it signs in.
 */
public class UserAccountBean {

    private int status;
    private String msg;
    private String userid;
    private String token;
    private String isrelogin;
    private String smstype;
    private String isnewreg;
    private String logintype;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getIsrelogin() {
        return isrelogin;
    }

    public String getSmstype() {
        return smstype;
    }

    public String getIsnewreg() {
        return isnewreg;
    }

    public String getLogintype() {
        return logintype;
    }
}
