/*
 * Holds a status code and a list of rows for a PK match list. Each row exposes its kind, texts,
 * icon and a click action through getters only, so nothing outside this class can change a parsed
 * row.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * PK match list; celltype 0 is a title row, 1 a match, 2 the bottom of a group.
 */
public class PkSjBean {

    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Every row has the same fields whatever its celltype. Only celltype tells a title row, a
     * match and a group bottom apart.
     */
    public static class ItemsBean {

        private int celltype;
        private String title;
        private String icon;
        private String gname;
        private String intro;
        private String btntext;
        private ClickBean click;

        public int getCelltype() {
            return celltype;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getGname() {
            return gname;
        }

        public String getIntro() {
            return intro;
        }

        public String getBtntext() {
            return btntext;
        }

        public ClickBean getClick() {
            return click;
        }
    }
}
