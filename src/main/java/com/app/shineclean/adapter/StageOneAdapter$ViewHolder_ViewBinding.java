/*
 * Connects StageOneAdapter.ViewHolder's single button field to the btn_optionname view of a row
 * and nulls it on unbind. A second unbind throws, because the target reference is already cleared.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class StageOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StageOneAdapter.ViewHolder target;

  @UiThread
  public StageOneAdapter$ViewHolder_ViewBinding(StageOneAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a Button.
    target.btn_optionname = Utils.findRequiredViewAsType(source, R.id.btn_optionname, "field 'btn_optionname'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageOneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_optionname = null;
  }
}
