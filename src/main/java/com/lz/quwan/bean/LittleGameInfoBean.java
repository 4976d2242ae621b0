/*
 * Describes one little-game entry with two field sets. Lower-case image fields (bid, img, imgw,
 * imgh) come with two ClickBean targets, and upper-case game fields (GID, GTYPE, GNAME, ICON,
 * CLICK, RN) are all held as Strings.
 */
package com.lz.quwan.bean;

public class LittleGameInfoBean {

    private String bid;
    private String img;
    /**
     * imgw and imgh are Strings, so sizes must be parsed before any layout math.
     */
    private String imgw;
    private String imgh;

    public String getImgw() {
        return imgw;
    }

    public void setImgw(String imgw) {
        this.imgw = imgw;
    }

    /**
     * click2 is independent of click: setting one leaves the other unchanged, and either may be
     * null.
     */
    public ClickBean getClick2() {
        return click2;
    }

    public void setClick2(ClickBean click2) {
        this.click2 = click2;
    }

    private ClickBean click2;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ClickBean getClick() {
        return click;
    }

    public void setClick(ClickBean click) {
        this.click = click;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    /**
     * Java names are case-sensitive, so click (a ClickBean) and CLICK (a String) are separate
     * fields with separate getters, getClick and getCLICK.
     */
    private ClickBean click;
    private String GID;
    private String GTYPE;
    private String GNAME;
    private String ICON;
    private String CLICK;
    private String RN;

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getCLICK() {
        return CLICK;
    }

    public void setCLICK(String CLICK) {
        this.CLICK = CLICK;
    }

    public String getGTYPE() {
        return GTYPE;
    }

    public void setGTYPE(String GTYPE) {
        this.GTYPE = GTYPE;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }
}
