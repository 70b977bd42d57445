/* Stand-in for EasyHttp's IRequestInterceptor (library not served here): adds parameters or headers to
   every request before it is sent. */
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

public interface IRequestInterceptor {

    void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers);
}
