/*
 * Models a home-list response: an int status, a message and a list of items. Each item describes
 * one cell with a cell type, button text, a click target, title and description text, an optional
 * "more" entry, ad-type tabs and several loosely typed data lists. Nested static classes hold each
 * layer of the structure, and none of them has logic beyond storing and returning fields.
 */
package com.lz.quwan.bean;

import java.util.List;

public class IndexListBean {

    private int status;
    private String msg;
    /**
     * items stays null until set, so callers iterating it need a null check; an empty list simply
     * yields no cells.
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
     * Static nested, so it can be built without an IndexListBean instance. Which of its fields
     * matter depends on celltype, which this class does not interpret.
     */
    public static class ItemsBean {

        private String btntext;
        /**
         * An int with no enumerated values here; an unset cell type reads 0.
         */
        private int celltype;
        private ClickBean click;
        private AdtypemoreBean adtypemore;
        /**
         * data, data_lef, data_rgt and hot are List<Object>, so their elements carry no
         * compile-time type. Readers must check or cast each element, and a wrong cast fails with
         * ClassCastException at the point of use.
         */
        private List<Object> data;
        private List<AdtypeBean> adtype;
        private String icon;
        private String lmtitle;
        private String lmdes;
        private List<Object> data_lef;
        private List<Object> data_rgt;
        private List<Object> hot;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<Object> getData_lef() {
            return data_lef;
        }

        public void setData_lef(List<Object> data_lef) {
            this.data_lef = data_lef;
        }

        public List<Object> getData_rgt() {
            return data_rgt;
        }

        public void setData_rgt(List<Object> data_rgt) {
            this.data_rgt = data_rgt;
        }

        public List<Object> getHot() {
            return hot;
        }

        public void setHot(List<Object> hot) {
            this.hot = hot;
        }

        public String getLmtitle() {
            return lmtitle;
        }

        public void setLmtitle(String lmtitle) {
            this.lmtitle = lmtitle;
        }

        public String getLmdes() {
            return lmdes;
        }

        public void setLmdes(String lmdes) {
            this.lmdes = lmdes;
        }

        public String getBtntext() {
            return btntext;
        }

        public void setBtntext(String btntext) {
            this.btntext = btntext;
        }

        public ClickBean getClick() {
            return click;
        }

        public void setClick(ClickBean click) {
            this.click = click;
        }

        public int getCelltype() {
            return celltype;
        }

        public void setCelltype(int celltype) {
            this.celltype = celltype;
        }

        public AdtypemoreBean getAdtypemore() {
            return adtypemore;
        }

        public void setAdtypemore(AdtypemoreBean adtypemore) {
            this.adtypemore = adtypemore;
        }

        public List<Object> getData() {
            return data;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }

        public List<AdtypeBean> getAdtype() {
            return adtype;
        }

        public void setAdtype(List<AdtypeBean> adtype) {
            this.adtype = adtype;
        }

        /**
         * Has the same btntext-plus-click shape as ItemsBean's own fields, kept as a separate
         * object so an item can carry a second button.
         */
        public static class AdtypemoreBean {

            private String btntext;
            private ClickBean click;

            public String getBtntext() {
                return btntext;
            }

            public void setBtntext(String btntext) {
                this.btntext = btntext;
            }

            public ClickBean getClick() {
                return click;
            }

            public void setClick(ClickBean click) {
                this.click = click;
            }

        }

        /**
         * Fields keep upper-case names and the getters follow them (getCLASSID, not getClassid),
         * so accessor names must stay in step with the field names when edited.
         */
        public static class AdtypeBean {

            private String CLASSID;
            private String CLASSNAME;
            private String SHOWTYPE;

            public String getSHOWTYPE() {
                return SHOWTYPE;
            }

            public void setSHOWTYPE(String SHOWTYPE) {
                this.SHOWTYPE = SHOWTYPE;
            }

            public String getCLASSID() {
                return CLASSID;
            }

            public void setCLASSID(String CLASSID) {
                this.CLASSID = CLASSID;
            }

            public String getCLASSNAME() {
                return CLASSNAME;
            }

            public void setCLASSNAME(String CLASSNAME) {
                this.CLASSNAME = CLASSNAME;
            }

        }
    }
}
