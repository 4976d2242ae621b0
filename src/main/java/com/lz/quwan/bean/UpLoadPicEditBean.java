/*
 * Pairs two strings, COMVALUE and ID, each stored and returned unchanged and null until set.
 */
package com.lz.quwan.bean;

public class UpLoadPicEditBean {

    private String COMVALUE;
    private String ID;

    public String getCOMVALUE() {
        return COMVALUE;
    }

    public void setCOMVALUE(String COMVALUE) {
        this.COMVALUE = COMVALUE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
