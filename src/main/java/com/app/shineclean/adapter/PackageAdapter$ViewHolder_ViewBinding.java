/*
 * Looks up the package row's name and unit text views in an inflated row view and assigns them to
 * a PackageAdapter holder's fields, then sets those fields back to null on unbind.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackageAdapter.ViewHolder target;

  public PackageAdapter$ViewHolder_ViewBinding(PackageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtPackageName = Utils.findRequiredViewAsType(source, R.id.txtPackageName, "field 'txtPackageName'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPackageName = null;
    target.txtUnit = null;
  }
}
