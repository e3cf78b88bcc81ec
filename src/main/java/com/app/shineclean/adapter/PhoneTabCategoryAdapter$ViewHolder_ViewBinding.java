/*
 * Looks up the category row's title text view and its nested subcategory list in an inflated row
 * view. It assigns both to a PhoneTabCategoryAdapter holder and sets them back to null on unbind.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PhoneTabCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneTabCategoryAdapter.ViewHolder target;

  public PhoneTabCategoryAdapter$ViewHolder_ViewBinding(PhoneTabCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view found has a different type.
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.rv_subcategories = Utils.findRequiredViewAsType(source, R.id.rv_subcategories, "field 'rv_subcategories'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneTabCategoryAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;
    target.rv_subcategories = null;
  }
}
