/*
 * Builds the user's profile screen: onCreate inflates the layout, binds the views and shows the
 * installed version, onResume fetches the user's details, and taps on the rows are dispatched by
 * onViewClicked. The two presenters call back into this activity through getUserInfor,
 * getVersionUpdate and fail, which fill in the nickname and account labels or choose between the
 * update dialog and an up-to-date toast. The presenters are created in onResume, so every path
 * that uses them depends on onResume having run first.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.entity.UserEntity;
import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.http.MyUserInforPresenter;
import cn.rennerix.recycing.user.http.VersionUpdatePresenter;
import cn.rennerix.recycing.user.utils.PublicUtils;
import cn.rennerix.recycing.user.utils.ToastUtils;

import java.util.HashMap;

public class MeActivity extends BaseActivity implements MyUserInforPresenter.MyUserInfoView,
        VersionUpdatePresenter.VersionUpdateView {

    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.rl_tilte_left)
    RelativeLayout mRlTilteLeft;
    @BindView(R.id.txt_main_title)
    TextView mTxtMainTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_me)
    ImageView mIvMe;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.rl_server_phone)
    RelativeLayout mRlServerPhone;
    @BindView(R.id.rl_want_bill)
    RelativeLayout mRlWantBill;
    @BindView(R.id.rl_face_registration)
    RelativeLayout mRlFaceRegistration;
    @BindView(R.id.rl_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.rl_exit_account)
    RelativeLayout mRlExitAccount;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.rl_current_version)
    RelativeLayout mRlCurrentVersion;
    MyUserInforPresenter myUserInforPresenter;
    VersionUpdatePresenter mVersionUpdatePresenter;
    /**
     * Number dialed by the service-phone row; it is appended after "tel:" to build the dial URI.
     */
    String phone = "0000-12345678";
    String version = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Must follow setContentView, because binding searches the window's decor view and the
        // required-view lookups would throw if the layout were not there yet.
        ButterKnife.bind(this);
        setNoActionBarColor(0);
        // Prefixing with an empty string turns a null result into the text "null" rather than
        // passing null to setText.
        String versionText = "" + PublicUtils.getInstance().getSoftVersionInfor(mContext);
        mTvVersion.setText(versionText);
    }

    @OnClick({R.id.rl_tilte_left, R.id.rl_server_phone, R.id.rl_about_us, R.id.rl_exit_account, R.id.rl_want_bill,
    R.id.rl_face_registration, R.id.rl_current_version})
    public void onViewClicked(View view) {
        // Dispatches on the clicked row's id; only ids listed in @OnClick get a listener, so a row
        // needs to be in both places to reach its case.
        switch (view.getId()) {
            case R.id.rl_tilte_left:
                finish();
                break;
            case R.id.rl_server_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_about_us:
                AppManager.getAppManager().startActivity(mContext, new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_exit_account:
                PublicUtils.getInstance().showDialogAccountExit(mContext);
                break;
            case R.id.rl_want_bill:
                ToastUtils.getInstance().show(mContext,"此功能正在开发中....");
                break;
            case R.id.rl_current_version:
                // This local shadows the field of the same name; the query is built from the
                // installed app's version name and version code.
                String version = PublicUtils.getInstance().getSoftVersionInfor(mContext);
                int code = PublicUtils.getInstance().getversionCodeInfor(mContext);
                HashMap<String, String> params = new HashMap<>();
                // All parameters travel in the query string and the map stays empty; with code 5
                // and version 1.2 the URL ends in
                // ?versionCode=5&systemType=android&version=1.2&appType=2.
                String versionUrl = UrlMannger.VERSION_URL;
                versionUrl += "?versionCode=";
                versionUrl += code;
                versionUrl += "&systemType=android";
                versionUrl += "&version=";
                versionUrl += version;
                versionUrl += "&appType=2";
                // mVersionUpdatePresenter is non-null here because clicks arrive only after
                // onResume has created it; the reply comes back through getVersionUpdate.
                mVersionUpdatePresenter.getVersion(params, versionUrl, mContext);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both presenters are created together on the first resume and reused on later ones.
        if(myUserInforPresenter == null || mVersionUpdatePresenter == null){
            myUserInforPresenter = new MyUserInforPresenter(this);
            mVersionUpdatePresenter = new VersionUpdatePresenter(this);
        }
        // Requested on every resume rather than once, so the labels refresh when the user returns
        // from another screen; the result lands in getUserInfor or fail.
        HashMap<String, String> params = new HashMap<>();
        myUserInforPresenter.getUserInfor(params, UrlMannger.USER_INFOR, mContext);
    }

    @Override
    public void getUserInfor(UserEntity userEntity) {
        // Each label is a resource prefix followed by the entity value, so a null nickname or
        // phone shows as "null".
        mTvNickName.setText(mContext.getResources().getString(R.string.nick_name) + userEntity.getNickname());
        mTvAccount.setText(mContext.getResources().getString(R.string.account_) + userEntity.getCellphone());
    }

    @Override
    public void fail(String msg) {
    }

    @Override
    public void getVersionUpdate(VersionInforBean versionInforBean) {
        // Versions are compared segment by segment, so "1.1" is newer than "1.0.0". Any non-digit
        // segment makes parseInt throw NumberFormatException.
        String versionStr = PublicUtils.getInstance().getSoftVersionInfor(mContext);
        String newVersion = versionInforBean.getVersion();
        // Only a strictly newer server version opens the update dialog; an equal or older one, or
        // none, shows the up-to-date toast.
        if(PublicUtils.getInstance().isNewerVersion(newVersion, versionStr)){
            PublicUtils.getInstance().showDialogCheckVersion(mContext, versionInforBean);
        }else{
            ToastUtils.getInstance().show(mContext,"当前为最新版本！");
        }
    }
}
