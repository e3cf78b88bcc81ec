/*
 * Connects the five view fields of a SubServiceAdapter row holder to views looked up by id in the
 * row, and sets them back to null on unbind. A missing view or one of a different class throws
 * while the holder is being created, before any row is bound.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SubServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubServiceAdapter.ViewHolder target;

  public SubServiceAdapter$ViewHolder_ViewBinding(SubServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The source view is the inflated row item, so every id has to be present in that layout.
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.txtViewDetails = Utils.findRequiredViewAsType(source, R.id.txtViewDetails, "field 'txtViewDetails'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubServiceAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceName = null;
    target.txtCount = null;
    target.txtDesc = null;
    target.txtViewDetails = null;
    target.layoutItem = null;
  }
}
