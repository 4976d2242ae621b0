/*
 * Holds a status and the rows of a game index. Each row has a celltype, a title, a button text
 * with its click action, and a list of games given by click string, icon and name. All fields are
 * read through getters only.
 */
package com.lz.quwan.gameabout.bean;

import com.lz.quwan.bean.ClickBean;

import java.util.List;

/**
 * Game index list; celltype tells the row kind.
 */
public class IndexListBeanGame {

    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int celltype;
        private String title;
        private String btntext;
        private ClickBean btnclick;
        private List<DataBean> data;

        public int getCelltype() {
            return celltype;
        }

        public String getTitle() {
            return title;
        }

        public String getBtntext() {
            return btntext;
        }

        public ClickBean getBtnclick() {
            return btnclick;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike btnclick, a game's CLICK is a plain String rather than a ClickBean.
         */
        public static class DataBean {

            private String CLICK;
            private String ICON;
            private String GNAME;

            public String getCLICK() {
                return CLICK;
            }

            public String getICON() {
                return ICON;
            }

            public String getGNAME() {
                return GNAME;
            }
        }
    }
}
