package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Fetches version update information with a GET and delivers it as a VersionInforBean.
 */
public class VersionUpdatePresenter {
    VersionUpdateView mVersionUpdateView;

    public VersionUpdatePresenter(VersionUpdateView mVersionUpdateView) {
        this.mVersionUpdateView = mVersionUpdateView;
    }
    public interface VersionUpdateView extends BaseHttpView {
        void getVersionUpdate(VersionInforBean bean);
    }
    /**
     * 获取版本更新数据
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void getVersion(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().get(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                //            转化为对象
                Gson gson = new Gson();
                // Converts the untyped data to JSON, then reads it into the bean; fields not in
                // the JSON keep their defaults. A success without data arrives as the success
                // text and gives a bean with no version.
                String gsonString = data instanceof String ? "{}" : gson.toJson(data);
                VersionInforBean entity = gson.fromJson(gsonString, VersionInforBean.class);
                mVersionUpdateView.getVersionUpdate(entity);
            }

            @Override
            public void fail(String msg) {
                mVersionUpdateView.fail(msg);
            }
        });
    }
}
