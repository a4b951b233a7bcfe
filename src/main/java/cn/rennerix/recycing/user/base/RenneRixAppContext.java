/*
 * Keeps the Application object in a static field when it is created, so getInstance returns null
 * before onCreate runs.
 */
package cn.rennerix.recycing.user.base;

import android.app.Application;

public class RenneRixAppContext extends Application {
    private static RenneRixAppContext mInstance;

    public static RenneRixAppContext getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
