/*
 * Holds a response made of an int status, a message and a list of ItemsBean records, each record
 * fifteen String fields exposed by getter/setter pairs. Nothing is parsed or validated: setters
 * store what they receive and getters return it as is.
 */
package com.lz.quwan.bean;

import java.util.List;

public class UserInfoBean {

    /**
     * Status defaults to 0 when never set, so 0 cannot be told apart from a missing value.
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
     * Returns the stored list reference itself, null before setItems; a caller that adds or
     * removes entries changes this bean's contents for everyone holding it.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Every field, including BALANCE, COIN, ISWECHAT and ISMOBILE, is typed String, so a caller
     * needing a number or a truth value must convert the text itself. It must also allow for null
     * when a setter was never called.
     */
    public static class ItemsBean {
        private String HEADIMG;
        private String ISWECHAT;
        private String NICKNAME;
        private String NICKNAMEUNI;
        private String TITLE;
        private String BALANCE;
        private String COIN;
        private String MONEYSTR;
        private String ISMOBILE;
        private String QRCODE;
        private String ARRIVE;
        private String ISWSINFO;
        /**
         * PHONE is kept exactly as given; this class applies no formatting or masking before
         * returning it.
         */
        private String PHONE;
        private String RBTN_TITLE;
        private String RBTN_CLICK;


        public String getHEADIMG() {
            return HEADIMG;
        }

        public void setHEADIMG(String HEADIMG) {
            this.HEADIMG = HEADIMG;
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

        public String getISWECHAT() {
            return ISWECHAT;
        }

        public void setISWECHAT(String ISWECHAT) {
            this.ISWECHAT = ISWECHAT;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getBALANCE() {
            return BALANCE;
        }

        public void setBALANCE(String BALANCE) {
            this.BALANCE = BALANCE;
        }

        public String getCOIN() {
            return COIN;
        }

        public void setCOIN(String COIN) {
            this.COIN = COIN;
        }

        public String getMONEYSTR() {
            return MONEYSTR;
        }

        public void setMONEYSTR(String MONEYSTR) {
            this.MONEYSTR = MONEYSTR;
        }

        public String getISMOBILE() {
            return ISMOBILE;
        }

        public void setISMOBILE(String ISMOBILE) {
            this.ISMOBILE = ISMOBILE;
        }

        public String getQRCODE() {
            return QRCODE;
        }

        public void setQRCODE(String QRCODE) {
            this.QRCODE = QRCODE;
        }

        public String getARRIVE() {
            return ARRIVE;
        }

        public void setARRIVE(String ARRIVE) {
            this.ARRIVE = ARRIVE;
        }

        public String getISWSINFO() {
            return ISWSINFO;
        }

        public void setISWSINFO(String ISWSINFO) {
            this.ISWSINFO = ISWSINFO;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getRBTN_TITLE() {
            return RBTN_TITLE;
        }

        public void setRBTN_TITLE(String RBTN_TITLE) {
            this.RBTN_TITLE = RBTN_TITLE;
        }

        public String getRBTN_CLICK() {
            return RBTN_CLICK;
        }

        public void setRBTN_CLICK(String RBTN_CLICK) {
            this.RBTN_CLICK = RBTN_CLICK;
        }
    }
}
