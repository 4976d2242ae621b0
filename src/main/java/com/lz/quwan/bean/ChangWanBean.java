/*
 * Holds a list response: a status code, a message, and ItemsBean entries that each carry an id, a
 * name, an icon, an intro and several counters. It has only accessors, and nothing validates or
 * converts the values.
 */
package com.lz.quwan.bean;

import java.util.List;

public class ChangWanBean {


    /**
     * status : 1
     * msg : 加载成功
     */

    private int status;
    private String msg;
    /**
     * Null until set, so check it before iterating.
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Unlike the inner classes of CPLAdDetail, this is a static nested class, so new
     * ChangWanBean.ItemsBean() works without an enclosing instance.
     */
    public static class ItemsBean {
        /**
         * PLAYCNT : 1795
         * INTRO : 这是一款xxx
         * GID : 1432797
         * GNAME : 农场风云
         * CLICK : 2
         * GTYPE : 10
         * RN : 1
         */

        private String PLAYCNT;
        /**
         * Every field is a String, including numeric-looking ones such as PLAYCNT, GID and RN.
         * Arithmetic or numeric sorting needs parsing first; as text, "1795" sorts before "200".
         */
        private String INTRO;
        private String GID;
        private String GNAME;
        /**
         * ICON is the one field absent from the sample in the comment above.
         */
        private String ICON;
        private String CLICK;
        private String GTYPE;
        private String RN;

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
