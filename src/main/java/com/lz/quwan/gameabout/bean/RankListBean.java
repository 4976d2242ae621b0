/*
 * Holds a ranking list response: a status code, a message, and the list of entries shown by
 * RankListAdapter. Every entry field is a String, including RN, which is displayed as the rank
 * text rather than used as a number.
 */
package com.lz.quwan.gameabout.bean;

import java.util.List;

public class RankListBean {

    private int status;
    private String msg;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Field names are upper case; with field-name mapping such as Gson's default, they must match
     * the response keys exactly. RankListAdapter reads ICON, GNAME, INTRO, RN and CLICK, and never
     * reads GID or GTYPE.
     */
    public static class ItemsBean {

        private String GID;
        private String GNAME;
        private String INTRO;
        private String ICON;
        private String RN;
        /**
         * URL-encoded JSON that RankListAdapter decodes into a ClickBean when the row is tapped.
         */
        private String CLICK;
        private String GTYPE;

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

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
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
