/*
 * Holds a status code and a list of TaskItemBannerBean entries, with getters only.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Banner list answer.
 */
public class BannerBean {

    private int status;
    private List<TaskItemBannerBean> items;

    public int getStatus() {
        return status;
    }

    public List<TaskItemBannerBean> getItems() {
        return items;
    }
}
