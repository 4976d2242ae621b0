/*
 * Holds only need_get_auth, as a string read through a getter.
 */
package com.lz.quwan.bean;

/**
 * App init answer.
 */
public class InitAppBean {

    private String need_get_auth;

    public String getNeed_get_auth() {
        return need_get_auth;
    }
}
