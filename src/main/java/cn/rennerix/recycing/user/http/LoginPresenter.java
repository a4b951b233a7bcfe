/*
 * Posts login fields to the given URL through HttpBasePresenter, converts the success data into a
 * LoginEntity and hands it to the view; failures pass the message through unchanged.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.entity.LoginEntity;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;

import java.util.HashMap;

public class LoginPresenter {
    LoginResultView mLoginResultView;

    public LoginPresenter(LoginResultView mLoginResultView) {
        this.mLoginResultView = mLoginResultView;
    }

    public interface LoginResultView {
        void getLoginResult(LoginEntity bean);

        void fail(String str);
    }

    /**
     * 请求登录
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void getLogin(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().post(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                //            转化为对象
                Gson gson = new Gson();
                // The data is untyped, so it goes through JSON and back, and Gson maps it onto
                // LoginEntity by field name; keys with no matching field are dropped, and fields
                // with no key keep their defaults.
                String gsonString = gson.toJson(data);
                LoginEntity entity = gson.fromJson(gsonString, LoginEntity.class);
                mLoginResultView.getLoginResult(entity);
            }

            @Override
            public void fail(String msg) {
                mLoginResultView.fail(msg);
            }
        });
    }
}
