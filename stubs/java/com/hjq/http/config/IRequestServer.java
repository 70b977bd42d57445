/* Stand-in for EasyHttp's IRequestServer (library not served here): the base URL, ending in "/". */
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}
