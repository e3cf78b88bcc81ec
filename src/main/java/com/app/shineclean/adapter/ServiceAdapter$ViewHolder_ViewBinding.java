/*
 * Binds the two views of a service row into a ServiceAdapter.ViewHolder and releases them again.
 * The constructor looks up each view by id in the row view and assigns it to the holder. unbind
 * nulls both fields and the stored holder, so a second unbind call throws.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ViewHolder target;

  public ServiceAdapter$ViewHolder_ViewBinding(ServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivService = Utils.findRequiredViewAsType(source, R.id.ivService, "field 'ivService'", ImageView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before the fields, so this check is what makes a repeated
    // unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivService = null;
    target.txtServiceName = null;
  }
}
