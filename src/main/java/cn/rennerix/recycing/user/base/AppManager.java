/*
 * Single shared registry of live activities. BaseActivity adds each activity in onCreate and
 * removes it in onDestroy, and AppExit finishes every activity still registered. startActivity
 * launches from any kind of context.
 */
package cn.rennerix.recycing.user.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 页面管理：记录打开的页面，统一跳转与退出。
 */
public class AppManager {
    private static AppManager mInstance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 跳转页面；不是从页面发起时（如广播接收者）以新任务启动。
     */
    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android requires this flag when an activity is started from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 退出应用：结束所有打开的页面。
     */
    public void AppExit(Context context) {
        // Iterates over a copy because finishing an activity can lead to removeActivity changing
        // the stack during the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
