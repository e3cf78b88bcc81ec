/*
 * Gives a ServiceDescImagesAdapter.ViewHolder its four row views and later releases them. The
 * constructor looks up each view by id in source and stores it in the holder's field. unbind nulls
 * those same fields and works only once per binding, because it clears target first and a second
 * call then finds null and throws.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceDescImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceDescImagesAdapter.ViewHolder target;

  public ServiceDescImagesAdapter$ViewHolder_ViewBinding(ServiceDescImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup: ButterKnife fails here if the id is absent from source or the
    // view is not of the stated type.
    target.ivService = Utils.findRequiredViewAsType(source, R.id.ivService, "field 'ivService'", ImageView.class);
    target.vvService = Utils.findRequiredViewAsType(source, R.id.vvService, "field 'vvService'", VideoView.class);
    target.image_loader = Utils.findRequiredViewAsType(source, R.id.image_loader, "field 'image_loader'", ProgressBar.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDescImagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivService = null;
    target.vvService = null;
    target.image_loader = null;
    target.ivPlay = null;
  }
}
