package com.lz.quwan.bean;

import java.util.List;

/**
 * A status, a message and a list of search hits. items is null, not empty, until setItems runs.
 */
public class SearchResultBean {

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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One search hit. Every field is a String, so ids, counts and types are compared as text
     * unless parsed first.
     */
    public static class ItemsBean {

        private String GID;
        private String GNAME;
        private String ICON;
        private String CLICK;
        private String GTYPE;
        private String RN;
        private String INTRO;
        /**
         * The play count is text. Sorting on it without parsing gives character order, for example
         * "100" before "20".
         */
        private String PLAYCNT;

        public String getPLAYCNT() {
            return PLAYCNT;
        }

        public void setPLAYCNT(String PLAYCNT) {
            this.PLAYCNT = PLAYCNT;
        }

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
        }

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getGNAME() {
            return GNAME;
        }

        public void setGNAME(String GNAME) {
            this.GNAME = GNAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getCLICK() {
            return CLICK;
        }

        public void setCLICK(String CLICK) {
            this.CLICK = CLICK;
        }

        public String getGTYPE() {
            return GTYPE;
        }

        public void setGTYPE(String GTYPE) {
            this.GTYPE = GTYPE;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
