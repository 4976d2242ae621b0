/*
 * Holds a status code, a button text, a click string and a djs string. All are read-only through
 * getters, and none is checked or parsed here.
 */
package com.lz.quwan.bean;

/**
 * Sign-in state of the index page.
 */
public class SignStatusBean {

    private int status;
    private String btntext;
    private String btnclick;
    private String djs;

    public int getStatus() {
        return status;
    }

    public String getBtntext() {
        return btntext;
    }

    public String getBtnclick() {
        return btnclick;
    }

    public String getDjs() {
        return djs;
    }
}
