package com.zentador.school.ai.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.ResultException;
import com.zentador.school.ai.R;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns server answers into the listener's type. A refusal (an HttpData whose code is not 200)
 * becomes a ResultException carrying the server's msg; an HTTP status other than 200, an empty or
 * unreadable body, and a network failure become exceptions with a readable message.
 */
public class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception {
        if (response.code() != 200) {
            throw new IOException("服务器请求失败，请稍后再试（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (text.isEmpty()) {
            throw new IOException("服务器返回数据为空");
        }
        Object result;
        try {
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new IOException("服务器返回数据解析失败", e);
        }
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new ResultException(((HttpData<?>) result).getMsg(), result);
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e) {
        if (e instanceof IOException) {
            return new IOException(mApplication.getString(R.string.common_network_error), e);
        }
        return e;
    }
}
