/*
 * Splash screen that shows its layout for 2.5 seconds, then opens the guide on the first launch or
 * the main screen on later launches, and closes itself.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

public class WelcomeActivity extends BaseActivity implements Runnable {

    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mContext.getResources().getColor(R.color.color_808080);
        setNoActionBarColor(0);
        // The activity is its own delayed Runnable, so run fires 2500 ms after creation.
        handler.postDelayed(this, 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run stops the delayed launch if the user leaves the splash screen
        // before it fires.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        boolean isFristStart = PreferencesUtils.getBoolean(mContext, "IS_FRIST_START", true);
        Intent mIntent = new Intent();
        if (isFristStart) {
            mIntent.setClass(this, GuideActivity.class);
            // The flag is stored as false on the first launch, so later launches skip the guide
            // and open MainActivity.
            PreferencesUtils.putBoolean(mContext, "IS_FRIST_START", false);
        } else {
            mIntent.setClass(this, MainActivity.class);
        }
        //跳转到引导页或主页面
        AppManager.getAppManager().startActivity(this, mIntent);
        //结束当前页面
        finish();
    }
}
