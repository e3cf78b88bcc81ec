/*
 * Looks up a questions row's title text, icon image and nested category list in an inflated row
 * view. It assigns them to a PhoneTabQuestionsAdapter holder and sets them back to null on unbind.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PhoneTabQuestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneTabQuestionsAdapter.ViewHolder target;

  public PhoneTabQuestionsAdapter$ViewHolder_ViewBinding(PhoneTabQuestionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any missing or wrongly typed view makes its lookup throw, so the row layout has to contain
    // all three ids.
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.tv_category_icon = Utils.findRequiredViewAsType(source, R.id.tv_category_icon, "field 'tv_category_icon'", ImageView.class);
    target.rv_categories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rv_categories'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneTabQuestionsAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;
    target.tv_category_icon = null;
    target.rv_categories = null;
  }
}
