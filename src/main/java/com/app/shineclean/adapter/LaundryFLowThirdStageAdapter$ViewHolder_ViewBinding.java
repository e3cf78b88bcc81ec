/*
 * Fills a LaundryFLowThirdStageAdapter.ViewHolder with a tag row's header text, quantity badge,
 * nested child list and clickable title bar, and clears those fields on unbind. Right after
 * binding, the holder's constructor reads rv_child_list and attaches a click listener to rv_title,
 * so both fields must be filled here first.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class LaundryFLowThirdStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LaundryFLowThirdStageAdapter.ViewHolder target;

  public LaundryFLowThirdStageAdapter$ViewHolder_ViewBinding(LaundryFLowThirdStageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_location_header = Utils.findRequiredViewAsType(source, R.id.tv_location_header, "field 'tv_location_header'", TextView.class);
    target.tv_quant = Utils.findRequiredViewAsType(source, R.id.tv_quant, "field 'tv_quant'", TextView.class);
    // The nested list is a RecyclerView, so each tag row carries its own child list.
    target.rv_child_list = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rv_child_list'", RecyclerView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LaundryFLowThirdStageAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_location_header = null;
    target.tv_quant = null;
    target.rv_child_list = null;
    target.rv_title = null;
  }
}
