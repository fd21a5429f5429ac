/*
 * Holds the result of a software update check: version id and name, update type, time, notes and
 * download location. Fields are package-private with getters and no setters, so outside this
 * package the result is read-only.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class UpApkResult {

    /**
     * 软件版本编号
     */
    int softVersionid;
    /**
     * 软件版本名称
     */
    String softVersionno;
    /**
     * 软件更新类型
     */
    int upType;
    /**
     * 软件更新时间
     */
    String upTime;
    /**
     * 软件更新信息
     */
    String upInfo;

    /**
     * 软件更新文件下载地址
     */
    String softDownload;

    /**
     * Leaves the ints at 0 and the strings null until the fields are filled.
     */
    public UpApkResult() {
    }

    public int getSoftVersionid() {
        return softVersionid;
    }

    public String getSoftVersionno() {
        return softVersionno;
    }

    public int getUpType() {
        return upType;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getUpInfo() {
        return upInfo;
    }

    public String getSoftDownload() {
        return softDownload;
    }
}
