/*
 * Binds GuideActivity's pager, indicator and start button from its layout and routes a tap on the
 * start button to onClick. unbind clears the three fields and removes the button's listener;
 * calling it a second time throws.
 */
package cn.rennerix.recycing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rennerix.recycing.user.R;

import com.rd.PageIndicatorView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view2131230796;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mGuideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mGuideViewpager'", ViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.guide_onclick, "field 'mGuideOnclick' and method 'onClick'");
    target.mGuideOnclick = Utils.castView(view, R.id.guide_onclick, "field 'mGuideOnclick'", TextView.class);
    view2131230796 = view;
    // The debouncing listener ignores rapid repeat taps, so onClick, which starts MainActivity,
    // does not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideViewpager = null;
    target.mPageIndicatorView = null;
    target.mGuideOnclick = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
