/*
 * Read-only holder of a notice's id, title, message, button text and button click, all as strings.
 */
package com.lz.quwan.bean;

/**
 * Start-up notice.
 */
public class MainNoticeBean {

    private String id;
    private String title;
    private String msg;
    private String btntext;
    /**
     * btnclick is a string, not a ClickBean.
     */
    private String btnclick;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getBtntext() {
        return btntext;
    }

    public String getBtnclick() {
        return btnclick;
    }
}
