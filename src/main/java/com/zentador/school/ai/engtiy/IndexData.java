package com.zentador.school.ai.engtiy;

/**
 * The home page data (phone/v1/index): app version and apk url, dietitian classes and slogan.
 */
public class IndexData extends BaseBean {
    private String app_version;
    private String app_apk_url;
    private DataPageInfo INDEX_DIETITION_CLASS;
    private DataPageInfo SLOGAN;

    public String getApp_version() {
        return optString(app_version);
    }

    public String getApp_apk_url() {
        return optString(app_apk_url);
    }

    public DataPageInfo getINDEX_DIETITION_CLASS() {
        return INDEX_DIETITION_CLASS;
    }

    public DataPageInfo getSLOGAN() {
        return SLOGAN;
    }
}
