/*
 * Looks up the row holder's two text views by id when the binding is created, and sets them back
 * to null on unbind.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class AdditionalItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdditionalItemAdapter.ViewHolder target;

  public AdditionalItemAdapter$ViewHolder_ViewBinding(AdditionalItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the quoted
    // field name only labels that error.
    target.txtSubServiceName = Utils.findRequiredViewAsType(source, R.id.txtSubServiceName, "field 'txtSubServiceName'", TextView.class);
    target.txtTask = Utils.findRequiredViewAsType(source, R.id.txtTask, "field 'txtTask'", TextView.class);
  }

  @Override
  public void unbind() {
    AdditionalItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first unbind already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubServiceName = null;
    target.txtTask = null;
  }
}
