/*
 * Fetches rubbish categories with a GET through HttpBasePresenter and parses the success data into
 * a flat list of RubbishType. It then hands that list to the DataTransition instance, which turns
 * it into RubbishInfoRroup groups for the view. When the data is a String, it parses as an empty
 * list, so an empty list is grouped. Failures go to fail, inherited from BaseHttpView.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;
import android.util.Log;

import cn.rennerix.recycing.user.entity.RubbishInfoRroup;
import cn.rennerix.recycing.user.entity.RubbishType;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;
import cn.rennerix.recycing.user.utils.DataTransition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RubbishTypeListPresenter {
    RubbishTypeListView mRubbishTypeListView;

    public RubbishTypeListPresenter(RubbishTypeListView mRubbishTypeListView) {
        this.mRubbishTypeListView = mRubbishTypeListView;
    }

    /**
     * The view receives only the grouped form, never the flat RubbishType list.
     */
    public interface RubbishTypeListView extends BaseHttpView {
        void getRubbishInfoRoupList(List<RubbishInfoRroup> rubbishInfoGroups);
    }

    /**
     * 获取分类
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void getRubbishTypeList(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().get(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                Log.i("RubbishTypeListPresenter", data + "");

                Gson gson = new Gson();
                // A success without data arrives as the success text: no categories.
                String gsonString = data instanceof String ? "[]" : gson.toJson(data);
                // The element type is RubbishType, not the group type; grouping happens only after
                // parsing.
                Type type = new TypeToken<ArrayList<RubbishType>>() {
                }.getType();
                List<RubbishType> list = gson.fromJson(gsonString, type);
                // This loop only logs each category id and changes nothing.
                for (int i = 0; i < list.size(); i++) {
                    Log.i("RubbishTypeListPresenter", list.get(i).getCategoryId() + "");
                }
                // The grouped list comes from the shared DataTransition instance, and the view
                // receives exactly what it returns.
                List<RubbishInfoRroup> groups = DataTransition.getmSigle().getRubbishInfoRroup(list);
                mRubbishTypeListView.getRubbishInfoRoupList(groups);
            }

            @Override
            public void fail(String msg) {
                mRubbishTypeListView.fail(msg);
            }
        });
    }
}
