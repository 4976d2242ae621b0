package com.lz.quwan.bean;

import java.util.List;

/**
 * Task list answer; each item's data is a task or a banner list, told apart by celltype.
 */
public class TaskListBean {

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
        private Object data;

        public int getCelltype() {
            return celltype;
        }

        public Object getData() {
            return data;
        }
    }
}
