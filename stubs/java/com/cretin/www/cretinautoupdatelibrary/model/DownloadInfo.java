/* Stand-in for the cretin auto-update library's DownloadInfo (library not served here): what the update screen shows and downloads. */
package com.cretin.www.cretinautoupdatelibrary.model;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    private String apkUrl;
    private long fileSize;
    private String prodVersionName;
    private int prodVersionCode;
    private int forceUpdateFlag;
    private String updateLog;

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Size in bytes; null means unknown (0). */
    public DownloadInfo setFileSize(Integer fileSize) {
        this.fileSize = fileSize == null ? 0 : fileSize;
        return this;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    /** 0 means the user may skip the update; any other value forces it. */
    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public boolean isForceUpdate() {
        return forceUpdateFlag != 0;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
