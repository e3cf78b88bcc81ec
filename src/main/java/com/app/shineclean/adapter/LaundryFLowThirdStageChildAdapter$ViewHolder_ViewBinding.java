/*
 * Binds the three row views of a LaundryFLowThirdStageChildAdapter.ViewHolder to their layout ids,
 * and clears them again on unbind. The constructor looks up each view under the given source view
 * and fails if a view is absent or has another type.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class LaundryFLowThirdStageChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LaundryFLowThirdStageChildAdapter.ViewHolder target;

  public LaundryFLowThirdStageChildAdapter$ViewHolder_ViewBinding(
      LaundryFLowThirdStageChildAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_optionaname = Utils.findRequiredViewAsType(source, R.id.tv_optionaname, "field 'tv_optionaname'", TextView.class);
    target.tv_optionprice = Utils.findRequiredViewAsType(source, R.id.tv_optionprice, "field 'tv_optionprice'", TextView.class);
    target.tv_optionquant = Utils.findRequiredViewAsType(source, R.id.tv_optionquant, "field 'tv_optionquant'", Spinner.class);
  }

  @Override
  public void unbind() {
    LaundryFLowThirdStageChildAdapter.ViewHolder target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind call finds null here
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_optionaname = null;
    target.tv_optionprice = null;
    target.tv_optionquant = null;
  }
}
