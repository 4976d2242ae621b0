/*
 * Holds the result for one task's upload page, using the same status, data and msg envelope as
 * TaskDetailBean but with its own DataBean type. The DataBean carries ad text fields, an int
 * isbind, a text user_subinfo and a list of SubinfoBean rows. All accessors just read or replace
 * the stored reference, with no copying or null checks, so readers must null-check data and
 * subinfo before walking into them.
 */
package com.lz.quwan.bean;

import java.util.List;

public class TaskUploadInfoBean {

    /**
     * An int, so it reads 0 when never set; msg and data stay null until set.
     */
    private int status;
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared separately from TaskDetailBean.DataBean despite the same simple name, so the two
     * are not interchangeable and must be qualified when both are imported.
     */
    public static class DataBean {

        /**
         * adid is text here, as in TaskItemBean, but an int in TaskDetailBean's AdinfoBean; use
         * String.valueOf or Integer.parseInt when matching across them.
         */
        private String adid;
        private String adname;
        private String clickurl;
        private String imgurl;
        private String appsize;
        private String displayeggs;
        /**
         * The only int field in this holder; it defaults to 0, so an unset value reads the same as
         * an explicit 0.
         */
        private int isbind;
        private String tag;
        private String btnmsg;
        /**
         * A single String kept separately from the subinfo list; nothing here derives one from the
         * other or keeps them in step.
         */
        private String user_subinfo;
        /**
         * Stored by reference and null until setSubinfo runs; rows keep the order of the list they
         * were given.
         */
        private List<SubinfoBean> subinfo;


        public String getUser_subinfo() {
            return user_subinfo;
        }

        public void setUser_subinfo(String user_subinfo) {
            this.user_subinfo = user_subinfo;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getClickurl() {
            return clickurl;
        }

        public void setClickurl(String clickurl) {
            this.clickurl = clickurl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getAppsize() {
            return appsize;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        public String getDisplayeggs() {
            return displayeggs;
        }

        public void setDisplayeggs(String displayeggs) {
            this.displayeggs = displayeggs;
        }

        public int getIsbind() {
            return isbind;
        }

        public void setIsbind(int isbind) {
            this.isbind = isbind;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getBtnmsg() {
            return btnmsg;
        }

        public void setBtnmsg(String btnmsg) {
            this.btnmsg = btnmsg;
        }


        public List<SubinfoBean> getSubinfo() {
            return subinfo;
        }

        public void setSubinfo(List<SubinfoBean> subinfo) {
            this.subinfo = subinfo;
        }

        /**
         * Row type of the subinfo list; all six fields are upper-case Strings whose accessors keep
         * that case (getID, getSTYPE, getCLICKURL). Each setter parameter has its field's name, so
         * the this. prefix is needed for the assignment to reach the field.
         */
        public static class SubinfoBean {

            private String ID;
            private String STYPE;
            private String TITLE;
            private String DESCRIBE;
            private String COMVALUE;
            private String CLICKURL;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getSTYPE() {
                return STYPE;
            }

            public void setSTYPE(String STYPE) {
                this.STYPE = STYPE;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getDESCRIBE() {
                return DESCRIBE;
            }

            public void setDESCRIBE(String DESCRIBE) {
                this.DESCRIBE = DESCRIBE;
            }

            public String getCOMVALUE() {
                return COMVALUE;
            }

            public void setCOMVALUE(String COMVALUE) {
                this.COMVALUE = COMVALUE;
            }

            public String getCLICKURL() {
                return CLICKURL;
            }

            public void setCLICKURL(String CLICKURL) {
                this.CLICKURL = CLICKURL;
            }
        }
    }
}
