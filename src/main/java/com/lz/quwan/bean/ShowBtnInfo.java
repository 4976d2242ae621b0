/*
 * Wraps an answer made of a status, a message and a list of items. Each item describes a button by
 * name, app url and its id, a page name and several flags. Flags such as BUTTONTYPE, DOWNTYPE,
 * ISBIND, ISSHOW and ISLIMITPAGENAME are Strings, not booleans or numbers. Callers therefore
 * compare text, and get null when a key is absent.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Task button answer: what the start button does.
 */
public class ShowBtnInfo {

    private int status;
    private String msg;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Because items is a list, one answer can describe more than one button. Nothing here limits
     * their count or order.
     */
    public static class ItemsBean {

        private String ADNAME;
        private String APPURL;
        private String APPURLID;
        private String BUTTONTYPE;
        private String DOWNTYPE;
        private String ISBIND;
        private String ISLIMITPAGENAME;
        private String ISSHOW;
        private String PAGENAME;
        private String V_BUTTONNAME;

        public String getADNAME() {
            return ADNAME;
        }

        public String getAPPURL() {
            return APPURL;
        }

        public String getAPPURLID() {
            return APPURLID;
        }

        public String getBUTTONTYPE() {
            return BUTTONTYPE;
        }

        public String getDOWNTYPE() {
            return DOWNTYPE;
        }

        public String getISBIND() {
            return ISBIND;
        }

        public String getISLIMITPAGENAME() {
            return ISLIMITPAGENAME;
        }

        public String getISSHOW() {
            return ISSHOW;
        }

        public String getPAGENAME() {
            return PAGENAME;
        }

        public String getV_BUTTONNAME() {
            return V_BUTTONNAME;
        }
    }
}
