/*
 * Requests nearby bins with a GET through HttpBasePresenter and turns the success data into a list
 * of DustbinNearEntity for the view. When the data is a String, the list is empty. Failures reach
 * the view's own fail method, since this view interface does not extend BaseHttpView.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.entity.DustbinNearEntity;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearDustbinPresenter {
    NearDustbinListView mNearDustbinListView;

    public NearDustbinPresenter(NearDustbinListView mNearDustbinListView) {
        this.mNearDustbinListView = mNearDustbinListView;
    }

    /**
     * Declares its own fail rather than extending BaseHttpView, so it keeps a separate failure
     * contract.
     */
    public interface NearDustbinListView {
        void getNearDustbinList(List<DustbinNearEntity> dustbinNearList);
        void fail(String msg);
    }

    /**
     * 获取附近的回收桶
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void getNearDustbinList(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().get(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                Gson gson = new Gson();
                // A success without data (no bins nearby) arrives as the success text: no bins.
                String gsonString = data instanceof String ? "[]" : gson.toJson(data);
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DustbinNearEntity objects instead of untyped maps.
                Type type = new TypeToken<ArrayList<DustbinNearEntity>>() {
                }.getType();
                // If data serialized to JSON null, the view receives null.
                List<DustbinNearEntity> nearDustbinList = gson.fromJson(gsonString, type);
                // The view gets an empty list for "[]", for example when data was a String, and
                // one entry per JSON array element otherwise.
                mNearDustbinListView.getNearDustbinList(nearDustbinList);

            }

            @Override
            public void fail(String msg) {
                mNearDustbinListView.fail(msg);

            }
        });
    }
}
