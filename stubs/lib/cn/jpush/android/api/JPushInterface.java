// Stand-in for the JPush client's JPushInterface: there is no push service here, so it only logs.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias(sequence=" + sequence + ", alias=" + alias + ")");
    }
}
