package com.lz.quwan.bean;

/**
 * Picture upload answer: the stored image path.
 */
public class UpLoadPicBean {

    private int status;
    private String msg;
    private String imgpath;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgpath() {
        return imgpath;
    }
}
