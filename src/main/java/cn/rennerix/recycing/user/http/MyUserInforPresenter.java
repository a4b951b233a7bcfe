/*
 * Fetches user data with a GET through HttpBasePresenter, turns the success data into a UserEntity
 * and gives it to the view; a failure goes to the fail method inherited from BaseHttpView.
 */
package cn.rennerix.recycing.user.http;

import android.content.Context;

import cn.rennerix.recycing.user.entity.UserEntity;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import com.google.gson.Gson;

import java.util.HashMap;

public class MyUserInforPresenter {
    MyUserInfoView mUserInfoView;

    public MyUserInforPresenter(MyUserInfoView mUserInfoView) {
        this.mUserInfoView = mUserInfoView;
    }
    public interface MyUserInfoView extends BaseHttpView {
        void getUserInfor(UserEntity bean);
    }

    /**
     * 请求用户数据
     *
     * @param hashMap
     * @param url
     * @param context
     */
    public void getUserInfor(HashMap<String, String> hashMap, String url, Context context) {
        HttpBasePresenter.getmInstance().get(hashMap, url, context, new HttpBasePresenter.HttpBasePresenterListener() {
            @Override
            public void success(Object data) {
                //            转化为对象
                Gson gson = new Gson();
                // A JSON round trip maps the untyped data onto UserEntity by field name; unmatched
                // fields keep their defaults.
                String gsonString = gson.toJson(data);
                UserEntity entity = gson.fromJson(gsonString, UserEntity.class);
                mUserInfoView.getUserInfor(entity);
            }

            @Override
            public void fail(String msg) {
                mUserInfoView.fail(msg);
            }
        });
    }
}
