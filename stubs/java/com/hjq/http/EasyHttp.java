/* Stand-in for EasyHttp's EasyHttp (library not served here): sends an IRequestApi through OkHttp with the
   EasyConfig settings. Parameters are the api object's non-null instance fields (query for GET, form body
   for POST); headers come from the interceptor; the body is parsed by the handler into the listener's type
   argument; callbacks run on the main thread; the call is cancelled, and no callback runs, once the
   lifecycle owner is destroyed; IO failures are retried EasyConfig.getRetryCount() times. */
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Response;

public final class EasyHttp {

    private static final String TAG = "EasyHttp";

    private EasyHttp() {
    }

    public static Request get(LifecycleOwner owner) {
        return new Request(owner, false);
    }

    public static Request post(LifecycleOwner owner) {
        return new Request(owner, true);
    }

    public static final class Request {

        private final LifecycleOwner mOwner;
        private final boolean mPost;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private IRequestApi mApi;

        private Request(LifecycleOwner owner, boolean post) {
            mOwner = owner;
            mPost = post;
        }

        public Request api(IRequestApi api) {
            mApi = api;
            return this;
        }

        /** Sends the request; the result type is the listener class's type argument (e.g. HttpCallback<HttpData<X>>). */
        @SuppressWarnings("unchecked")
        public void request(OnHttpListener<?> listener) {
            OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start(target);
            } else {
                mMainHandler.post(() -> start(target));
            }
        }

        private boolean isDestroyed() {
            return mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        }

        private void start(OnHttpListener<Object> listener) {
            if (isDestroyed()) {
                return;
            }
            EasyConfig config;
            okhttp3.Request request;
            try {
                if (mApi == null) {
                    throw new IllegalStateException("No IRequestApi given: call api(...) before request(...)");
                }
                config = EasyConfig.getInstance();
                request = buildRequest(config);
            } catch (Exception e) {
                Log.e(TAG, "request not sent", e);
                mMainHandler.post(() -> {
                    if (!isDestroyed()) {
                        listener.onFail(e);
                    }
                });
                return;
            }
            if (config.isLogEnabled()) {
                Log.d(TAG, request.method() + " " + request.url());
            }
            Task task = new Task(config, listener, resultType(listener));
            Call call = config.getClient().newCall(request);
            mOwner.getLifecycle().addObserver(task);
            listener.onStart(call);
            task.send(call);
        }

        private okhttp3.Request buildRequest(EasyConfig config) throws IllegalAccessException {
            HttpParams params = new HttpParams();
            // Every non-static, non-synthetic field of the api class and of each superclass up to
            // Object becomes a parameter under its own field name, as String.valueOf of its value,
            // and null fields are skipped; this stub reads no annotations, whereas EasyHttp lets
            // @HttpIgnore leave a field out and @HttpRename send it under another name.
            for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(mApi);
                    if (value != null) {
                        params.put(field.getName(), String.valueOf(value));
                    }
                }
            }
            HttpHeaders headers = new HttpHeaders();
            if (config.getInterceptor() != null) {
                config.getInterceptor().interceptArguments(mApi, params, headers);
            }

            String url = config.getServer().getHost() + mApi.getApi();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // In this stub a POST request always carries the parameters as a form body; EasyHttp
            // can also send them as a JSON body when the api asks for that body type.
            if (mPost) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.getParams().entrySet()) {
                    body.add(param.getKey(), param.getValue());
                }
                builder.url(url).post(body.build());
            } else {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> param : params.getParams().entrySet()) {
                    query.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.url(query.build()).get();
            }
            return builder.build();
        }

        private static Type resultType(Object listener) {
            Type superType = listener.getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type type : listener.getClass().getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
            return Object.class;
        }

        /** One request: sends (and resends) the call, follows the owner's lifecycle, reports on the main thread. */
        private final class Task implements Callback, LifecycleEventObserver {

            private final EasyConfig mConfig;
            private final OnHttpListener<Object> mListener;
            private final Type mType;
            private volatile Call mCall;
            private volatile boolean mCanceled;
            private int mRetries;

            Task(EasyConfig config, OnHttpListener<Object> listener, Type type) {
                mConfig = config;
                mListener = listener;
                mType = type;
            }

            void send(Call call) {
                mCall = call;
                if (mCanceled) {
                    call.cancel();
                }
                call.enqueue(this);
            }

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    mCanceled = true;
                    mCall.cancel();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!mCanceled && !call.isCanceled() && mRetries < mConfig.getRetryCount()) {
                    mRetries++;
                    if (mConfig.isLogEnabled()) {
                        Log.d(TAG, "retry " + mRetries + " after " + e);
                    }
                    send(call.clone());
                    return;
                }
                Exception failure = mConfig.getHandler().requestFail(mOwner, mApi, e);
                finish(null, failure != null ? failure : e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Object result = null;
                Exception failure = null;
                try (Response r = response) {
                    result = mConfig.getHandler().requestSucceed(mOwner, mApi, r, mType);
                } catch (Exception e) {
                    failure = e;
                }
                finish(result, failure);
            }

            private void finish(Object result, Exception failure) {
                if (failure != null && mConfig.isLogEnabled()) {
                    Log.d(TAG, mCall.request().url() + " failed: " + failure);
                }
                mMainHandler.post(() -> {
                    mOwner.getLifecycle().removeObserver(this);
                    if (isDestroyed()) {
                        return;
                    }
                    if (failure == null) {
                        mListener.onSucceed(result);
                    } else {
                        mListener.onFail(failure);
                    }
                    mListener.onEnd(mCall);
                });
            }
        }
    }
}
