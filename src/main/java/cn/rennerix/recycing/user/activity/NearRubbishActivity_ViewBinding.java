/*
 * Binds NearRubbishActivity's annotated view fields and its navigation click, and clears them
 * again on unbind. The constructor looks up each view by id in the source view, which by default
 * is the window's decor view, and throws if a view is missing or has the wrong type. Clicks on
 * ly_main_navigation go through a debouncing listener to onViewClicked. unbind nulls the fields
 * and detaches that listener, and a second call throws.
 */
package cn.rennerix.recycing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.view.PubToolBar;

import com.amap.api.maps.MapView;

public class NearRubbishActivity_ViewBinding implements Unbinder {
  private NearRubbishActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view2131230836;

  @UiThread
  public NearRubbishActivity_ViewBinding(NearRubbishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearRubbishActivity_ViewBinding(final NearRubbishActivity target, View source) {
    this.target = target;

    View view;
    target.mPubToolbar = Utils.findRequiredViewAsType(source, R.id.pubToolbar, "field 'mPubToolbar'", PubToolBar.class);
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapview'", MapView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'mTvNavigation'", TextView.class);
    // A single lookup serves both the field assignment and the click wiring.
    view = Utils.findRequiredView(source, R.id.ly_main_navigation, "field 'mLyMainNavigation' and method 'onViewClicked'");
    target.mLyMainNavigation = Utils.castView(view, R.id.ly_main_navigation, "field 'mLyMainNavigation'", LinearLayout.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearRubbishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeat call fails at the check above.
    this.target = null;

    target.mPubToolbar = null;
    target.mMapview = null;
    target.mAddress = null;
    target.mTvAddress = null;
    target.mTvNavigation = null;
    target.mLyMainNavigation = null;

    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
