package cn.rennerix.recycing.user.http;

import android.content.Context;
import android.util.Log;

import cn.rennerix.recycing.user.entity.BillEntity;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Fetches the bill list with a GET and delivers it as a BillEntity.
 */
public class MyAccountListPresenter {
    MyAccountListView mMyAccountListView;

    public MyAccountListPresenter(MyAccountListView mMyAccountListView) {
        this.mMyAccountListView = mMyAccountListView;
    }

    public interface MyAccountListView {
        void getMyAccountList(BillEntity bean);
        void getFailResult(String str);
    }

    /**
     * 获取我的账单数据
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void getAccountList(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().get(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {

                // Logs the raw data before conversion, which helps when mapping fails.
                Log.i("MyAccountListPresenter", data + "");
                Gson gson = new Gson();
                // Round-trips through JSON because data is untyped; the Gson output must match
                // BillEntity's fields. A success without data arrives as the success text: no bills.
                String gsonString = data instanceof String ? "{}" : gson.toJson(data);
                BillEntity billEntity = gson.fromJson(gsonString, BillEntity.class);
                mMyAccountListView.getMyAccountList(billEntity);
            }

            @Override
            public void fail(String msg) {
                // Failures go to getFailResult, since this view does not extend BaseHttpView.
                mMyAccountListView.getFailResult(msg);
            }
        });
    }
}
