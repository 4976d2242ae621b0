/*
 * Pairs a numeric status and message with a list of ItemsBean records, each a flat set of text
 * fields behind getters and setters. The outer object only holds the list reference; the nested
 * records know nothing of it or of each other, and no member sorts, filters or checks anything.
 */
package com.lz.quwan.bean;

import java.util.List;

public class MyTaskListBean {

    /**
     * Primitive, so an unset status reads 0.
     */
    private int status;
    private String msg;
    /**
     * Null until setItems runs; nothing creates an empty list by default, so iterating a fresh
     * instance throws NullPointerException.
     */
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
     * Returns the stored list itself, not a copy, so edits made through it change this object's
     * contents.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list appear here
     * too.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so instances carry no link to an enclosing MyTaskListBean and can be created
     * on their own.
     */
    public static class ItemsBean {
        /**
         * ADID  广告id
         * ADNAME  广告名称
         * ADTYPE 广告类型
         * IMGURL 图片
         * SHOWORDER 顺序
         * CLICKLINK 点击链接
         * IOSCLICKLINK IOS点击链接
         */

        private String ADID;
        private String ADTYPE;
        /**
         * Text, unlike the outer int status, and separate from USTATUS; no code here ties the two
         * together.
         */
        private String STATUS;
        private String ADNAME;
        private String IMGURL;
        private String DISPLAYEGGS;
        private String INTRO;
        private String ISCOMMEND;
        private String CLICKLINK;
        private String PAGENAME;
        /**
         * Held as text, so ordering items by plain String comparison puts "10" before "9"; numeric
         * order requires parsing each value.
         */
        private String SHOWORDER;
        private String APPSIGN;
        /**
         * The iOS page name and link are kept apart from PAGENAME and CLICKLINK; each pair is set
         * independently.
         */
        private String IOSPAGENAME;
        private String IOSCLICKLINK;
        private String APPTEMPLATE;
        private String TAG;
        /**
         * STARTTIME and STOPTIME are free text; no format is checked and nothing ensures one
         * precedes the other.
         */
        private String STARTTIME;
        private String STOPTIME;
        private String NEWTAG;
        private String USTATUS;
        private String EGGSMSG;
        /**
         * CLICK and RN, like the rest, are null until set.
         */
        private String CLICK;

        private String RN;

        public String getADID() {
            return ADID;
        }

        public void setADID(String ADID) {
            this.ADID = ADID;
        }

        public String getADTYPE() {
            return ADTYPE;
        }

        public void setADTYPE(String ADTYPE) {
            this.ADTYPE = ADTYPE;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getADNAME() {
            return ADNAME;
        }

        public void setADNAME(String ADNAME) {
            this.ADNAME = ADNAME;
        }

        public String getIMGURL() {
            return IMGURL;
        }

        public void setIMGURL(String IMGURL) {
            this.IMGURL = IMGURL;
        }

        public String getDISPLAYEGGS() {
            return DISPLAYEGGS;
        }

        public void setDISPLAYEGGS(String DISPLAYEGGS) {
            this.DISPLAYEGGS = DISPLAYEGGS;
        }

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
        }

        public String getISCOMMEND() {
            return ISCOMMEND;
        }

        public void setISCOMMEND(String ISCOMMEND) {
            this.ISCOMMEND = ISCOMMEND;
        }

        public String getCLICKLINK() {
            return CLICKLINK;
        }

        public void setCLICKLINK(String CLICKLINK) {
            this.CLICKLINK = CLICKLINK;
        }

        public String getPAGENAME() {
            return PAGENAME;
        }

        public void setPAGENAME(String PAGENAME) {
            this.PAGENAME = PAGENAME;
        }

        public String getSHOWORDER() {
            return SHOWORDER;
        }

        public void setSHOWORDER(String SHOWORDER) {
            this.SHOWORDER = SHOWORDER;
        }

        public String getAPPSIGN() {
            return APPSIGN;
        }

        public void setAPPSIGN(String APPSIGN) {
            this.APPSIGN = APPSIGN;
        }

        public String getIOSPAGENAME() {
            return IOSPAGENAME;
        }

        public void setIOSPAGENAME(String IOSPAGENAME) {
            this.IOSPAGENAME = IOSPAGENAME;
        }

        public String getIOSCLICKLINK() {
            return IOSCLICKLINK;
        }

        public void setIOSCLICKLINK(String IOSCLICKLINK) {
            this.IOSCLICKLINK = IOSCLICKLINK;
        }

        public String getAPPTEMPLATE() {
            return APPTEMPLATE;
        }

        public void setAPPTEMPLATE(String APPTEMPLATE) {
            this.APPTEMPLATE = APPTEMPLATE;
        }

        public String getTAG() {
            return TAG;
        }

        public void setTAG(String TAG) {
            this.TAG = TAG;
        }

        public String getSTARTTIME() {
            return STARTTIME;
        }

        public void setSTARTTIME(String STARTTIME) {
            this.STARTTIME = STARTTIME;
        }

        public String getSTOPTIME() {
            return STOPTIME;
        }

        public void setSTOPTIME(String STOPTIME) {
            this.STOPTIME = STOPTIME;
        }

        public String getNEWTAG() {
            return NEWTAG;
        }

        public void setNEWTAG(String NEWTAG) {
            this.NEWTAG = NEWTAG;
        }

        public String getUSTATUS() {
            return USTATUS;
        }

        public void setUSTATUS(String USTATUS) {
            this.USTATUS = USTATUS;
        }

        public String getEGGSMSG() {
            return EGGSMSG;
        }

        public void setEGGSMSG(String EGGSMSG) {
            this.EGGSMSG = EGGSMSG;
        }


        public String getCLICK() {
            return CLICK;
        }

        public void setCLICK(String CLICK) {
            this.CLICK = CLICK;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
