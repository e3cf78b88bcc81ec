/*
 * Assigns ServiceDescActivity's five annotated view fields from a root view and sends btnBack
 * clicks to onClick(View), passing the clicked view, which that method switches on by id. When
 * built from the activity alone it searches the window's decor view. unbind nulls the fields,
 * detaches the listener and refuses a second call.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceDescActivity_ViewBinding implements Unbinder {
  private ServiceDescActivity target;

  private View btnBackClickView;

  public ServiceDescActivity_ViewBinding(ServiceDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceDescActivity_ViewBinding(final ServiceDescActivity target, View source) {
    this.target = target;

    View view;
    // btnBack is looked up once as a plain view, kept for unbind, then cast; a missing id or a
    // view that is not an ImageButton raises an error naming this field.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout must hold a WebView under this id to match the field type, otherwise the lookup
    // throws.
    target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_description, "field 'txtServiceDesc'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ServiceDescActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails right
    // away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtServiceDesc = null;
    target.progressBar = null;

    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
