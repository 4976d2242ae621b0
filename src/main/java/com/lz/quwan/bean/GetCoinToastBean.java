/*
 * Holds a status code, a money string and txtips text, with getters only and no setters.
 */
package com.lz.quwan.bean;

/**
 * Coin toast answer.
 */
public class GetCoinToastBean {

    private int status;
    private String money;
    private String txtips;

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getTxtips() {
        return txtips;
    }
}
