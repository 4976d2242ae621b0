/*
 * Carries the strings for the top of the invite page: a banner image, a button image with its
 * click string, a centre intro, and a tips text with its own click and button colour. It also
 * holds two buttons, each with a text, a text colour and two background colours. Every field is a
 * String with only a getter, so colours arrive as text and any parsing into a colour is left to
 * the reader.
 */
package com.lz.quwan.bean;

/**
 * Top images, texts and button colours of the invite page.
 */
public class ShituTopImgBean {

    private String TOPBANNER;
    private String TOPBTNIMG;
    private String TOPBTNCLICK;
    private String CENTERINTRO;
    private String TIPSZL;
    private String TIPSZLCLICK;
    private String TIPSZLBTNCOLOR;
    private String BTNTEXT1;
    private String BTNTEXT2;
    private String BTNTEXTCOLOR1;
    private String BTNTEXTCOLOR2;
    /**
     * BTNBGSCOLOR and BTNBGECOLOR each come in a 1 and a 2 form. They pair by suffix with BTNTEXT1
     * and BTNTEXT2.
     */
    private String BTNBGSCOLOR1;
    private String BTNBGSCOLOR2;
    private String BTNBGECOLOR1;
    private String BTNBGECOLOR2;

    public String getTOPBANNER() {
        return TOPBANNER;
    }

    public String getTOPBTNIMG() {
        return TOPBTNIMG;
    }

    public String getTOPBTNCLICK() {
        return TOPBTNCLICK;
    }

    public String getCENTERINTRO() {
        return CENTERINTRO;
    }

    public String getTIPSZL() {
        return TIPSZL;
    }

    public String getTIPSZLCLICK() {
        return TIPSZLCLICK;
    }

    public String getTIPSZLBTNCOLOR() {
        return TIPSZLBTNCOLOR;
    }

    public String getBTNTEXT1() {
        return BTNTEXT1;
    }

    public String getBTNTEXT2() {
        return BTNTEXT2;
    }

    public String getBTNTEXTCOLOR1() {
        return BTNTEXTCOLOR1;
    }

    public String getBTNTEXTCOLOR2() {
        return BTNTEXTCOLOR2;
    }

    public String getBTNBGSCOLOR1() {
        return BTNBGSCOLOR1;
    }

    public String getBTNBGSCOLOR2() {
        return BTNBGSCOLOR2;
    }

    public String getBTNBGECOLOR1() {
        return BTNBGECOLOR1;
    }

    public String getBTNBGECOLOR2() {
        return BTNBGECOLOR2;
    }
}
