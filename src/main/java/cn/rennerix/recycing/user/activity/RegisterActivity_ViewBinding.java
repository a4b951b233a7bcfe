/*
 * Wires RegisterActivity's layout into its fields and routes clicks on the back area, the code
 * button and the register area to its onViewClicked. The constructor looks up each id under the
 * given root view and throws if one is missing or has the wrong type. The three clickable views
 * are also kept here, so that unbind can detach their listeners as well as null the activity's
 * fields.
 */
package cn.rennerix.recycing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rennerix.recycing.user.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View rlLeftView;

  private View tvGetVerificationView;

  private View rlRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, lookups search the whole decor view of the activity's window, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found without a type and then cast, so the same view can fill the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable step
    // it posts to the main thread has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mEdPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'mEdPhoneNumber'", EditText.class);
    target.mRlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'mRlPhoneNumber'", RelativeLayout.class);
    target.mEdVerification = Utils.findRequiredViewAsType(source, R.id.ed_verification, "field 'mEdVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'mTvGetVerification' and method 'onViewClicked'");
    target.mTvGetVerification = Utils.castView(view, R.id.tv_get_verification, "field 'mTvGetVerification'", TextView.class);
    tvGetVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlVerification = Utils.findRequiredViewAsType(source, R.id.rl_verification, "field 'mRlVerification'", RelativeLayout.class);
    target.mEdPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'mEdPwd'", EditText.class);
    target.mRlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'mRlPwd'", RelativeLayout.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_register, "field 'mRlRegister' and method 'onViewClicked'");
    target.mRlRegister = Utils.castView(view, R.id.rl_register, "field 'mRlRegister'", RelativeLayout.class);
    rlRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mRlTitle = null;
    target.mEdPhoneNumber = null;
    target.mRlPhoneNumber = null;
    target.mEdVerification = null;
    target.mTvGetVerification = null;
    target.mRlVerification = null;
    target.mEdPwd = null;
    target.mRlPwd = null;
    target.mTvRegister = null;
    target.mRlRegister = null;

    // Each anonymous listener holds the activity, so removing them keeps the views from reaching
    // it after unbinding.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tvGetVerificationView.setOnClickListener(null);
    tvGetVerificationView = null;
    rlRegisterView.setOnClickListener(null);
    rlRegisterView = null;
  }
}
