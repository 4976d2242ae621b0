package com.lz.quwan.bean;

/**
 * Ad platform and how many ads it plays.
 */
public class PlayAdBean {

    private String plat;
    private int cnt;

    public String getPlat() {
        return plat;
    }

    public int getCnt() {
        return cnt;
    }
}
