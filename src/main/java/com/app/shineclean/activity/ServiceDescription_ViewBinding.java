/*
 * Wires ServiceDescription's eleven annotated view fields to views found by id under a root view.
 * Clicks on both ivNext and btnBack go to the same onClick(View), which tells them apart by the
 * clicked view's id. The one-argument constructor searches the activity's decor view, so it can
 * only be used after setContentView. unbind nulls every field, detaches both listeners and throws
 * if called a second time.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceDescription_ViewBinding implements Unbinder {
  private ServiceDescription target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach exactly the listener
   * attached here.
   */
  private View ivNextClickView;

  private View btnBackClickView;

  public ServiceDescription_ViewBinding(ServiceDescription target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceDescription_ViewBinding(final ServiceDescription target, View source) {
    this.target = target;

    View view;
    // A missing ivNext, or one that is not a Button, throws with a message naming the field and
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", Button.class);
    ivNextClickView = view;
    // The debouncing listener keeps a burst of rapid taps from calling onClick, and so starting a
    // follow-up screen, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service_image, "field 'ivService'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_description, "field 'tvServiceDesc'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // btnBack is cast to ImageView here to match the activity's field type, and it shares the
    // onClick handler with ivNext.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBase is the view the activity later passes as the anchor for its no-internet snackbar.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.image_loader = Utils.findRequiredViewAsType(source, R.id.image_loader, "field 'image_loader'", ProgressBar.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServiceDescription target = this.target;
    // Clearing target first makes a second unbind fail at once rather than touch views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNext = null;
    target.txtToolbarTitle = null;
    target.ivService = null;
    target.toolbar = null;
    target.tvServiceDesc = null;
    target.progressBar = null;
    target.btnBack = null;
    target.rlBase = null;
    target.image_loader = null;
    target.rv_images = null;
    target.rl_top = null;

    // Detaching the listeners stops the views from holding the anonymous classes, which capture
    // the activity.
    ivNextClickView.setOnClickListener(null);
    ivNextClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
