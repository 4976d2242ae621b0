/*
 * Holds a status code, an InfoBean with clickevent, rwmsg and clickbtn strings, and a list of
 * items that each carry only an IMGURL. Every field is read through a getter, and info and items
 * stay null if never filled.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * My-task strip of the money page: its notice and the task icons.
 */
public class MyTaskBean {

    private int status;
    private InfoBean info;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class InfoBean {

        private String clickevent;
        private String rwmsg;
        private String clickbtn;

        public String getClickevent() {
            return clickevent;
        }

        public String getRwmsg() {
            return rwmsg;
        }

        public String getClickbtn() {
            return clickbtn;
        }
    }

    public static class ItemsBean {

        private String IMGURL;

        public String getIMGURL() {
            return IMGURL;
        }
    }
}
