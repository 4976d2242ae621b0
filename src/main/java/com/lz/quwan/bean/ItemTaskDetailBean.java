/*
 * Mutable row model whose int type marks the row kind; it carries an awardListBean, a title, id,
 * islb, lbtype and content, and a listmc list. Every field has a setter so rows can be built up in
 * code, while ListMcDate entries are read-only.
 */
package com.lz.quwan.bean;

import java.util.List;

/**
 * One row of the task detail list: 1 award, 2 bonus title, 3 bonus content, 4 bonus list.
 */
public class ItemTaskDetailBean {

    private int type;
    /**
     * Typed with the deeply nested TaskDetailBean award class, so changing that nesting breaks
     * this field and both of its accessors.
     */
    private TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean.AwardListBean awardListBean;
    private String title;
    private String id;
    /**
     * islb and lbtype are ints that stay 0 until set.
     */
    private int islb;
    private int lbtype;
    private String content;
    /**
     * Null until setListmc is called; callers reading it should expect null.
     */
    private List<ListMcDate> listmc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean.AwardListBean getAwardListBean() {
        return awardListBean;
    }

    public void setAwardListBean(TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean.AwardListBean awardListBean) {
        this.awardListBean = awardListBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIslb() {
        return islb;
    }

    public void setIslb(int islb) {
        this.islb = islb;
    }

    public int getLbtype() {
        return lbtype;
    }

    public void setLbtype(int lbtype) {
        this.lbtype = lbtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ListMcDate> getListmc() {
        return listmc;
    }

    public void setListmc(List<ListMcDate> listmc) {
        this.listmc = listmc;
    }

    /**
     * ListMcDate has no setters or constructor; its title and content can only be filled by
     * reflection-based parsing.
     */
    public static class ListMcDate {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
