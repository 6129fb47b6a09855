/*
 * Binds the four text views of a CotoAdapter row holder by id and clears them again on unbind. The
 * holder's constructor starts the bind through ButterKnife.
 */
package com.zenvator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvator.R;

public class ConsumeTotalActivity$CotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumeTotalActivity.CotoAdapter.ViewHolder target;

  @UiThread
  public ConsumeTotalActivity$CotoAdapter$ViewHolder_ViewBinding(
      ConsumeTotalActivity.CotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails here when the holder
    // is built rather than leaving a null field.
    target.availableListText = Utils.findRequiredViewAsType(source, R.id.available_list_text, "field 'availableListText'", TextView.class);
    target.availableListPrice = Utils.findRequiredViewAsType(source, R.id.available_list_price, "field 'availableListPrice'", TextView.class);
    target.availableListTime = Utils.findRequiredViewAsType(source, R.id.available_list_time, "field 'availableListTime'", TextView.class);
    target.availableListShopName = Utils.findRequiredViewAsType(source, R.id.available_list_shop_name, "field 'availableListShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeTotalActivity.CotoAdapter.ViewHolder target = this.target;
    // Clearing works once only: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableListText = null;
    target.availableListPrice = null;
    target.availableListTime = null;
    target.availableListShopName = null;
  }
}
