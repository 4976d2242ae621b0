/*
 * Read-only holder of a user-info answer: a status code plus coin, money, head URL, nickname and
 * strings such as iddes, wxhb, bindwx and bindphone. Every value except status is a string, so
 * callers parse or compare it as text.
 */
package com.lz.quwan.bean;

/**
 * User info answer: coins, money, head and bind states.
 */
public class GetCoinBean {

    /**
     * An int that stays 0 if the field is never filled.
     */
    private int status;
    private String coin;
    private String money;
    private String headurl;
    private String nickname;
    private String iddes;
    private String wxhb;
    private String bindwx;
    private String bindphone;

    public int getStatus() {
        return status;
    }

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIddes() {
        return iddes;
    }

    public String getWxhb() {
        return wxhb;
    }

    public String getBindwx() {
        return bindwx;
    }

    public String getBindphone() {
        return bindphone;
    }
}
