/*
 * Posts registration fields to the given URL through HttpBasePresenter and forwards the success
 * data as text, or the failure message through BaseHttpView's fail, to RegisterView.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import java.util.HashMap;

public class RegisterPresenter {
    RegisterView mRegisterView;

    public RegisterPresenter(RegisterView mRegisterView) {
        this.mRegisterView = mRegisterView;
    }

    public interface RegisterView extends BaseHttpView {
        void postRegisterResult(String str);
    }

    /**
     * 注册
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void postRegister(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().post(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                // The data is reduced to its toString text, so the view sees no structure.
                mRegisterView.postRegisterResult(data.toString());
            }

            @Override
            public void fail(String msg) {
                mRegisterView.fail(msg);
            }
        });
    }
}
