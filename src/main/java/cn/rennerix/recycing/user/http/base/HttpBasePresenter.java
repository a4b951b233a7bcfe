/*
 * Sends GET and POST requests through OkGo from one shared instance, with device and token headers
 * from getHeader and every parameter put into the query string by getHttpUrl. Each response body
 * is parsed with the shared Gson into a ResponseResult and routed to the caller's
 * HttpBasePresenterListener. A success passes on the data, or the operation_successful text when
 * there is none. Error code 2030302 opens the login screen, any other error passes on the server's
 * message, and a transport error passes on the server_response_fail text. When no network is
 * detected, a settings dialog is shown instead and no request is sent.
 */
package cn.rennerix.recycing.user.http.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.activity.LoginActivity;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.entity.ResponseResult;
import cn.rennerix.recycing.user.utils.LogUtils;
import cn.rennerix.recycing.user.utils.PreferencesUtils;
import cn.rennerix.recycing.user.utils.PublicUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * http 请求
 */

public class HttpBasePresenter {
    public String TAG = "HttpBasePresenter";
    public static HttpBasePresenter mInstance;
    static Gson gson;

    /**
     * Creates the single instance and the Gson it shares. gson is assigned only here, so the
     * presenter must be obtained through this method before post or get parse a response.
     */
    public static HttpBasePresenter getmInstance() {
        if (mInstance == null) {
            mInstance = new HttpBasePresenter();
            gson = new Gson();
        }
        return mInstance;
    }

    /**
     * Callback contract for post and get. success receives either the response's data object or a
     * plain string when data is null, so receivers must handle both. fail always receives a
     * message string.
     */
    public interface HttpBasePresenterListener {
        void success(Object result);
        void fail(String error);
    }

    /**
     * 请求头部信息
     * @param context
     * @return
     */
    public HttpHeaders getHeader(Context context) {

        // Headers are rebuilt for every request. Fx-Timestamp therefore holds the epoch
        // milliseconds at send time, and the token is whatever is stored at that moment.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Fx-Device-Id", PublicUtils.getInstance().devicesId(context));
        headers.put("Fx-Timestamp", System.currentTimeMillis() + "");
        headers.put("Fx-Device-Type", "user_android");
        // 在加入 token 之前输出，避免 token 出现在日志中
        Log.i(TAG, "请求头部 参数:" + headers.toString());
        String token = PreferencesUtils.getString(context, "USER_TOKEN", "");
        // With no saved token the default is an empty string, and the Fx-Token header is left out
        // rather than sent blank.
        if (token.length() != 0) {
            headers.put("Fx-Token", token);
        }
        return headers;
    }


