package com.zentador.school.ai.engtiy;

/**
 * Posted on SP_APP_UPDATE_EVENT to start the in-app update. Events with isSetting true are
 * ignored by MainActivity. isForceUpdate is 0 (not forced), as no poster sets it.
 */
public class AppUpdateEvent {
    private boolean isSetting;
    private int newVersionCode;
    private String newVersion;
    private String newVersionInfo;
    private Integer newVersionSize;
    private String updateUrl;
    private int isForceUpdate;

    public AppUpdateEvent(boolean isSetting, int newVersionCode, String newVersion, String newVersionInfo, int newVersionSize, String updateUrl) {
        this.isSetting = isSetting;
        this.newVersionCode = newVersionCode;
        this.newVersion = newVersion;
        this.newVersionInfo = newVersionInfo;
        this.newVersionSize = newVersionSize;
        this.updateUrl = updateUrl;
    }

    public boolean isSetting() {
        return isSetting;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getNewVersionInfo() {
        return newVersionInfo;
    }

    public Integer getNewVersionSize() {
        return newVersionSize;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }
}
