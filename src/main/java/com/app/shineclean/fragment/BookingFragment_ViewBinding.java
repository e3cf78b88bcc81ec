/*
 * Connects BookingFragment's three view fields to views found by id in the inflated layout, and
 * clears them again. The constructor looks up recycler, tv_label and pb_list_loader and fails if
 * one is absent or of the wrong type. unbind sets them all to null and can run only once.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class BookingFragment_ViewBinding implements Unbinder {
  private BookingFragment target;

  @UiThread
  public BookingFragment_ViewBinding(BookingFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.pb_list_loader = Utils.findRequiredViewAsType(source, R.id.pb_list_loader, "field 'pb_list_loader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BookingFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tv_label = null;
    target.pb_list_loader = null;
  }
}
