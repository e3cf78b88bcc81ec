/*
 * Connects the fields of a PromosActivity to views looked up by id under a source view, and sends
 * clicks on the back and apply buttons to the activity's onClick(View). The constructor fills
 * every field and attaches two click listeners. unbind() sets the fields back to null and removes
 * those listeners, and a second call throws. The two listener views are kept in fields so unbind()
 * can detach them after the target's own fields are cleared.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.google.android.material.textfield.TextInputLayout;

public class PromosActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how unbind() detects that
   * bindings were already released.
   */
  private PromosActivity target;

  /**
   * Kept apart from target.btnBack so unbind() can still reach the view and remove its listener
   * after the target field has been nulled.
   */
  private View btnBackView;

  private View btnApplyView;

  @UiThread
  public PromosActivity_ViewBinding(PromosActivity target) {
    // Searches the window's decor view, so every id in the activity's content layout can be found;
    // every lookup is required, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromosActivity_ViewBinding(final PromosActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception that a required lookup raises when the
    // id is missing from source.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops a click that arrives too soon after the last one; the view is
    // passed on, so onClick must tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onClick'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", AppCompatButton.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPromos = Utils.findRequiredViewAsType(source, R.id.rvPromos, "field 'rvPromos'", RecyclerView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    // The id and the field name differ here and for tilPromo and btnLogin, so renaming either side
    // needs the matching change.
    target.edtPromo = Utils.findRequiredViewAsType(source, R.id.edt_promo_enter, "field 'edtPromo'", AppCompatEditText.class);
    target.tilPromo = Utils.findRequiredViewAsType(source, R.id.tilpromo, "field 'tilPromo'", TextInputLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_noid = Utils.findRequiredViewAsType(source, R.id.ll_noid, "field 'll_noid'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btnLogin'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.btnApply = null;
    target.rvPromos = null;
    target.layoutMain = null;
    target.progressBar = null;
    target.tv_label = null;
    target.edtPromo = null;
    target.tilPromo = null;
    target.ll_search = null;
    target.ll_main = null;
    target.ll_noid = null;
    target.btnLogin = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, which they
    // captured in the constructor.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
