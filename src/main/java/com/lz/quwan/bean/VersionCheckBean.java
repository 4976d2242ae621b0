/*
 * Holds a version check result: a status, the version string, a needUpdate flag, release notes, an
 * update url and a download type. needUpdate and dloadType are Strings, so callers compare text
 * rather than booleans or numbers.
 */
package com.lz.quwan.bean;

/**
 * Version check answer.
 */
public class VersionCheckBean {

    private int status;
    private String version;
    private String needUpdate;
    private String releaseNote;
    private String updateUrl;
    private String dloadType;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDloadType() {
        return dloadType;
    }
}
