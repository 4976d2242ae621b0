/*
 * Holds a status, a message and an item list in the same envelope as IndexListBean. Its items,
 * however, are flat records of String fields: an id, title, description, several icon references,
 * a DJS value and a CLICK value.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * 中间tab
 */
public class IndexMidTabBean {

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
     * A different class from IndexListBean.ItemsBean despite the same simple name, so imports or
     * qualified names must pick the right outer class.
     */
    public static class ItemsBean {

        private String ACTID;
        private String TITLE;
        private String DES;
        private String ICON;
        private String SICON;
        /**
         * DJS is a String, so any numeric reading of it has to be parsed by the caller.
         */
        private String DJS;
        /**
         * CLICK is a plain String here, whereas the other beans use a ClickBean object for click;
         * this class does no conversion between the two.
         */
        private String CLICK;

        /**
         * Three more icon fields, declared apart from the first group but handled the same way.
         */
        private String JBICON;
        private String ROTATEICON;
        private String XHBICON;

        public String getJBICON() {
            return JBICON;
        }

        public void setJBICON(String JBICON) {
            this.JBICON = JBICON;
        }

        public String getROTATEICON() {
            return ROTATEICON;
        }

        public void setROTATEICON(String ROTATEICON) {
            this.ROTATEICON = ROTATEICON;
        }

        public String getXHBICON() {
            return XHBICON;
        }

        public void setXHBICON(String XHBICON) {
            this.XHBICON = XHBICON;
        }

        public String getACTID() {
            return ACTID;
        }

        public void setACTID(String ACTID) {
            this.ACTID = ACTID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getDES() {
            return DES;
        }

        public void setDES(String DES) {
            this.DES = DES;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getSICON() {
            return SICON;
        }

        public void setSICON(String SICON) {
            this.SICON = SICON;
        }

        public String getDJS() {
            return DJS;
        }

        public void setDJS(String DJS) {
            this.DJS = DJS;
        }

        public String getCLICK() {
            return CLICK;
        }

        public void setCLICK(String CLICK) {
            this.CLICK = CLICK;
        }
    }
}
