/*
 * Guard for map calls. A null map shows a toast and returns false so the caller can skip its map
 * work.
 */
package cn.rennerix.recycing.user.utils;

import android.content.Context;

import com.amap.api.maps.AMap;

public class AMapUtil {
    /**
     * 地图是否可用
     */
    public static boolean checkReady(Context context, AMap aMap) {
        if (aMap == null) {
            ToastUtils.getInstance().show(context, "地图未初始化");
            return false;
        }
        return true;
    }
}
