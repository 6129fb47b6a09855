/*
 * Wires ConsumeTotalActivity's views from the inflated layout. Nine fields are looked up by id,
 * and the back, filter and hide views also get click listeners that all call onViewClicked, which
 * tells them apart by view id. unbind reverses this by nulling each field and detaching the three
 * listeners, and it may run only once.
 */
package com.zenvator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zenvator.R;

public class ConsumeTotalActivity_ViewBinding implements Unbinder {
  private ConsumeTotalActivity target;

  /**
   * The three clickable views are kept apart from the target's fields so unbind can still reach
   * them to remove their listeners after those fields are nulled.
   */
  private View backView;

  private View filtrateView;

  private View hideView;

  @UiThread
  public ConsumeTotalActivity_ViewBinding(final ConsumeTotalActivity target, View source) {
    this.target = target;

    View view;
    target.zongcunkuanTitle = Utils.findRequiredViewAsType(source, R.id.zongcunkuan_title, "field 'zongcunkuanTitle'", RelativeLayout.class);
    // findRequiredView followed by castView separates the lookup from the type check, so the same
    // View can also be stored and given a listener. The description names both the field and the
    // method for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.coto_btimg_back, "field 'cotoBtimgBack' and method 'onViewClicked'");
    target.cotoBtimgBack = Utils.castView(view, R.id.coto_btimg_back, "field 'cotoBtimgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cotoTextTitle = Utils.findRequiredViewAsType(source, R.id.coto_text_title, "field 'cotoTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coto_bttext_filtrate, "field 'cotoBttextFiltrate' and method 'onViewClicked'");
    target.cotoBttextFiltrate = Utils.castView(view, R.id.coto_bttext_filtrate, "field 'cotoBttextFiltrate'", TextView.class);
    filtrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cotoTextPrice = Utils.findRequiredViewAsType(source, R.id.coto_text_price, "field 'cotoTextPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coto_btimg_hide, "field 'cotoBtimgHide' and method 'onViewClicked'");
    target.cotoBtimgHide = Utils.castView(view, R.id.coto_btimg_hide, "field 'cotoBtimgHide'", CheckBox.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cotoRecycleDetail = Utils.findRequiredViewAsType(source, R.id.coto_recycle_detail, "field 'cotoRecycleDetail'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.shouyiSmartRefresh = Utils.findRequiredViewAsType(source, R.id.shouyi_smart_refresh, "field 'shouyiSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeTotalActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zongcunkuanTitle = null;
    target.cotoBtimgBack = null;
    target.cotoTextTitle = null;
    target.cotoBttextFiltrate = null;
    target.cotoTextPrice = null;
    target.cotoBtimgHide = null;
    target.cotoRecycleDetail = null;
    target.refreshFooter = null;
    target.shouyiSmartRefresh = null;

    // Each listener holds the final target, so detaching it stops later clicks from reaching an
    // activity whose fields are already cleared.
    backView.setOnClickListener(null);
    backView = null;
    filtrateView.setOnClickListener(null);
    filtrateView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
