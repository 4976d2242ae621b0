/*
 * Holds a status code and a list of entries, each with capitalised ICON, CLICK and TITLE strings;
 * only getters exist.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * More entries of the mine page.
 */
public class MineMoreBean {

    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String ICON;
        /**
         * CLICK is plain text, not a ClickBean object.
         */
        private String CLICK;
        private String TITLE;

        public String getICON() {
            return ICON;
        }

        public String getCLICK() {
            return CLICK;
        }

        public String getTITLE() {
            return TITLE;
        }
    }
}
