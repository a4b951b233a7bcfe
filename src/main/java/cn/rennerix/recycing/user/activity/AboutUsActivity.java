/*
 * Shows the about screen. It sets the status bar colour and toolbar title through BaseActivity,
 * then fills the version label with the installed versionName from PublicUtils.
 */
package cn.rennerix.recycing.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.utils.PublicUtils;

/**
 * 关于我们：应用名称与版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first because BaseActivity sets mContext there, and the following lines use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setNoActionBarColor(mContext.getResources().getColor(R.color.colorMainPrimary));
        setToolBarTitle(findViewById(R.id.pubToolbar), R.string.about_us);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + PublicUtils.getInstance().getSoftVersionInfor(mContext));
    }
}
