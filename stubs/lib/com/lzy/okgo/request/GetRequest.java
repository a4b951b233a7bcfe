// Stand-in for OkGo's GetRequest: a GET of the given URL.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder newBuilder() {
        return new Request.Builder().url(url).get();
    }
}
