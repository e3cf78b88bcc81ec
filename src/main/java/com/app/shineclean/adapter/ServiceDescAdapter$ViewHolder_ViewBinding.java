/*
 * Binds the title text and the nested list of a ServiceDescAdapter.ViewHolder from its row view,
 * and clears them on unbind. Both views are required, so a missing id or a wrong view type throws
 * while the binding is built. Unbinding twice throws because the holder reference is cleared
 * first.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceDescAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceDescAdapter.ViewHolder target;

  public ServiceDescAdapter$ViewHolder_ViewBinding(ServiceDescAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.rvDesc = Utils.findRequiredViewAsType(source, R.id.rvDesc, "field 'rvDesc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceDescAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.rvDesc = null;
  }
}
