/*
 * Holds a status code, a launch ad id and type, and the ad slot code ids, grouped by a csj or gdt
 * prefix and by aw, cp or xxl. Some ids have a zfb variant, and the class also carries wxappid and
 * wxappsecret. Every value except status is a String with only a getter, and no field is checked
 * here. An absent key therefore reaches the caller as null.
 */
package com.lz.quwan.bean;

/**
 * Splash ad choice and the ad slot ids.
 */
public class SplashAdMode {

    private int status;
    private String lanuchadid;
    private String lanuchAdType;
    private String csj_aw_codeid;
    private String gdt_aw_codeid;
    private String csj_cp_codeid;
    private String gdt_cp_codeid;
    private String gdt_xxl_codeid;
    private String csj_xxl_codeid;
    private String wxappid;
    private String wxappsecret;
    /**
     * Only three ids have a zfb form: csj_xxl, csj_aw and gdt_aw. The cp ids and gdt_xxl have
     * none.
     */
    private String csj_xxl_codeid_zfb;
    private String csj_aw_codeid_zfb;
    private String gdt_aw_codeid_zfb;

    public int getStatus() {
        return status;
    }

    public String getLanuchadid() {
        return lanuchadid;
    }

    public String getLanuchAdType() {
        return lanuchAdType;
    }

    public String getCsj_aw_codeid() {
        return csj_aw_codeid;
    }

    public String getGdt_aw_codeid() {
        return gdt_aw_codeid;
    }

    public String getCsj_cp_codeid() {
        return csj_cp_codeid;
    }

    public String getGdt_cp_codeid() {
        return gdt_cp_codeid;
    }

    public String getGdt_xxl_codeid() {
        return gdt_xxl_codeid;
    }

    public String getCsj_xxl_codeid() {
        return csj_xxl_codeid;
    }

    public String getWxappid() {
        return wxappid;
    }

    public String getWxappsecret() {
        return wxappsecret;
    }

    public String getCsj_xxl_codeid_zfb() {
        return csj_xxl_codeid_zfb;
    }

    public String getCsj_aw_codeid_zfb() {
        return csj_aw_codeid_zfb;
    }

    public String getGdt_aw_codeid_zfb() {
        return gdt_aw_codeid_zfb;
    }
}
