/*
 * Mutable holder of one click action: a method name plus optional string arguments such as url,
 * title, tab and subtab, and a callback the app can attach in code. PkSjContentAdapter passes the
 * whole object to ClickUtil.click.
 */
package com.lz.quwan.bean;

import com.lz.quwan.interfac.IOnCallback;

/**
 * Click action: the method to run and its arguments, as the server and the JS bridge send it.
 */
public class ClickBean {

    private String method;
    private String config;
    private String id;
    private String qq;
    private String title;
    private String url;
    private String refresh;
    private String tab;
    private String subtab;
    /**
     * transient keeps the callback out of Java serialization and out of Gson's default field
     * handling, so it is never read from JSON and must be set in code.
     */
    private transient IOnCallback iOnCallback;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getSubtab() {
        return subtab;
    }

    public void setSubtab(String subtab) {
        this.subtab = subtab;
    }

    /**
     * The lower-case i in getiOnCallback and setiOnCallback follows the field name; callers must
     * use these names exactly.
     */
    public IOnCallback getiOnCallback() {
        return iOnCallback;
    }

    public void setiOnCallback(IOnCallback iOnCallback) {
        this.iOnCallback = iOnCallback;
    }
}
