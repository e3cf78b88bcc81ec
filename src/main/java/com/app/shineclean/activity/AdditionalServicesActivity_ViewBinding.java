package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

/**
 * Binds AdditionalServicesActivity's list and toolbar views; the back button calls the activity's
 * no-argument onClick().
 */
public class AdditionalServicesActivity_ViewBinding implements Unbinder {
  private AdditionalServicesActivity target;

  private View btnBackView;

  /**
   * Searches the window's decor view, so setContentView must have run first. A missing id
   * or a view of the wrong type throws IllegalStateException naming the field.
   */
  @UiThread
  public AdditionalServicesActivity_ViewBinding(AdditionalServicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdditionalServicesActivity_ViewBinding(final AdditionalServicesActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Clears the fields and listeners once; the target is nulled first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdditionalServicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.txtToolbarTitle = null;
    target.btnBack = null;
    target.toolbar = null;
    target.progressBar = null;

    // Each listener captures the activity, so it is removed through the stored view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
