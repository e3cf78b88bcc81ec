/*
 * Gives a ServiceOptionsListAdapter.ViewHolder its three row TextViews by id and later releases
 * them. unbind nulls the same fields and works only once, because it clears target first and a
 * second call throws.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceOptionsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceOptionsListAdapter.ViewHolder target;

  public ServiceOptionsListAdapter$ViewHolder_ViewBinding(ServiceOptionsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup: ButterKnife fails if the id is missing from source or the view is
    // not a TextView.
    target.tv_status_name = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tv_status_name'", TextView.class);
    target.txtViewTimline = Utils.findRequiredViewAsType(source, R.id.txtViewTimline, "field 'txtViewTimline'", TextView.class);
    target.txtService = Utils.findRequiredViewAsType(source, R.id.txtService, "field 'txtService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceOptionsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status_name = null;
    target.txtViewTimline = null;
    target.txtService = null;
  }
}
