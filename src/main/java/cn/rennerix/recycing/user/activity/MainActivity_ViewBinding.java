/*
 * Connects MainActivity's view fields to views found by id under a root view. Clicks on five tiles
 * go to the activity's onViewClicked. The constructor looks up every view in order and casts it to
 * its field's type. unbind nulls those fields and detaches the listeners. An unbound instance
 * cannot be used again.
 */
package cn.rennerix.recycing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.view.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These views are kept only so unbind can clear the click listeners set on them in the
   * constructor.
   */
  private View rlAccountDetailsView;
  private View rlLatestPriceView;
  private View rlMyView;
  private View rlNearTrashCanView;
  private View rlTwoCodeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form uses the window's decor view, so setContentView must already have run;
    // ButterKnife.bind in MainActivity.onCreate follows it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the field.
    // Because lookups run in order, the fields assigned before the failure stay set on the
    // activity.
    target.mHomeBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner_view, "field 'mHomeBannerView'", Banner.class);
    target.mIvMyAccount = Utils.findRequiredViewAsType(source, R.id.iv_my_account, "field 'mIvMyAccount'", ImageView.class);
    target.mMyAccount = Utils.findRequiredViewAsType(source, R.id.my_account, "field 'mMyAccount'", TextView.class);
    target.mTvMyAccount = Utils.findRequiredViewAsType(source, R.id.tv_my_account, "field 'mTvMyAccount'", TextView.class);
    target.mRlMyAccount = Utils.findRequiredViewAsType(source, R.id.rl_my_account, "field 'mRlMyAccount'", RelativeLayout.class);
    target.mIvAccountDetails = Utils.findRequiredViewAsType(source, R.id.iv_account_details, "field 'mIvAccountDetails'", ImageView.class);
    // Clickable views are found once, cast for the field, and reused for the listener, so the
    // field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_account_details, "field 'mRlAccountDetails' and method 'onViewClicked'");
    target.mRlAccountDetails = Utils.castView(view, R.id.rl_account_details, "field 'mRlAccountDetails'", RelativeLayout.class);
    rlAccountDetailsView = view;
    // Each of the five listeners calls the same target.onViewClicked, which tells the tiles apart
    // by view id. The debouncing base class drops a repeated click that arrives before it
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLatestPrice = Utils.findRequiredViewAsType(source, R.id.iv_latest_price, "field 'mIvLatestPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_latest_price, "field 'mRlLatestPrice' and method 'onViewClicked'");
    target.mRlLatestPrice = Utils.castView(view, R.id.rl_latest_price, "field 'mRlLatestPrice'", RelativeLayout.class);
    rlLatestPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'mIvMy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my, "field 'mRlMy' and method 'onViewClicked'");
    target.mRlMy = Utils.castView(view, R.id.rl_my, "field 'mRlMy'", RelativeLayout.class);
    rlMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binding casts rl_middle to LinearLayout to match MainActivity's field, while
    // LoginActivity's binding expects a RelativeLayout for the same id; each layout must supply
    // the type its own class expects.
    target.mRlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'mRlMiddle'", LinearLayout.class);
    target.mIvNearTrashCan = Utils.findRequiredViewAsType(source, R.id.iv_near_trash_can, "field 'mIvNearTrashCan'", ImageView.class);
    target.mNearAddress = Utils.findRequiredViewAsType(source, R.id.near_address, "field 'mNearAddress'", TextView.class);
    target.mTvNearAddress = Utils.findRequiredViewAsType(source, R.id.tv_near_address, "field 'mTvNearAddress'", TextView.class);
    target.mRlNearTrashCanText = Utils.findRequiredViewAsType(source, R.id.rl_near_trash_can_text, "field 'mRlNearTrashCanText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_near_trash_can, "field 'mRlNearTrashCan' and method 'onViewClicked'");
    target.mRlNearTrashCan = Utils.castView(view, R.id.rl_near_trash_can, "field 'mRlNearTrashCan'", RelativeLayout.class);
    rlNearTrashCanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mIvTwoCode = Utils.findRequiredViewAsType(source, R.id.iv_two_code, "field 'mIvTwoCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_two_code, "field 'mRlTwoCode' and method 'onViewClicked'");
    target.mRlTwoCode = Utils.castView(view, R.id.rl_two_code, "field 'mRlTwoCode'", RelativeLayout.class);
    rlTwoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The spacer is bound last; MainActivity.initView later resizes it to the navigation bar's
    // height.
    target.mLayoutSpace = Utils.findRequiredViewAsType(source, R.id.layout_space, "field 'mLayoutSpace'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target field is cleared before any work, so a second unbind always throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields set in the constructor are nulled, so the activity keeps no view references
    // after unbinding.
    target.mHomeBannerView = null;
    target.mIvMyAccount = null;
    target.mMyAccount = null;
    target.mTvMyAccount = null;
    target.mRlMyAccount = null;
    target.mIvAccountDetails = null;
    target.mRlAccountDetails = null;
    target.mIvLatestPrice = null;
    target.mRlLatestPrice = null;
    target.mIvMy = null;
    target.mRlMy = null;
    target.mRlMiddle = null;
    target.mIvNearTrashCan = null;
    target.mNearAddress = null;
    target.mTvNearAddress = null;
    target.mRlNearTrashCanText = null;
    target.mRlNearTrashCan = null;
    target.mRlTitleBar = null;
    target.mIvTwoCode = null;
    target.mRlTwoCode = null;
    target.mLayoutSpace = null;

    // Clearing the listeners removes the anonymous classes' references to the activity held by
    // these views.
    rlAccountDetailsView.setOnClickListener(null);
    rlAccountDetailsView = null;
    rlLatestPriceView.setOnClickListener(null);
    rlLatestPriceView = null;
    rlMyView.setOnClickListener(null);
    rlMyView = null;
    rlNearTrashCanView.setOnClickListener(null);
    rlNearTrashCanView = null;
    rlTwoCodeView.setOnClickListener(null);
    rlTwoCodeView = null;
  }
}
