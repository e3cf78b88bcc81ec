/*
 * Binds the title text view and the nested RecyclerView of a SelectedItemAdapterMain row to its
 * holder's fields by id. Unbind clears both fields.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SelectedItemAdapterMain$ViewHolder_ViewBinding implements Unbinder {
  private SelectedItemAdapterMain.ViewHolder target;

  public SelectedItemAdapterMain$ViewHolder_ViewBinding(SelectedItemAdapterMain.ViewHolder target,
      View source) {
    this.target = target;

    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.rv_subservices = Utils.findRequiredViewAsType(source, R.id.rv_subservices, "field 'rv_subservices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedItemAdapterMain.ViewHolder target = this.target;
    // Because the stored holder is nulled first, calling unbind twice throws rather than clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceName = null;
    target.rv_subservices = null;
  }
}
