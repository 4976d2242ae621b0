/*
 * Nine independent text values with a getter and setter each; nothing here builds, checks or
 * combines them, so a share built from this object uses the stored strings as they are.
 */
package com.lz.quwan.bean;

public class ShiTuWeChatShare {

    /**
     * shareurl and browserurl are set separately; no code here falls back from one to the other
     * when one is null.
     */
    private String shareurl;
    private String browserurl;
    private String title;
    private String des;
    /**
     * img and limg are separate strings; neither is derived from the other.
     */
    private String img;
    private String limg;
    /**
     * dotype, stype and yx are plain text; this class compares them against no expected values.
     */
    private String dotype;
    private String stype;
    private String yx;

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getDotype() {
        return dotype;
    }

    public void setDotype(String dotype) {
        this.dotype = dotype;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLimg() {
        return limg;
    }

    public void setLimg(String limg) {
        this.limg = limg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getBrowserurl() {
        return browserurl;
    }

    public void setBrowserurl(String browserurl) {
        this.browserurl = browserurl;
    }
}