    /**
     * POST提交请求
     * @param map 参数
     * @param url 请求地址
     * @param mContext
     * @param listener 接口
     */
    public void post(HashMap<String, String> map, String url, final Context mContext, final HttpBasePresenterListener listener){
        // When offline, only the settings dialog is shown: no request is made and the listener
        // gets no callback at all.
        if(!PublicUtils.getInstance().isConnect(mContext)) {
            PublicUtils.getInstance().showDialogNetworkSettings(mContext);
        }else{
        LogUtils.i(TAG,"post url:" + url);
        // The map travels only in the query string. cacheKey uses the bare url without parameters,
        // and tagging with the context groups these requests under that context in OkGo.
        String httpUrl = this.getHttpUrl(url, map);
        OkGo.<String>post(httpUrl)
                .tag(mContext)
                .headers(getHeader(mContext))
                .cacheKey(url)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(null)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.i(TAG, "回调得结果:" + s);
                        ResponseResult responseResult = gson.fromJson(s, ResponseResult.class);
                        // There are three outcomes. A success passes the data, or the
                        // operation_successful text when the data is null. Error code 2030302
                        // opens LoginActivity and calls neither success nor fail. Any other error
                        // passes the server's error message.
                        if (responseResult.isSuccess()) {
                            Log.i(TAG, "responseResult.getData():" + responseResult.getData());
                            if(responseResult.getData()==null){
                                listener.success(mContext.getResources().getString(R.string.operation_successful));
                            }else{
                                listener.success(responseResult.getData());
                            }
                        } else if (responseResult.getErrorCode() == 2030302){
                            AppManager.getAppManager().startActivity(mContext, new Intent(mContext, LoginActivity.class));
                        }else {
                            Log.i(TAG, "responseResult.getMsg():" + responseResult.getErrorMsg());
                            listener.fail(responseResult.getErrorMsg());
                        }

                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        Log.i(TAG, "onCacheSuccess.s:" + s);
                        onSuccess(s, call, null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.i(TAG, "获取数据失败 :" + e.toString());
                        // The exception only goes to the log. The caller sees just the generic
                        // server_response_fail text.
                        listener.fail(mContext.getResources().getString(R.string.server_response_fail));
                    }
                });
    }
    }
    /**
     * get提交请求
     * @param map 参数
     * @param url 请求地址
     * @param mContext
     * @param listener 接口
     */
    public void get(HashMap<String, String> map, String url, final Context mContext, final HttpBasePresenterListener listener) {
        if(!PublicUtils.getInstance().isConnect(mContext)) {
            PublicUtils.getInstance().showDialogNetworkSettings(mContext);
        }else{
            // jsonStr exists only for the log lines below. The request itself uses the map through
            // getHttpUrl.
            String jsonStr = null;
            if (map != null) {
                jsonStr = gson.toJson(map);
            }
            Log.i(TAG, "url:" + url);
            Log.i(TAG, "get 请求参数:" + jsonStr);

            // getHttpUrl iterates the map, so it must not be null at this point even though the
            // JSON log above allows null. As in post, the parameters travel only in this URL.
            String httpUrl = this.getHttpUrl(url, map);
            OkGo.<String>get(httpUrl)
                    .tag(mContext)
                    .headers(getHeader(mContext))
                    .cacheKey(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String strings, Call call, Response response) {

                            Log.i(TAG, "回调得结果: onSuccess" + strings);
                            ResponseResult responseResult = gson.fromJson(strings, ResponseResult.class);
                            // Routes results exactly as post does: data or operation_successful on
                            // success, LoginActivity for 2030302 with no listener callback, and
                            // the server message otherwise.
                            if (responseResult.isSuccess()) {
                                if(responseResult.getData()==null){
                                    listener.success(mContext.getResources().getString(R.string.operation_successful));
                                }else{
                                    listener.success(responseResult.getData());
                                }

                            } else if (responseResult.getErrorCode() == 2030302) {
                                AppManager.getAppManager().startActivity(mContext, new Intent(mContext, LoginActivity.class));
                            }else {
                                listener.fail(responseResult.getErrorMsg());
                            }

                        }

                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            // Hands cached text to onSuccess with a null Response before logging
                            // it.
                            onSuccess(s, call, null);
                            Log.i(TAG, "回调得结果: CacheSuccess " + s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Log.i(TAG, "回调得结果: Exception" + e.toString());
                            listener.fail(mContext.getResources().getString(R.string.server_response_fail));
                        }

                        @Override
                        public void parseError(Call call, Exception e) {
                            Log.i(TAG, "回调得结果: parseError");
                        }
                    });
        }


    }

    /**
     * 拼接url
     * @param httpUrl
     * @param map
     * @return
     */
    public String getHttpUrl(String httpUrl, HashMap<String, String> map) {
        // Appends each pair URL-encoded. For example, "a/b" with {k=v, x=y b} gives
        // "a/b?k=v&x=y%20b", in HashMap iteration order. An empty map returns the URL unchanged.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(httpUrl);
        // first makes the opening pair use "?" and every later pair use "&". httpUrl is expected
        // to carry no query part of its own.
        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {

            if (first) {
                first = false;
                stringBuffer.append("?");
            } else {
                stringBuffer.append("&");
            }

            //获取键值
            String key = entry.getKey();
            //获取对应键值的值
            String value = entry.getValue();

            // Both key and value go through Uri.encode, so characters such as &, = or spaces
            // inside them cannot split or merge pairs.
            stringBuffer.append(Uri.encode(key));
            stringBuffer.append("=");
            stringBuffer.append(Uri.encode(value));
            //输出
            Log.i(TAG, "Key: " + key + " Value: " + value);

        }
        Log.i(TAG, "url: " + stringBuffer.toString());
        return stringBuffer.toString();
    }

}
