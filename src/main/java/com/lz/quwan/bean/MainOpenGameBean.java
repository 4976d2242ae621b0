/*
 * Mutable holder for a numeric status, a message and fourteen other text values, each reached
 * through its own getter and setter; no member computes, validates or links one field to another,
 * so keeping the fields consistent is left to whoever fills the object.
 */
package com.lz.quwan.bean;

public class MainOpenGameBean {

    /**
     * Primitive int, so an object whose status was never set reads 0, which looks the same as an
     * explicit 0; the setter accepts any int, negatives included.
     */
    private int status;
    private String msg;
    /**
     * The two gotogamedetail values are independent fields; nothing here requires them to be set
     * together, so a reader of one must check the other for null itself.
     */
    private String gotogamedetailplat;
    private String gotogamedetailid;
    private String bquser;
    private String baoquloadingnativecsjid;
    private String baoqurewardcsjid;
    private String baoqufullcsjid;
    private String baoqubannercsjid;
    private String baoqunativecsjid;
    private String baoqulistfeedcsjid;
    private String baoquendfeedadcsjid;
    private String baoqurewardgdtid;
    /**
     * Stored as text like its neighbours; code needing a number must parse it and handle null or
     * non-numeric content, which the standard parsing methods reject with an exception.
     */
    private String baoqurewardgdtrate;
    private String baoququitapp;
    /**
     * Every String field starts as null and stays null until its setter runs.
     */
    private String defaultclick;

    /**
     * Accessors appear in a different order from the fields; the order has no effect on behaviour.
     */
    public String getDefaultclick() {
        return defaultclick;
    }

    /**
     * Stores the given reference unchanged, with no trimming, null check or format check; the
     * other setters behave the same way.
     */
    public void setDefaultclick(String defaultclick) {
        this.defaultclick = defaultclick;
    }

    public String getBaoququitapp() {
        return baoququitapp;
    }

    public void setBaoququitapp(String baoququitapp) {
        this.baoququitapp = baoququitapp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBquser() {
        return bquser;
    }

    public void setBquser(String bquser) {
        this.bquser = bquser;
    }

    public String getBaoqurewardgdtid() {
        return baoqurewardgdtid;
    }

    public void setBaoqurewardgdtid(String baoqurewardgdtid) {
        this.baoqurewardgdtid = baoqurewardgdtid;
    }

    public String getBaoqurewardgdtrate() {
        return baoqurewardgdtrate;
    }

    public void setBaoqurewardgdtrate(String baoqurewardgdtrate) {
        this.baoqurewardgdtrate = baoqurewardgdtrate;
    }

    public String getBaoqulistfeedcsjid() {
        return baoqulistfeedcsjid;
    }

    public void setBaoqulistfeedcsjid(String baoqulistfeedcsjid) {
        this.baoqulistfeedcsjid = baoqulistfeedcsjid;
    }

    public String getBaoquendfeedadcsjid() {
        return baoquendfeedadcsjid;
    }

    public void setBaoquendfeedadcsjid(String baoquendfeedadcsjid) {
        this.baoquendfeedadcsjid = baoquendfeedadcsjid;
    }

    public String getBaoquloadingnativecsjid() {
        return baoquloadingnativecsjid;
    }

    public void setBaoquloadingnativecsjid(String baoquloadingnativecsjid) {
        this.baoquloadingnativecsjid = baoquloadingnativecsjid;
    }

    public String getBaoqurewardcsjid() {
        return baoqurewardcsjid;
    }

    public void setBaoqurewardcsjid(String baoqurewardcsjid) {
        this.baoqurewardcsjid = baoqurewardcsjid;
    }

    public String getBaoqufullcsjid() {
        return baoqufullcsjid;
    }

    public void setBaoqufullcsjid(String baoqufullcsjid) {
        this.baoqufullcsjid = baoqufullcsjid;
    }

    public String getBaoqubannercsjid() {
        return baoqubannercsjid;
    }

    public void setBaoqubannercsjid(String baoqubannercsjid) {
        this.baoqubannercsjid = baoqubannercsjid;
    }

    public String getBaoqunativecsjid() {
        return baoqunativecsjid;
    }

    public void setBaoqunativecsjid(String baoqunativecsjid) {
        this.baoqunativecsjid = baoqunativecsjid;
    }

    public String getGotogamedetailplat() {
        return gotogamedetailplat;
    }

    public void setGotogamedetailplat(String gotogamedetailplat) {
        this.gotogamedetailplat = gotogamedetailplat;
    }

    public String getGotogamedetailid() {
        return gotogamedetailid;
    }

    public void setGotogamedetailid(String gotogamedetailid) {
        this.gotogamedetailid = gotogamedetailid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
