/*
 * Holds a response made of an int status, a message and a list of ItemsBean records, each record
 * ten String fields. Every member is a getter/setter pair with no checks or conversion, so
 * whatever a setter receives its getter returns unchanged.
 */
package com.lz.quwan.bean;

import java.util.List;

public class TiXianBean {

    /**
     * Left unset, status reads 0 and msg reads null, so a response that never set status cannot be
     * told apart from one that set it to 0.
     */
    private int status;
    private String msg;

    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the very list last passed to setItems, not a copy, so entries a caller adds or
     * removes are seen by every holder of this bean; it is null until setItems runs.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Every field is a String with no parsing, so a caller doing arithmetic or comparisons must
     * convert the text first, and any field whose setter was never called reads as null.
     */
    public static class ItemsBean {

        private String ITIME;
        private String USERID;
        private String NICKNAME;
        private String NICKNAMEUNI;
        private String HEADURL;
        private String GMONEY;
        private String TYPE;
        private String TITLE;
        private String NEWSMSG;
        private String RN;

        public String getITIME() {
            return ITIME;
        }

        public void setITIME(String ITIME) {
            this.ITIME = ITIME;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public void setNICKNAME(String NICKNAME) {
            this.NICKNAME = NICKNAME;
        }

        public String getNICKNAMEUNI() {
            return NICKNAMEUNI;
        }

        public void setNICKNAMEUNI(String NICKNAMEUNI) {
            this.NICKNAMEUNI = NICKNAMEUNI;
        }

        public String getHEADURL() {
            return HEADURL;
        }

        public void setHEADURL(String HEADURL) {
            this.HEADURL = HEADURL;
        }

        public String getGMONEY() {
            return GMONEY;
        }

        public void setGMONEY(String GMONEY) {
            this.GMONEY = GMONEY;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getNEWSMSG() {
            return NEWSMSG;
        }

        public void setNEWSMSG(String NEWSMSG) {
            this.NEWSMSG = NEWSMSG;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
