/*
 * Holds a status code and a flat list of classes with classid and classname strings, the same
 * shape as MoneyTaskTitleBean.DataBean without its sub class list.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Task classes of the my-task page.
 */
public class MyTaskTitleBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String classid;
        private String classname;

        public String getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }
    }
}
