/*
 * Describes one task by name, click string, image url, intro and tag. It also carries a
 * DISPLAYEGGS flag and an EGGSMSG text. Every field is a String with only a getter, so the flag is
 * compared as text.
 */
package com.lz.quwan.bean;

/**
 * One task of a task list.
 */
public class TaskBean {

    private String ADNAME;
    private String CLICK;
    private String DISPLAYEGGS;
    private String EGGSMSG;
    private String IMGURL;
    private String INTRO;
    private String TAG;

    public String getADNAME() {
        return ADNAME;
    }

    public String getCLICK() {
        return CLICK;
    }

    public String getDISPLAYEGGS() {
        return DISPLAYEGGS;
    }

    public String getEGGSMSG() {
        return EGGSMSG;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public String getINTRO() {
        return INTRO;
    }

    public String getTAG() {
        return TAG;
    }
}
