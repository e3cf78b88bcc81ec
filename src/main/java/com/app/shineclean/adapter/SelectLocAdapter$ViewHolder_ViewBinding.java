/*
 * Binds the five views of a location row from its inflated layout into the holder, and clears them
 * again on unbind. The constructor finds each view by id in the source view and assigns it, as the
 * given type, to the holder field named in the description string. Unbind nulls the stored target
 * and then those fields.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SelectLocAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLocAdapter.ViewHolder target;

  public SelectLocAdapter$ViewHolder_ViewBinding(SelectLocAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rbLocation = Utils.findRequiredViewAsType(source, R.id.rbLocation, "field 'rbLocation'", RadioButton.class);
    target.tv_location_header = Utils.findRequiredViewAsType(source, R.id.tv_location_header, "field 'tv_location_header'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectLocAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLocation = null;
    target.tv_location_header = null;
    target.iv_arrow = null;
    target.rvChildList = null;
    target.rvTitle = null;
  }
}
