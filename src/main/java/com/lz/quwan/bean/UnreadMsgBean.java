/*
 * Carries an int status and four strings, each stored and returned unchanged by its setter and
 * getter.
 */
package com.lz.quwan.bean;

public class UnreadMsgBean {

    private int status;
    /**
     * The count is kept as a String, so a caller must parse it before numeric use and must allow
     * for null when it was never set.
     */
    private String unreadmsgcount;
    private String showmsgstr;
    private String andr_logo_path;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnreadmsgcount() {
        return unreadmsgcount;
    }

    public void setUnreadmsgcount(String unreadmsgcount) {
        this.unreadmsgcount = unreadmsgcount;
    }

    public String getShowmsgstr() {
        return showmsgstr;
    }

    public void setShowmsgstr(String showmsgstr) {
        this.showmsgstr = showmsgstr;
    }

    public String getAndr_logo_path() {
        return andr_logo_path;
    }

    public void setAndr_logo_path(String andr_logo_path) {
        this.andr_logo_path = andr_logo_path;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
