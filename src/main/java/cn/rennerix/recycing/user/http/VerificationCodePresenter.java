/*
 * Posts fields to the given URL through HttpBasePresenter and forwards the success data as text,
 * or the failure message through BaseHttpView's fail, to VerificationCodeView.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import java.util.HashMap;

public class VerificationCodePresenter {
    VerificationCodeView mVerificationCodeView;

    public VerificationCodePresenter(VerificationCodeView mVerificationCodeView) {
        this.mVerificationCodeView = mVerificationCodeView;
    }
    public interface VerificationCodeView extends BaseHttpView {
        void getVerificationCodeResult(String str);
    }
    /**
     * Sends a POST, despite the method's get prefix.
     */
    public void getVerificationCode(HashMap<String,String>hashMap, String url, Context context){
        HttpBasePresenter.getmInstance().post(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                // The data is handed on as its toString text, whatever its type.
                mVerificationCodeView.getVerificationCodeResult(data.toString());
            }
            @Override
            public void fail(String msg) {
                mVerificationCodeView.fail(msg);
            }
        });
    }
}
