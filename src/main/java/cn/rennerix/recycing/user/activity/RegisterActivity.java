/*
 * Registration screen: the user enters a phone number, asks for an SMS verification code, types a
 * password and submits. Clicks reach onViewClicked, which checks the trimmed input and passes a
 * parameter map to one of two presenters created in onResume. Results come back through
 * getVerificationCodeResult, postRegisterResult or fail. A shared 60-second CountDownTimer and the
 * isTimerRunning flag lock the code button while a sent code is still fresh; fail or the end of
 * the timer unlocks it.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.http.RegisterPresenter;
import cn.rennerix.recycing.user.http.VerificationCodePresenter;
import cn.rennerix.recycing.user.utils.ToastUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements VerificationCodePresenter.VerificationCodeView, RegisterPresenter.RegisterView {

    private static String TAG = RegisterActivity.class.getSimpleName();


    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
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
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.rl_register)
    RelativeLayout mRlRegister;

    VerificationCodePresenter mVerificationCodePresenter;

    RegisterPresenter mRegisterPresenter;

    /**
     * Set true on each tick and false on finish or fail; while it is true, a tap on the code
     * button neither restarts the countdown nor sends another code.
     */
    boolean isTimerRunning = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String phoneNumber;
        // When the extra is missing, the field starts empty.
        if (getIntent().hasExtra("phoneNumber")) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }else {
            phoneNumber="";
        }
        mEdPhoneNumber.setText(phoneNumber);
        setNoActionBarColor(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both presenters are built together on the first resume only, so the null check on one
        // covers the other; later resumes keep the same instances.
        if (mVerificationCodePresenter == null) {
            mVerificationCodePresenter = new VerificationCodePresenter(this);
            mRegisterPresenter = new RegisterPresenter(this);
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_register, R.id.tv_get_verification})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed before the switch, so a number typed as "
        // 13800138000 " with outer spaces counts as 11 characters.
        String phoneNumber = mEdPhoneNumber.getText().toString().trim();
        String verification = mEdVerification.getText().toString().trim();
        String pwd = mEdPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_left:
              finish();
                break;
            case R.id.rl_register:
                // Checks run in a fixed order and only the first failure is shown: a 10-digit
                // number gives the wrong-number toast even when the code and the password are
                // empty.
                if (phoneNumber.length() == 0) {
                    //输入手机号码
                    ToastUtils.getInstance()
                            .show(mContext, "请输入手机号码!");
                } else if (phoneNumber.length() != 11) {
                    //输入正确的手机号码
                    ToastUtils.getInstance()
                            .show(mContext, "请输入正确的手机号码!");
                } else if (verification.length() == 0) {
                    //输入验证码
                    ToastUtils.getInstance()
                            .show(mContext, "请输入验证码!");
                } else if (pwd.length() == 0) {
                    //输入密码
                    ToastUtils.getInstance()
                            .show(mContext, "请输入密码!");
                } else {
                    // The keys cellphone, password and vcode go to the register URL; the answer
                    // arrives in postRegisterResult or fail.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("cellphone", phoneNumber);
                    map.put("password", pwd);
                    map.put("vcode", verification);
                    mRegisterPresenter.postRegister(map, UrlMannger.REGISTER_URL, mContext);
                }
                break;
            case R.id.tv_get_verification:
                // The countdown starts before the request goes out, which locks the button at
                // once; a number that is not 11 characters long sends nothing.
                if (phoneNumber.length() == 11) {
                    if (!isTimerRunning) {
                        downTimer.start();
                        sendVerificationCode(phoneNumber);
                    }
                } else {
                    ToastUtils.getInstance()
                            .show(mContext, "请输入正确的手机号码!");
                }
                break;
        }

    }

    private void sendVerificationCode(String phoneNumber) {
        //发送验证码
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "register");
        map.put("cellphone", phoneNumber);
        mVerificationCodePresenter.getVerificationCode(map, UrlMannger.VERIFICATION_URL, mContext);
    }


    /**
     * A 60-second countdown ticking once a second; for example, 59400 ms left shows "59秒" because
     * integer division drops the remainder.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetVerification.setText((millisUntilFinished / 1000) + "秒");
            mTvGetVerification.setClickable(false);
            isTimerRunning = true;
        }

        @Override
        public void onFinish() {
            mTvGetVerification.setText("重新发送");
            mTvGetVerification.setClickable(true);
            isTimerRunning = false;
        }
    };


    @Override
    public void getVerificationCodeResult(String result) {
        Log.i(TAG, "result :" + result);
        ToastUtils.getInstance().show(mContext, mContext.getResources().getString(R.string.send_msm_success));
        // The countdown started on the tap is cancelled first, so that start() restarts it from
        // the full 60 seconds, counted from the moment the code was sent, instead of running a
        // second one beside it.
        downTimer.cancel();
        downTimer.start();
    }

    @Override
    public void fail(String result) {
        ToastUtils.getInstance().show(mContext, result);
        // Cancelling the timer and restoring the button lets the user ask for a new code right
        // away after a failure, instead of waiting out the 60 seconds.
        if (downTimer != null) {
            downTimer.cancel();
        }
        mTvGetVerification.setText("重新发送");
        mTvGetVerification.setClickable(true);
        isTimerRunning = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks from writing to the button after the activity is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    public void postRegisterResult(String result) {
        // On success the screen closes and the previous activity on the back stack shows again.
        ToastUtils.getInstance().show(mContext, mContext.getResources().getString(R.string.register_successful));
        finish();
    }
}
