/*
 * Connects MeActivity's annotated fields and click handler to the inflated layout. The constructor
 * looks up each view by id under a root view and stores it in the matching activity field. Each
 * clickable row also gets a debouncing listener that forwards to onViewClicked and is kept in a
 * private field. unbind reverses this by nulling the activity's fields and removing the listeners,
 * and it can run only once.
 */
package cn.rennerix.recycing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rennerix.recycing.user.R;

public class MeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MeActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View rlTilteLeftView;

  private View rlServerPhoneView;

  private View rlWantBillView;

  private View rlFaceRegistrationView;

  private View rlAboutUsView;

  private View rlExitAccountView;

  private View rlCurrentVersionView;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Searches the window's decor view, which holds everything set by setContentView, so this form
    // works only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw IllegalStateException, with
    // the quoted field name in its message.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // Clickable rows are first found as plain Views, so the same object can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_tilte_left, "field 'mRlTilteLeft' and method 'onViewClicked'");
    target.mRlTilteLeft = Utils.castView(view, R.id.rl_tilte_left, "field 'mRlTilteLeft'", RelativeLayout.class);
    rlTilteLeftView = view;
    // DebouncingOnClickListener ignores a second click on any debounced view that arrives before
    // the main thread re-enables clicks, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked pick its branch from getId.
        target.onViewClicked(p0);
      }
    });
    target.mTxtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'mTxtMainTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'mIvMe'", ImageView.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_server_phone, "field 'mRlServerPhone' and method 'onViewClicked'");
    target.mRlServerPhone = Utils.castView(view, R.id.rl_server_phone, "field 'mRlServerPhone'", RelativeLayout.class);
    rlServerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_want_bill, "field 'mRlWantBill' and method 'onViewClicked'");
    target.mRlWantBill = Utils.castView(view, R.id.rl_want_bill, "field 'mRlWantBill'", RelativeLayout.class);
    rlWantBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_face_registration, "field 'mRlFaceRegistration' and method 'onViewClicked'");
    target.mRlFaceRegistration = Utils.castView(view, R.id.rl_face_registration, "field 'mRlFaceRegistration'", RelativeLayout.class);
    rlFaceRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'mRlAboutUs' and method 'onViewClicked'");
    target.mRlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'mRlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit_account, "field 'mRlExitAccount' and method 'onViewClicked'");
    target.mRlExitAccount = Utils.castView(view, R.id.rl_exit_account, "field 'mRlExitAccount'", RelativeLayout.class);
    rlExitAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvVersion has to be bound before onCreate writes the version text into it.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_current_version, "field 'mRlCurrentVersion' and method 'onViewClicked'");
    target.mRlCurrentVersion = Utils.castView(view, R.id.rl_current_version, "field 'mRlCurrentVersion'", RelativeLayout.class);
    rlCurrentVersionView = view;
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
    // Read into a local before clearing so that the nulling below can still reach the activity.
    MeActivity target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected once the activity is
    // gone.
    target.mIvLeft = null;
    target.mRlTilteLeft = null;
    target.mTxtMainTitle = null;
    target.mRlTitle = null;
    target.mIvMe = null;
    target.mRlLeft = null;
    target.mTvNickName = null;
    target.mTvAccount = null;
    target.mTvLevel = null;
    target.mRlServerPhone = null;
    target.mRlWantBill = null;
    target.mRlFaceRegistration = null;
    target.mRlAboutUs = null;
    target.mRlExitAccount = null;
    target.mTvVersion = null;
    target.mRlCurrentVersion = null;

    // Each anonymous listener captures the final target, so removing it cuts the view's path back
    // to the activity; this relies on the constructor having set every one of these view fields.
    rlTilteLeftView.setOnClickListener(null);
    rlTilteLeftView = null;
    rlServerPhoneView.setOnClickListener(null);
    rlServerPhoneView = null;
    rlWantBillView.setOnClickListener(null);
    rlWantBillView = null;
    rlFaceRegistrationView.setOnClickListener(null);
    rlFaceRegistrationView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlExitAccountView.setOnClickListener(null);
    rlExitAccountView = null;
    rlCurrentVersionView.setOnClickListener(null);
    rlCurrentVersionView = null;
  }
}
