/*
 * Binds PhoneTabStageThreeActivity's views and sends clicks on both the back button and ivNext to
 * the activity's single onClick(View), which tells them apart by the view passed in. All eleven
 * fields use required lookups, so the layout must contain every id. The rl_base id is stored in
 * field rlBase and must be a LinearLayout. unbind clears every field and both click listeners, and
 * can run only once.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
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

public class PhoneTabStageThreeActivity_ViewBinding implements Unbinder {
  private PhoneTabStageThreeActivity target;

  private View btnBackView;

  private View ivNextView;

  public PhoneTabStageThreeActivity_ViewBinding(PhoneTabStageThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneTabStageThreeActivity_ViewBinding(final PhoneTabStageThreeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // Each clickable view is also kept in its own View field so unbind can detach the listener
    // after the typed field is nulled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
    // ivNext is found with the plain view lookup so the listener can be attached to the same
    // object that is cast; a view that is not an ImageView fails the cast, and the error message
    // names the field.
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the same onClick as the back button, with ivNext as the argument.
        target.onClick(p0);
      }
    });
    target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.txtSubTotal = Utils.findRequiredViewAsType(source, R.id.txtSubTotal, "field 'txtSubTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneTabStageThreeActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.txtHeader = null;
    target.toolbar = null;
    target.rv_options = null;
    target.ivNext = null;
    target.txtNoServices = null;
    target.progressBar = null;
    target.rlBase = null;
    target.rvTags = null;
    target.txtSubTotal = null;

    // Listeners are removed after the fields are nulled, using the views kept in btnBackView and
    // ivNextView.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
