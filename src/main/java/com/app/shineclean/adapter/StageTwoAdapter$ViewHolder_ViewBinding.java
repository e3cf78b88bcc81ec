/*
 * Connects the six view fields of a StageTwoAdapter row holder to views found by id in the row
 * layout, and clears them again on unbind. Each lookup goes through findRequiredViewAsType, so a
 * missing id or a view of the wrong class fails as soon as the holder is built, not later during
 * binding.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class StageTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StageTwoAdapter.ViewHolder target;

  /**
   * The source view is the inflated row, so each id must exist inside that row layout.
   */
  public StageTwoAdapter$ViewHolder_ViewBinding(StageTwoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_quant = Utils.findRequiredViewAsType(source, R.id.tv_quant, "field 'tv_quant'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_plus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tv_plus'", TextView.class);
  }

  @Override
  public void unbind() {
    StageTwoAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_quant = null;
    target.iv_icon = null;
    target.tv_price = null;
    target.ll_main = null;
    target.tv_plus = null;
  }
}
