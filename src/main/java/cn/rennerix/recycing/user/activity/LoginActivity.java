/*
 * Runs the phone-and-password login screen and links to registration and password reset.
 * onViewClicked validates the trimmed phone number and password and saves the phone under
 * PHONE_NUMBER in preferences before LoginPresenter sends the request; the result arrives in
 * getLoginResult or fail. On success the token and user id are stored, a push alias is set for the
 * user, and MainActivity replaces this screen. onResume refills the phone number from preferences
 * and blanks the password each time the screen comes back.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.entity.LoginEntity;
import cn.rennerix.recycing.user.http.LoginPresenter;
import cn.rennerix.recycing.user.utils.PreferencesUtils;
import cn.rennerix.recycing.user.utils.ToastUtils;
import cn.rennerix.recycing.user.utils.yoyo.AnimationUtils;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements LoginPresenter.LoginResultView {

    private static String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_middle)
    RelativeLayout mRlMiddle;
    @BindView(R.id.ed_phone_number)
    EditText mEdPhoneNumber;
    @BindView(R.id.rl_phone_number)
    RelativeLayout mRlPhoneNumber;
    @BindView(R.id.ed_pwd)
    EditText mEdPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout mRlPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.rl_login)
    RelativeLayout mRlLogin;
    /**
     * One Intent is reused for both the register and the forget-password launches; setClass and
     * putExtra overwrite what the previous launch set.
     */
    Intent intent = new Intent();
    LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setNoActionBarColor(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phoneNumber = PreferencesUtils.getString(mContext, "PHONE_NUMBER", "");
        mEdPhoneNumber.setText(phoneNumber);
        // Blanked on every resume, so no password is left filled in after returning from another
        // screen.
        mEdPwd.setText("");
        mEdPhoneNumber.setSelection(mEdPhoneNumber.getText().toString().length());
        mEdPwd.setSelection(mEdPwd.getText().toString().length());
        // Created lazily on the first resume and reused afterwards.
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter(LoginActivity.this);
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_login, R.id.tv_forget_pwd, R.id.tv_register})
    public void onViewClicked(View view) {
        String pwdText = mEdPwd.getText().toString().trim();
        String phoneNumber = mEdPhoneNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_register://注册
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                // Passes an empty phone number even when one is typed, so registration starts
                // blank.
                intent.putExtra("phoneNumber", "");
                AppManager.getAppManager().startActivity(LoginActivity.this, intent);
                break;
            case R.id.rl_login://登陆
                // The first failing check wins and shows a toast with a shake of the login button;
                // an 11-character phone number and a non-empty password pass on to the request.
                if (phoneNumber.length() == 0) {
                    ToastUtils.getInstance().show(mContext, "请输入用户手机号码");
                    AnimationUtils.SharkView(mRlLogin);
                } else if (phoneNumber.length() != 11) {
                    ToastUtils.getInstance().show(mContext, "请输入正确的手机号码");
                    AnimationUtils.SharkView(mRlLogin);
                } else if (pwdText.length() == 0) {
                    ToastUtils.getInstance().show(mContext, "请输入手机密码");
                    AnimationUtils.SharkView(mRlLogin);
                } else {
                    // Saved before the request, so the number reappears on the next resume even
                    // when the login fails.
                    PreferencesUtils.putString(mContext, "PHONE_NUMBER", phoneNumber);
                    requsetLogin(phoneNumber, pwdText);
                }
                break;
            case R.id.tv_forget_pwd:
                // Only the phone number is checked here; this branch shakes mTvLogin, while the
                // login branch shakes mRlLogin.
                if (phoneNumber.length() == 0) {
                    ToastUtils.getInstance().show(mContext, "请输入用户手机号码");
                    AnimationUtils.SharkView(mTvLogin);
                } else if (phoneNumber.length() != 11) {
                    ToastUtils.getInstance().show(mContext, "请输入正确的手机号码");
                    AnimationUtils.SharkView(mTvLogin);
                } else {
                    intent.setClass(LoginActivity.this, ForgetPwdActivity.class);
                    // The trimmed number is passed on so ForgetPwdActivity opens with it filled
                    // in.
                    intent.putExtra("phoneNumber", mEdPhoneNumber.getText().toString().trim());
                    AppManager.getAppManager().startActivity(LoginActivity.this, intent);
                }
                break;
        }
    }

    private void requsetLogin(String phoneNumber, String pwdText) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", phoneNumber);
        params.put("password", pwdText);
        // Sends the phone number, the trimmed password and a fixed loginType of cellphone.
        params.put("loginType", "cellphone");
        mLoginPresenter.getLogin(params, UrlMannger.LOGIN_URL, mContext);
    }

    @Override
    public void getLoginResult(LoginEntity entity) {
        try {
            String phoneNumber = mEdPhoneNumber.getText().toString().trim();
            // Stores the phone number, token and user id as strings in preferences; the id is
            // converted with String.valueOf.
            PreferencesUtils.putString(mContext, "PHONE_NUMBER", phoneNumber);
            PreferencesUtils.putString(mContext, "USER_TOKEN", entity.getToken());
            PreferencesUtils.putString(mContext, "USER_ID", String.valueOf(entity.getUserId()));
            // With user id 42 the alias is fxu_jp_prod_42; the 0 is the sequence number that JPush
            // reports back in its alias callback.
            String userIDAlias = "fxu_jp_prod_" + entity.getUserId();
            JPushInterface.setAlias(mContext, 0, userIDAlias);
            Log.i("aliasTextLog", "userIdDeleteAlias :" + userIDAlias);
            AppManager.getAppManager().startActivity(mContext, new Intent(mContext, MainActivity.class));
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void fail(String result) {
        // Only shows the message; the fields keep their contents so the user can try again.
        ToastUtils.getInstance().show(mContext, result);
    }
}
