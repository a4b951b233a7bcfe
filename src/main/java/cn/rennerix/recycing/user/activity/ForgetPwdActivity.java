/*
 * Runs the password-reset screen: the user enters an 11-character phone number, asks for an SMS
 * code, then submits the code with a new password. Clicks go through onViewClicked, which
 * validates the trimmed fields and passes maps of form parameters to the two presenters created in
 * onResume. Their results come back through getVerificationCodeResult, getForgetPwdResult and
 * fail. A 60-second CountDownTimer locks the send-code button, and isTimerRunning is shared by the
 * click handler, the timer callbacks and fail so that no new request is sent while a countdown is
 * live. A phone number passed in the launching intent pre-fills the form.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.http.ForgetPwdPresenter;
import cn.rennerix.recycing.user.http.VerificationCodePresenter;
import cn.rennerix.recycing.user.utils.ToastUtils;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity implements VerificationCodePresenter.VerificationCodeView, ForgetPwdPresenter.ForgetPwdView {

    private static String TAG = ForgetPwdActivity.class.getSimpleName();

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.ed_phone_number)
    EditText mEdPhoneNumber;
    @BindView(R.id.rl_phone_number)
    RelativeLayout mRlPhoneNumber;
    @BindView(R.id.ed_verification)
    EditText mEdVerification;
    @BindView(R.id.tv_get_verification)
    TextView mTvGetVerification;
    @BindView(R.id.rl_verification)
    RelativeLayout mRlVerification;
    @BindView(R.id.ed_pwd)
    EditText mEdPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout mRlPwd;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;
    VerificationCodePresenter mVerificationCodePresenter;
    ForgetPwdPresenter mForgetPwdPresenter;
    /**
     * Set to true by each timer tick and back to false by onFinish or fail; the send-code click
     * checks it before starting another countdown.
     */
    boolean isTimerRunning = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setNoActionBarColor(0);
        Intent intent = getIntent();
        // Defaults to an empty string so setText and setSelection below work when the launching
        // intent carries no phone number; setSelection with the text length puts the cursor after
        // the last character.
        String phoneNumber = "";
        if (getIntent().hasExtra("phoneNumber")) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }
        mEdPhoneNumber.setText(phoneNumber);
        mEdPhoneNumber.setSelection(phoneNumber.length());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both presenters are built together on the first resume and kept afterwards, so later
        // resumes reuse them; clicks are handled only once the activity is resumed, so the
        // presenters exist when onViewClicked calls into them.
        if (mVerificationCodePresenter == null) {
            mVerificationCodePresenter = new VerificationCodePresenter(ForgetPwdActivity.this);
            mForgetPwdPresenter = new ForgetPwdPresenter(ForgetPwdActivity.this);
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_ok, R.id.tv_get_verification})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed on every click, even for the back button; trimming
        // means " 13800000000 " counts as 11 characters.
        String phoneNumber = mEdPhoneNumber.getText().toString().trim();
        String verification = mEdVerification.getText().toString().trim();
        String pwdText = mEdPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_ok:
                // Checks run in this order and only the first failure is shown: empty phone, phone
                // not exactly 11 characters, empty code, empty password. The length check does not
                // look at which characters were typed.
                if (phoneNumber.length() == 0) {
                    ToastUtils.getInstance().show(mContext, "请输入手机号码!");
                } else if (phoneNumber.length() != 11) {
                    ToastUtils.getInstance().show(mContext, "请输入正确的手机号码!");
                } else if (verification.length() == 0) {
                    ToastUtils.getInstance().show(mContext, "请输入验证码!");
                } else if (pwdText.length() == 0) {
                    ToastUtils.getInstance().show(mContext, "请输入密码!");
                } else {
                    requsetPwd(phoneNumber, verification, pwdText);
                }
                break;
            case R.id.tv_get_verification:
                // The countdown starts before the request is sent, so the button is locked while
                // the server responds; a tap while isTimerRunning is true does nothing and shows
                // no message.
                if (phoneNumber.length() == 11) {
                    if (!isTimerRunning) {
                        downTimer.start();
                        requsetVerificationCode(phoneNumber);
                    }
                } else {
                    ToastUtils.getInstance().show(mContext, "请输入正确的手机号码!");
                }
                break;
        }
    }

    private void requsetVerificationCode(String phoneNumber) {
        // Builds the form for the verification URL: the phone number plus a type value of
        // forget_password.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "forget_password");
        params.put("cellphone", phoneNumber);
        mVerificationCodePresenter.getVerificationCode(params, UrlMannger.VERIFICATION_URL, mContext);
    }

    private void requsetPwd(String phoneNumber, String verification, String pwdText) {
        // The reset request carries the phone number, the trimmed new password and the typed code
        // under these three keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", phoneNumber);
        params.put("newPassword", pwdText);
        params.put("vcode", verification);
        mForgetPwdPresenter.getForgetPwd(params, UrlMannger.FORGET_PWD_URL, mContext);
    }

    @Override
    public void getVerificationCodeResult(String result) {
        ToastUtils.getInstance().show(mContext, mContext.getResources().getString(R.string.send_msm_success));
        // The countdown started on the tap is replaced, not run twice.
        downTimer.cancel();
        downTimer.start();
    }

    @Override
    public void fail(String result) {
        ToastUtils.getInstance().show(mContext, result);
        // As on the register screen: no code was sent, so the button works again at once.
        downTimer.cancel();
        // Puts the resend label back and re-enables the button at once instead of waiting for
        // onFinish.
        mTvGetVerification.setText("重新发送");
        mTvGetVerification.setClickable(true);
        isTimerRunning = false;
    }

    /**
     * Counts down 60 seconds with a tick each second; onTick shows whole seconds left by integer
     * division, so 59400 ms remaining shows 59.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetVerification.setText(millisUntilFinished / 1000 + "秒");
            // Each tick sets the locked state, so the first tick after start is what marks the
            // timer as running.
            mTvGetVerification.setClickable(false);
            isTimerRunning = true;
        }

        @Override
        public void onFinish() {
            // When the full 60 seconds pass, the button shows the resend label and accepts taps
            // again.
            mTvGetVerification.setText("重新发送");
            mTvGetVerification.setClickable(true);
            isTimerRunning = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not keep updating the button of a destroyed
        // activity.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    public void getForgetPwdResult(String result) {
        // finish only schedules the close, so the success toast after it is still shown.
        finish();
        ToastUtils.getInstance().show(mContext, mContext.getResources().getString(R.string.modify_successful));
    }
}
