/*
 * Read-only holder of a status code and three strings: click, showstatus and djs.
 */
package com.lz.quwan.bean;

/**
 * New user award state of the index page.
 */
public class NewPersonStatusBean {

    private int status;
    private String click;
    private String showstatus;
    private String djs;

    public int getStatus() {
        return status;
    }

    public String getClick() {
        return click;
    }

    public String getShowstatus() {
        return showstatus;
    }

    public String getDjs() {
        return djs;
    }
}
