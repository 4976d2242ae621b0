/*
 * Two-level class tree: a status code and a list of classes, each with classid, classname and a
 * list of sub classes holding subclassid and subclassname. The ids are strings, so lookups compare
 * them as text.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * Task classes of the money page with their sub classes.
 */
public class MoneyTaskTitleBean {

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
        /**
         * May be null when the class has no sub class list, so callers should check before
         * iterating.
         */
        private List<SubclasslistBean> subclasslist;

        public String getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public List<SubclasslistBean> getSubclasslist() {
            return subclasslist;
        }

        public static class SubclasslistBean {

            private String subclassid;
            private String subclassname;

            public String getSubclassid() {
                return subclassid;
            }

            public String getSubclassname() {
                return subclassname;
            }
        }
    }
}
