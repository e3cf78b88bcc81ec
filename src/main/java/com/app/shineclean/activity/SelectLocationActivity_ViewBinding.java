/*
 * Binds SelectLocationActivity's eleven view fields to its layout and sends clicks on btnSelect
 * and btnBack to the activity's onClick(View), where they are told apart by id. The constructor
 * searches a source root and keeps both clickable views, so that unbind can clear every field,
 * remove both listeners and mark the binding as cleared. A second unbind throws.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  /**
   * view7f0a0089 holds btnSelect and view7f0a0077 holds btnBack. They are kept only so unbind can
   * detach their listeners.
   */
  private View view7f0a0089;

  private View view7f0a0077;

  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Uses the window's decor view as the search root, so every required id must be in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.rvLocations = Utils.findRequiredViewAsType(source, R.id.rvLocations, "field 'rvLocations'", RecyclerView.class);
    // Throws with a message naming the field and method if btnSelect is missing or is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onClick'");
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
    view7f0a0089 = view;
    // The debouncing listener drops a click that comes right after one already handled, which
    // keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tv_newlocations = Utils.findRequiredViewAsType(source, R.id.tv_newlocations, "field 'tv_newlocations'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    // Cast to ImageView to match the activity's field, while the schedule screen's binding casts
    // its btnBack to ImageButton.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view7f0a0077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    // The null target marks an already-cleared binding, so calling this twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtTitle = null;
    target.rvLocations = null;
    target.btnSelect = null;
    target.rlBase = null;
    target.progressBar = null;
    target.llBottom = null;
    target.tv_newlocations = null;
    target.tv_label = null;
    target.btnBack = null;

    // Listeners are removed through the stored views, which are still held here after the
    // activity's fields are nulled.
    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
  }
}
