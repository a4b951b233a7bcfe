/*
 * Issues a GET through HttpBasePresenter, despite the method's name, and passes the wallet data on
 * to the view as JSON text, or the failure message to fail.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;

import java.util.HashMap;

public class MyWalletPresenter {
    MyWalletView mMyWalletView;

    public MyWalletPresenter(MyWalletView mMyWalletView) {
        this.mMyWalletView = mMyWalletView;
    }
    public interface MyWalletView extends BaseHttpView {
        void getMyWalletInfor(String bean);
    }
    public void postMyWallet(HashMap<String,String>hashMap, String url, Context context){
        HttpBasePresenter.getmInstance().get(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                Gson gson =new Gson();
                // No entity is built; the view receives the data re-serialized as a JSON string
                // and must parse it itself.
                String gsonString =gson.toJson(data);
                mMyWalletView.getMyWalletInfor(gsonString);
            }
            @Override
            public void fail(String msg) {
                mMyWalletView.fail(msg);
            }
        });
    }
}
