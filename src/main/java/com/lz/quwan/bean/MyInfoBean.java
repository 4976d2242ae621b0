/*
 * Serializable holder for fourteen text fields, each with a getter and setter and no logic between
 * them; a fixed serialVersionUID keeps the class's stream identity stable when its fields change.
 */
package com.lz.quwan.bean;

import java.io.Serializable;

public class MyInfoBean implements Serializable {

    /**
     * All fields are String, which is itself serializable, so default Java serialization covers
     * every field without custom hooks.
     */
    private String HEADIMG;
    private String NICKNAME;
    /**
     * BALANCE and COIN are kept as text; arithmetic needs parsing first, and either may be null
     * when never set.
     */
    private String BALANCE;
    private String ISMOBILE;
    private String QRCODE;
    private String ARRIVE;
    private String TITLE;
    private String ISWECHAT;
    private String COIN;
    private String PHONE;
    private String ISWSINFO;
    private String MONEYSTR;
    private String WXNICKNAME;
    private String NICKNAMEUNI;

    public String getNICKNAMEUNI() {
        return NICKNAMEUNI;
    }

    public void setNICKNAMEUNI(String nICKNAMEUNI) {
        this.NICKNAMEUNI = nICKNAMEUNI;
    }

    public String getWXNICKNAME() {
        return WXNICKNAME;
    }

    public void setWXNICKNAME(String wXNICKNAME) {
        this.WXNICKNAME = wXNICKNAME;
    }

    public String getMONEYSTR() {
        return MONEYSTR;
    }

    public void setMONEYSTR(String mONEYSTR) {
        this.MONEYSTR = mONEYSTR;
    }

    public String getISWSINFO() {
        return ISWSINFO;
    }

    public void setISWSINFO(String iSWSINFO) {
        this.ISWSINFO = iSWSINFO;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String pHONE) {
        this.PHONE = pHONE;
    }

    public String getCOIN() {
        return COIN;
    }

    public void setCOIN(String cOIN) {
        this.COIN = cOIN;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String tITLE) {
        this.TITLE = tITLE;
    }

    public String getISWECHAT() {
        return ISWECHAT;
    }

    public void setISWECHAT(String iSWECHAT) {
        this.ISWECHAT = iSWECHAT;
    }

    public String getHEADIMG() {
        return HEADIMG;
    }

    public void setHEADIMG(String hEADIMG) {
        this.HEADIMG = hEADIMG;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String nICKNAME) {
        this.NICKNAME = nICKNAME;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String bALANCE) {
        this.BALANCE = bALANCE;
    }

    public String getISMOBILE() {
        return ISMOBILE;
    }

    public void setISMOBILE(String iSMOBILE) {
        this.ISMOBILE = iSMOBILE;
    }

    public String getQRCODE() {
        return QRCODE;
    }

    public void setQRCODE(String qRCODE) {
        this.QRCODE = qRCODE;
    }

    public String getARRIVE() {
        return ARRIVE;
    }

    public void setARRIVE(String aRRIVE) {
        this.ARRIVE = aRRIVE;
    }

    /**
     * Static, so it returns the class constant 1L regardless of any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Declared explicitly, so adding or removing fields does not change the identifier; a stream
     * written before such a change still loads, with fields absent from it left null.
     */
    private static final long serialVersionUID = 1L;
}
