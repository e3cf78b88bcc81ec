/*
 * Connects the fields of a RatingActivity to views looked up by id under a source view, and sends
 * clicks on the back and submit buttons to the activity's onClick(View). The constructor fills all
 * thirteen fields and attaches the two listeners. unbind() sets those fields to null, detaches the
 * listeners, and refuses a second call. The two listener views are kept in their own fields so
 * unbind() can still reach them after the target's fields are cleared.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class RatingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(), which uses null to reject a repeated call.
   */
  private RatingActivity target;

  /**
   * Held separately so unbind() can remove the listener even after target.btnBack has been nulled.
   */
  private View btnBackView;

  private View btnSubmitView;

  @UiThread
  public RatingActivity_ViewBinding(RatingActivity target) {
    // Uses the window's decor view as the search root, so it only works once the activity's layout
    // is set, because every lookup here is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingActivity_ViewBinding(final RatingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception raised when this id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // Debounced, so a second click arriving too soon after the first is dropped; the clicked view
    // is forwarded, letting onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtHelp = Utils.findRequiredViewAsType(source, R.id.txtHelp, "field 'txtHelp'", TextView.class);
    target.rattingvalue = Utils.findRequiredViewAsType(source, R.id.rattingvalue, "field 'rattingvalue'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAgentProfile = Utils.findRequiredViewAsType(source, R.id.ivAgentProfile, "field 'ivAgentProfile'", ImageView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.rvRatingImages = Utils.findRequiredViewAsType(source, R.id.rvRatingImages, "field 'rvRatingImages'", RecyclerView.class);
    target.cbFavroite = Utils.findRequiredViewAsType(source, R.id.cbFavroite, "field 'cbFavroite'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The field name rlBase is bound to the id rl_base; it is the view the offline snackbar is
    // shown on.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.txtHelp = null;
    target.rattingvalue = null;
    target.toolbar = null;
    target.ivAgentProfile = null;
    target.txtComment = null;
    target.ratingBar = null;
    target.rvRatingImages = null;
    target.cbFavroite = null;
    target.btnSubmit = null;
    target.progressBar = null;
    target.rlBase = null;

    // Removing both listeners breaks the link from the views back to the activity that the
    // anonymous listeners captured.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
