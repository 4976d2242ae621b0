/*
 * Holds a base64 image string, a link string, a color string and several float placement values,
 * each with a getter and setter; none is computed or range-checked here, so drawing code gets
 * exactly what was stored.
 */
package com.lz.quwan.bean;

public class ShareQrcodeBean {

    /**
     * Kept as one encoded string; decoding is left to the caller.
     */
    private String base64; //图片
    private String ewm; //二维码链接
    /**
     * Float fields default to 0f, so an unset size or position reads as zero rather than as
     * missing.
     */
    private float ewmsize; //二维码大小
    private float ewmx; //二维码横坐标
    private float ewmy; //二维码竖坐标
    /**
     * The setter accepts any float, including 0, negatives or NaN.
     */
    private float imgHWRate; //背景图宽高比
    /**
     * Plain text; no color format is parsed or verified.
     */
    private String markcolor; //二维码颜色
    private String tipsImg; //图片提示文字
    private float tipsImgW; //文字宽度比例
    private float tipsImgX; //文字横坐标比例
    private float tipsImgY; //文字竖坐标比例

    public String getTipsImg() {
        return tipsImg;
    }

    public void setTipsImg(String tipsImg) {
        this.tipsImg = tipsImg;
    }

    public float getTipsImgW() {
        return tipsImgW;
    }

    public void setTipsImgW(float tipsImgW) {
        this.tipsImgW = tipsImgW;
    }

    public float getTipsImgX() {
        return tipsImgX;
    }

    public void setTipsImgX(float tipsImgX) {
        this.tipsImgX = tipsImgX;
    }

    public float getTipsImgY() {
        return tipsImgY;
    }

    public void setTipsImgY(float tipsImgY) {
        this.tipsImgY = tipsImgY;
    }

    public String getMarkcolor() {
        return markcolor;
    }

    public void setMarkcolor(String markcolor) {
        this.markcolor = markcolor;
    }

    public float getImgHWRate() {
        return imgHWRate;
    }

    public void setImgHWRate(float imgHWRate) {
        this.imgHWRate = imgHWRate;
    }


    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public float getEwmsize() {
        return ewmsize;
    }

    public void setEwmsize(float ewmsize) {
        this.ewmsize = ewmsize;
    }

    public float getEwmx() {
        return ewmx;
    }

    public void setEwmx(float ewmx) {
        this.ewmx = ewmx;
    }

    public float getEwmy() {
        return ewmy;
    }

    public void setEwmy(float ewmy) {
        this.ewmy = ewmy;
    }
}
