// Stand-in for OkGo's PostRequest: a POST whose body is a JSON string.
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** The JSON body; null sends an empty body (still typed application/json). */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request.Builder newBuilder() {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json));
    }
}
