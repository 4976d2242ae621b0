/*
 * Holds a list of pages, each with a title and url, and an int named selected.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Pages of a tabbed web view and the one selected.
 */
public class MyWebViewTitleBean {

    /**
     * An int that stays 0 if never filled, which points at the first page when used as an index.
     */
    private int selected;
    private List<PagesBean> pages;

    public int getSelected() {
        return selected;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public static class PagesBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
