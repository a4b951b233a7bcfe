/*
 * Posts fields to the given URL through HttpBasePresenter and returns the success data to
 * TwoCodeView as JSON text, or the failure message to its own fail method.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;

import java.util.HashMap;

public class TwoCodePresenter {
    TwoCodeView mTwoCodeView;

    public TwoCodePresenter(TwoCodeView mTwoCodeView) {
        this.mTwoCodeView = mTwoCodeView;
    }


    /**
     * Declares its own fail instead of extending BaseHttpView.
     */
    public interface TwoCodeView {
        void getTwoCodeResult(String str);

        void fail(String str);
    }

    /**
     * 获取二维码
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void postTwoCode(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().post(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                Gson gson = new Gson();
                // Re-serializes the untyped data, so a map becomes a JSON object string and a
                // String becomes a quoted JSON string.
                String gsonString = gson.toJson(data);
                mTwoCodeView.getTwoCodeResult(gsonString);
            }

            @Override
            public void fail(String msg) {
                mTwoCodeView.fail(msg);
            }
        });
    }
}
