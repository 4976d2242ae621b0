/*
 * Holds one entry of a task listing as a flat, mutable data holder whose fields are all Strings,
 * plus a list of NewtagBean labels. Getters return the stored references and setters replace them,
 * with no parsing, copying or validation, so unset fields read null. Because even adid, status and
 * showorder are text here, callers must convert them before comparing them numerically or matching
 * them against int fields in other beans.
 */
package com.lz.quwan.bean;

import java.util.List;

public class TaskItemBean {

    /**
     * Every field is a String, including ones named like ids, flags or counts; an unset field
     * reads null rather than 0, unlike the int fields in TaskDetailBean.
     */
    private String click;
    /**
     * Text here but an int in TaskDetailBean.DataBean.AdinfoBean; matching the two needs
     * conversion, e.g. Integer.parseInt("42") gives 42 and throws on null.
     */
    private String adid;
    private String adtype;
    private String status;
    private String adname;
    private String imgurl;
    private String displayeggs;
    private String intro;
    private String iscommend;
    private String clicklink;
    private String pagename;
    /**
     * Held as text, so sorting entries by showorder with String comparison puts "10" before "9";
     * parse it to a number first if entries must be ordered numerically.
     */
    private String showorder;
    private String appsign;
    /**
     * iospagename and iosclicklink are separate fields from pagename and clicklink; nothing here
     * copies or falls back from one to the other.
     */
    private String iospagename;
    private String iosclicklink;
    private String apptemplate;
    private String tag;

    private String stoptime;
    private String ustatus;
    private String eggsmsg;
    private String rn;
    /**
     * Stores the caller's list itself, not a copy, so changes to that list after setNewtag show
     * through getNewtag; null until set.
     */
    private List<NewtagBean> newtag;

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getDisplayeggs() {
        return displayeggs;
    }

    public void setDisplayeggs(String displayeggs) {
        this.displayeggs = displayeggs;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIscommend() {
        return iscommend;
    }

    public void setIscommend(String iscommend) {
        this.iscommend = iscommend;
    }

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public String getShoworder() {
        return showorder;
    }

    public void setShoworder(String showorder) {
        this.showorder = showorder;
    }

    public String getAppsign() {
        return appsign;
    }

    public void setAppsign(String appsign) {
        this.appsign = appsign;
    }

    public String getIospagename() {
        return iospagename;
    }

    public void setIospagename(String iospagename) {
        this.iospagename = iospagename;
    }

    public String getIosclicklink() {
        return iosclicklink;
    }

    public void setIosclicklink(String iosclicklink) {
        this.iosclicklink = iosclicklink;
    }

    public String getApptemplate() {
        return apptemplate;
    }

    public void setApptemplate(String apptemplate) {
        this.apptemplate = apptemplate;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public String getUstatus() {
        return ustatus;
    }

    public void setUstatus(String ustatus) {
        this.ustatus = ustatus;
    }

    public String getEggsmsg() {
        return eggsmsg;
    }

    public void setEggsmsg(String eggsmsg) {
        this.eggsmsg = eggsmsg;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public List<NewtagBean> getNewtag() {
        return newtag;
    }

    public void setNewtag(List<NewtagBean> newtag) {
        this.newtag = newtag;
    }

    /**
     * One label with a name and two colour strings; the colours are kept as raw text and nothing
     * here parses or checks their format.
     */
    public static class NewtagBean {

        private String tagname;
        private String colorbegin;
        private String colorend;

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public String getColorbegin() {
            return colorbegin;
        }

        public void setColorbegin(String colorbegin) {
            this.colorbegin = colorbegin;
        }

        public String getColorend() {
            return colorend;
        }

        public void setColorend(String colorend) {
            this.colorend = colorend;
        }
    }
}
