/*
 * Holds a version code, kept as a string rather than a number.
 */
package com.solroza.mbxh.bean;

public class VersionInfo {
    private String versionCode;

    public String getVersionCode() { return versionCode; }
    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
}
