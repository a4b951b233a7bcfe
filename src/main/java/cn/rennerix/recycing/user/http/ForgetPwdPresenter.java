/*
 * Posts the caller's form fields to the given URL through the shared HttpBasePresenter and
 * forwards either the success data, as text, or the failure message to ForgetPwdView.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import java.util.HashMap;

public class ForgetPwdPresenter {
    ForgetPwdView mForgetPwdView;

    public ForgetPwdPresenter(ForgetPwdView mForgetPwdView) {
        this.mForgetPwdView = mForgetPwdView;
    }

    public interface ForgetPwdView {
        void getForgetPwdResult(String str);

        void fail(String str);
    }

    /**
     * 获取忘记密码
     * @param hashMap
     * @param url
     * @param context
     */
    public void getForgetPwd(HashMap<String,String>hashMap, String url, Context context){
        HttpBasePresenter.getmInstance().post(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                // The untyped data is passed on as its own toString text, whatever its type.
                mForgetPwdView.getForgetPwdResult(data.toString());
            }

            @Override
            public void fail(String msg) {
                mForgetPwdView.fail(msg);
            }
        });
    }
}
