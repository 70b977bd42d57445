/* Stand-in for EasyHttp's IRequestHandler (library not served here): turns a response into the listener's
   result type, and a failure into the exception handed to onFail. Both run off the main thread. */
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception;

    Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e);
}
