/* Stand-in for EasyHttp's IRequestApi (library not served here): the request's relative path; the
   implementing object's instance fields are the request parameters. */
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
