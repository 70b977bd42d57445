/*
 * Describes the device-info upload request: getApi gives the path constant, and chained setters
 * fill the type, brand and uid fields.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

/**
 * <p>desc  : 上传设备信息
 * <p>
 */
public final class UploadDevInfoDataApi implements IRequestApi{

    @Override
    public String getApi() {
        return Configs.API_UPLOAD_DEV_INFO;
    }

    private String dev_type;

    private String dev_brand;

    private String dev_uid;

    /**
     * Each setter returns this, so all three values can be set in one chained expression.
     */
    public UploadDevInfoDataApi setDev_type(String dev_type) {
        this.dev_type = dev_type;
        return this;
    }

    public UploadDevInfoDataApi setDev_brand(String dev_brand) {
        this.dev_brand = dev_brand;
        return this;
    }

    public UploadDevInfoDataApi setDev_uid(String dev_uid) {
        this.dev_uid = dev_uid;
        return this;
    }

    public final class Bean {

    }
}
