/*
 * Shows the activity_test layout, binds it through ButterKnife and calls the base class's
 * setNoActionBarColor with 0; it does nothing else.
 */
package cn.rennerix.recycing.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.BaseActivity;

public class TestActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        mContext.getResources().getColor(R.color.colorMainPrimary);
        setNoActionBarColor(0);
    }
}
