/*
 * Converts raw data into app model lists. A JSON array of account records is parsed item by item
 * with a shared Gson instance into AccounListEntity objects. A flat list of RubbishType is split
 * into two RubbishInfoRroup groups by delivery price. Both methods should be reached through
 * getmSigle, because the Gson object is created there together with the single instance.
 */
package cn.rennerix.recycing.user.utils;

import cn.rennerix.recycing.user.entity.AccounListEntity;
import cn.rennerix.recycing.user.entity.RubbishInfoRroup;
import cn.rennerix.recycing.user.entity.RubbishType;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 数据转换
 */
public class DataTransition {
    /**
     * Created on the first getmSigle call and returned unchanged afterwards.
     */
    static DataTransition mSigle;
    /**
     * Static, but assigned only inside getmSigle, so getAccountList depends on that method having
     * run first.
     */
    private static Gson gson;//Gson对象

    public static DataTransition getmSigle() {
        if (mSigle == null) {
            mSigle = new DataTransition();
            gson = new Gson();
        }
        return mSigle;
    }

    /**
     * 获取账则列表
     */
    public List<AccounListEntity> getAccountList(JSONArray jsonArray) {
        List<AccounListEntity> arrayList = new ArrayList<>();
        // Walks every element in index order; an empty array gives an empty list, and each output
        // slot matches the input index.
        for (int i = 0; i < jsonArray.length(); i++) {
            String itemJson = null;
            try {
                itemJson = jsonArray.getJSONObject(i).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If getJSONObject throws, itemJson stays null and fromJson on null gives null, so a null
            // entry is added and the list keeps the array's length.
            AccounListEntity basEntity = gson.fromJson(itemJson, AccounListEntity.class);
            arrayList.add(basEntity);
        }
        return arrayList;
    }

    /**
     * 分类数据
     *
     * @param rubbishInfos 垃圾类列表
     */
    public List<RubbishInfoRroup> getRubbishInfoRroup(List<RubbishType> rubbishInfos) {
        List<RubbishInfoRroup> result = new ArrayList<>();
        List<RubbishType> hasCompensation = new ArrayList<>();
        List<RubbishType> noCompensation = new ArrayList<>();
        for (int i = 0; i < rubbishInfos.size(); i++) {
            RubbishType rubbishInfo = rubbishInfos.get(i);
            // Only a strictly positive price goes to the paid group; zero or negative goes to the
            // free group. E.g. prices 0.5, 0.0, 2 give paid [0.5, 2] and free [0.0].
            if (rubbishInfo.getDeliveryPrice() > 0.0) {
                hasCompensation.add(rubbishInfo);
            } else {
                noCompensation.add(rubbishInfo);
            }
        }
        RubbishInfoRroup hasCompensationGroup = new RubbishInfoRroup("1", "有偿回收", "", hasCompensation);
        RubbishInfoRroup noCompensationGroup = new RubbishInfoRroup("1", "公益回收", "", noCompensation);
        // Both groups are added even when one is empty, paid first, so the result always holds
        // exactly two entries.
        result.add(hasCompensationGroup);
        result.add(noCompensationGroup);
        return result;
    }
}
