package com.zentador.school.ai.engtiy;

/**
 * Settings of one run of the update dialog: UI theme type, data source type, forced update,
 * MD5 check and background download (false unless set; nothing sets it).
 */
public class ListModel {
    private boolean forceUpdate;
    private int uiTypeValue;
    private boolean checkFileMD5;
    private int sourceTypeVaule;
    private boolean autoUpdateBackground;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getUiTypeValue() {
        return uiTypeValue;
    }

    public void setUiTypeValue(int uiTypeValue) {
        this.uiTypeValue = uiTypeValue;
    }

    public void setCheckFileMD5(boolean checkFileMD5) {
        this.checkFileMD5 = checkFileMD5;
    }

    public int getSourceTypeVaule() {
        return sourceTypeVaule;
    }

    public void setSourceTypeVaule(int sourceTypeVaule) {
        this.sourceTypeVaule = sourceTypeVaule;
    }

    public boolean isAutoUpdateBackground() {
        return autoUpdateBackground;
    }
}
