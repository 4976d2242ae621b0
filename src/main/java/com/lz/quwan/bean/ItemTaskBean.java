package com.lz.quwan.bean;

import java.util.List;

/**
 * Task list answer whose items are parsed again by the page.
 */
public class ItemTaskBean {

    private int status;
    private List<Object> items;

    public int getStatus() {
        return status;
    }

    public List<Object> getItems() {
        return items;
    }
}
