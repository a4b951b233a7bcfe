/*
 * Base class for the app's screens. It registers each screen with AppManager for its lifetime and
 * provides status bar colouring, toolbar titles and the stored login token.
 */
package cn.rennerix.recycing.user.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import cn.rennerix.recycing.user.utils.PreferencesUtils;
import cn.rennerix.recycing.user.view.PubToolBar;

/**
 * 所有页面的基类。
 */
public class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so mContext is already available to anything that runs during
        // creation.
        mContext = this;
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 设置状态栏颜色
     */
    public void setNoActionBarColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        getWindow().setStatusBarColor(color);
    }

    public void setToolBarTitle(PubToolBar toolBar, int titleId) {
        toolBar.setTitle(getString(titleId));
    }

    protected void initViews() {
    }

    public String getToken() {
        // Returns "" rather than null when no token is stored. Logout also writes "".
        return PreferencesUtils.getString(mContext, "USER_TOKEN", "");
    }
}
