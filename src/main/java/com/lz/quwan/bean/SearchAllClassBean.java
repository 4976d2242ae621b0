/*
 * Holds a status code and a list of game classes. Each class has an id, a name, a description, a
 * button with its own click action, and a list of games given by name, icon and click string. The
 * only writable value is the selected flag, so a list can mark a class while the rest of the data
 * stays as parsed.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Game classes with their games.
 */
public class SearchAllClassBean {

    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String classid;
        private String classname;
        private String btntext;
        private String des;
        private ClickBean btnclick;
        private List<DataBean> data;
        /**
         * Starts false, and setSelected is its only writer in this class. This lets it hold view
         * state, such as which class is highlighted.
         */
        private boolean selected;

        public String getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public String getBtntext() {
            return btntext;
        }

        public String getDes() {
            return des;
        }

        public ClickBean getBtnclick() {
            return btnclick;
        }

        public List<DataBean> getData() {
            return data;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class DataBean {

            private String GNAME;
            private String ICON;
            private String CLICK;

            public String getGNAME() {
                return GNAME;
            }

            public String getICON() {
                return ICON;
            }

            public String getCLICK() {
                return CLICK;
            }
        }
    }
}
