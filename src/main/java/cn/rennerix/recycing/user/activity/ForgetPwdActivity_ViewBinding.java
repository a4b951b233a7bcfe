/*
 * Connects ForgetPwdActivity's annotated fields and click method to the views of its layout, and
 * disconnects them again. The constructor looks up each view by id under the given root, casts it
 * to the field's type and stores it on the activity. The back, send-code and submit views also get
 * a click listener that forwards to onViewClicked. Those three views are kept in fields so unbind
 * can remove their listeners, after which every bound field on the activity is set to null.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View view2131230912;

  private View view2131230992;

  private View view2131230922;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the root, so lookups cover the content set by
    // setContentView, which the activity calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is not in the layout; the
    // description string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    view2131230912 = view;
    // The debouncing listener drops rapid repeated taps, and all three listeners call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this class.
    target.mEdPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'mEdPhoneNumber'", EditText.class);
    target.mRlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'mRlPhoneNumber'", RelativeLayout.class);
    target.mEdVerification = Utils.findRequiredViewAsType(source, R.id.ed_verification, "field 'mEdVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'mTvGetVerification' and method 'onViewClicked'");
    target.mTvGetVerification = Utils.castView(view, R.id.tv_get_verification, "field 'mTvGetVerification'", TextView.class);
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlVerification = Utils.findRequiredViewAsType(source, R.id.rl_verification, "field 'mRlVerification'", RelativeLayout.class);
    target.mEdPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'mEdPwd'", EditText.class);
    target.mRlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'mRlPwd'", RelativeLayout.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ok, "field 'mRlOk' and method 'onViewClicked'");
    target.mRlOk = Utils.castView(view, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind call fails here, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mEdPhoneNumber = null;
    target.mRlPhoneNumber = null;
    target.mEdVerification = null;
    target.mTvGetVerification = null;
    target.mRlVerification = null;
    target.mEdPwd = null;
    target.mRlPwd = null;
    target.mTvLogin = null;
    target.mRlOk = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners that capture target.
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
  }
}
