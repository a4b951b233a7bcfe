// Stand-in for OkGo's BaseRequest: builds an OkHttp request and runs it asynchronously,
// delivering the result to a StringCallback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    private Object tag;
    private HttpHeaders headers;
    private String cacheKey;       // kept only: no cache in this stand-in
    private CacheMode cacheMode;   // kept only

    BaseRequest(String url) {
        this.url = url;
    }

    /** The method, URL and body of the request; headers and tag are added by execute. */
    abstract Request.Builder newBuilder();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers = headers;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /**
     * Only onSuccess, onError and parseError are called here; OkGo's callbacks also get onBefore
     * before the call and onAfter once it ends.
     */
    public void execute(final StringCallback callback) {
        Request.Builder builder = newBuilder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.asMap().entrySet()) {
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                onMain(new Runnable() {
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    onMain(new Runnable() {
                        public void run() {
                            callback.onError(call, response, new IOException("HTTP " + response.code()));
                        }
                    });
                    return;
                }
                final String body;
                try {
                    body = response.body().string();
                } catch (final Exception e) {
                    onMain(new Runnable() {
                        public void run() {
                            callback.parseError(call, e);
                        }
                    });
                    return;
                }
                onMain(new Runnable() {
                    public void run() {
                        callback.onSuccess(body, call, response);
                    }
                });
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
