/*
 * Holds a banner's image url, its height and width, two ids and two click actions. Unlike most
 * beans here it has setters, so code can build or change a banner. click2 is the one field with a
 * getter but no setter.
 */
package com.lz.quwan.bean;

/**
 * One banner image with its size and click actions.
 */
public class TaskItemBannerBean {

    private String img;
    /**
     * imgh and imgw are text. Any size or ratio use must parse them and cope with null or
     * non-numeric values.
     */
    private String imgh;
    private String imgw;
    private String bid;
    private String adid;
    private ClickBean click;
    private ClickBean click2;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public String getImgw() {
        return imgw;
    }

    public void setImgw(String imgw) {
        this.imgw = imgw;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public ClickBean getClick() {
        return click;
    }

    public void setClick(ClickBean click) {
        this.click = click;
    }

    public ClickBean getClick2() {
        return click2;
    }
}
