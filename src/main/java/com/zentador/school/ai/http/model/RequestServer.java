package com.zentador.school.ai.http.model;

import com.hjq.http.config.IRequestServer;
import com.zentador.school.ai.other.AppConfig;

/**
 * The server every api path is appended to.
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }
}
