/*
 * Serializable record of nine text fields and one int type, each behind a getter and setter with
 * no logic; every field is a String or primitive, so default Java serialization handles the whole
 * object.
 */
package com.lz.quwan.bean;

import java.io.Serializable;

public class ShiTuMyIncomeBean implements Serializable {

    private String NICKNAME;
    /**
     * ITIME, UTIME and TIMESTR are independent text fields; nothing derives one from another.
     */
    private String ITIME;
    private String EVENT;
    private String UTIME;
    /**
     * Kept as text; summing values across records needs parsing and must handle null.
     */
    private String YEGGS;
    private String USERID;
    private String HEADURL;
    private String TIMESTR;
    private String NICKNAMEUNI;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNICKNAMEUNI() {
        return NICKNAMEUNI;
    }

    public void setNICKNAMEUNI(String NICKNAMEUNI) {
        this.NICKNAMEUNI = NICKNAMEUNI;
    }

    public String getUTIME() {
        return UTIME;
    }

    public void setUTIME(String UTIME) {
        this.UTIME = UTIME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getTIMESTR() {
        return TIMESTR;
    }

    public void setTIMESTR(String TIMESTR) {
        this.TIMESTR = TIMESTR;
    }

    public String getEVENT() {
        return EVENT;
    }

    public void setEVENT(String EVENT) {
        this.EVENT = EVENT;
    }

    public String getITIME() {
        return ITIME;
    }

    public void setITIME(String ITIME) {
        this.ITIME = ITIME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getHEADURL() {
        return HEADURL;
    }

    public void setHEADURL(String HEADURL) {
        this.HEADURL = HEADURL;
    }

    public String getYEGGS() {
        return YEGGS;
    }

    public void setYEGGS(String YEGGS) {
        this.YEGGS = YEGGS;
    }
}
