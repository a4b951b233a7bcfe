/*
 * Shows short toasts through one lazily created shared instance; the resource-id overload turns
 * the id into text, then uses the string overload.
 */
package cn.rennerix.recycing.user.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils mInstance;

    public static ToastUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ToastUtils();
        }
        return mInstance;
    }

    public void show(Context context, String msg) {
        // The application context keeps the toast from holding a reference to the calling
        // activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
