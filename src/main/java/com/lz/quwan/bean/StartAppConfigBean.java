/*
 * Holds four start-up switches as Strings: a download dialog flag, an install auth mode, a menu
 * model and an oaid_cert value. None is turned into a boolean or number here, so callers compare
 * the text themselves.
 */
package com.lz.quwan.bean;

/**
 * Start-up switches of the app.
 */
public class StartAppConfigBean {

    private String show_csj_download_dlg;
    private String install_auth_mode;
    private String menumodel;
    private String oaid_cert;

    public String getShow_csj_download_dlg() {
        return show_csj_download_dlg;
    }

    public String getInstall_auth_mode() {
        return install_auth_mode;
    }

    public String getMenumodel() {
        return menumodel;
    }

    public String getOaid_cert() {
        return oaid_cert;
    }
}
