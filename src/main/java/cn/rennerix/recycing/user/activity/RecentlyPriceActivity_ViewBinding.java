/*
 * Binds the toolbar and the price RecyclerView from RecentlyPriceActivity's layout into the
 * activity's fields, and clears them again on unbind. Either lookup throws if its id is missing
 * from the layout or its view has another type.
 */
package cn.rennerix.recycing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.view.PubToolBar;

public class RecentlyPriceActivity_ViewBinding implements Unbinder {
  private RecentlyPriceActivity target;

  @UiThread
  public RecentlyPriceActivity_ViewBinding(RecentlyPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentlyPriceActivity_ViewBinding(RecentlyPriceActivity target, View source) {
    this.target = target;

    target.pubToolbar = Utils.findRequiredViewAsType(source, R.id.pubToolbar, "field 'pubToolbar'", PubToolBar.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyPriceActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pubToolbar = null;
    target.rvPrice = null;
  }
}
