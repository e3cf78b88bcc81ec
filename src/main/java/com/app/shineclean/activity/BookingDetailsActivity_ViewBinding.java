/*
 * Looks up the booking-details screen's views under a root view, stores them in the activity's
 * fields, and sends taps on six of them to the activity's single onClick(View) handler. Every
 * lookup is required, so the constructor must run after the activity's layout is inflated, and a
 * missing id or wrong view type throws during construction. The six clickable views are also kept
 * in this object so that unbind() can detach their listeners. unbind() clears the activity's view
 * fields and may be called only once.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class BookingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null, which is how a second unbind()
   * call is detected.
   */
  private BookingDetailsActivity target;

  /**
   * Clicked views are held only so unbind() can remove their listeners: btnBack here, then
   * btnHelp, txtSaveCallBack, ll_details_card, txtHelp and iv_close in the next five fields.
   */
  private View view7f0a0077;

  private View view7f0a007f;

  private View view7f0a03a6;

  private View view7f0a01bf;

  private View view7f0a0392;

  private View view7f0a018c;

  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity content is searched.
    // Call it only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BookingDetailsActivity_ViewBinding(final BookingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, putting this description in the message.
    // castView then throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view7f0a0077 = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread has handled
    // the previous one. It then passes the tapped view on, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtPeopleCount = Utils.findRequiredViewAsType(source, R.id.txtPeopleCount, "field 'txtPeopleCount'", TextView.class);
    target.txtServiceDuration = Utils.findRequiredViewAsType(source, R.id.txtServiceDuration, "field 'txtServiceDuration'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.txtServiceDate = Utils.findRequiredViewAsType(source, R.id.txtServiceDate, "field 'txtServiceDate'", TextView.class);
    target.txtServiceTime = Utils.findRequiredViewAsType(source, R.id.txtServiceTime, "field 'txtServiceTime'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    target.txtAddressType = Utils.findRequiredViewAsType(source, R.id.txtAddressType, "field 'txtAddressType'", TextView.class);
    target.txtCardNum = Utils.findRequiredViewAsType(source, R.id.txtCardNum, "field 'txtCardNum'", TextView.class);
    target.txtCardType = Utils.findRequiredViewAsType(source, R.id.txtCardType, "field 'txtCardType'", TextView.class);
    target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txtSubtotal, "field 'txtSubtotal'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.txtServiceCharges = Utils.findRequiredViewAsType(source, R.id.txtServiceCharges, "field 'txtServiceCharges'", TextView.class);
    target.txtCredits = Utils.findRequiredViewAsType(source, R.id.txtCredits, "field 'txtCredits'", TextView.class);
    target.txtExtraCost = Utils.findRequiredViewAsType(source, R.id.txtExtraCost, "field 'txtExtraCost'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHelp, "field 'btnHelp' and method 'onClick'");
    target.btnHelp = Utils.castView(view, R.id.btnHelp, "field 'btnHelp'", AppCompatButton.class);
    view7f0a007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSaveCallBack, "field 'txtSaveCallBack' and method 'onClick'");
    target.txtSaveCallBack = Utils.castView(view, R.id.txtSaveCallBack, "field 'txtSaveCallBack'", TextView.class);
    view7f0a03a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the id differ here: layoutMain is bound to rl_base.
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'layoutMain'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.rl_extracost = Utils.findRequiredViewAsType(source, R.id.rl_extracost, "field 'rl_extracost'", RelativeLayout.class);
    target.rl_credits = Utils.findRequiredViewAsType(source, R.id.rl_credits, "field 'rl_credits'", RelativeLayout.class);
    target.rl_discount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rl_discount'", RelativeLayout.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_details_card, "field 'll_details_card' and method 'onClick'");
    target.ll_details_card = Utils.castView(view, R.id.ll_details_card, "field 'll_details_card'", LinearLayout.class);
    view7f0a01bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'll_details'", LinearLayout.class);
    target.txtViewDetails = Utils.findRequiredViewAsType(source, R.id.txtViewDetails, "field 'txtViewDetails'", TextView.class);
    // No type is given for bg_blur_view, so a view of any class is accepted.
    target.bg_blur_view = Utils.findRequiredView(source, R.id.bg_blur_view, "field 'bg_blur_view'");
    target.rl_subareacharges = Utils.findRequiredViewAsType(source, R.id.rl_subareacharges, "field 'rl_subareacharges'", RelativeLayout.class);
    // ll_documents is cast to RelativeLayout despite its name, so the view with this id must be a
    // RelativeLayout or construction throws.
    target.ll_documents = Utils.findRequiredViewAsType(source, R.id.ll_documents, "field 'll_documents'", RelativeLayout.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    // txtHelp and, below, iv_close get click listeners but no activity field, so the activity
    // reaches them only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.txtHelp, "method 'onClick'");
    view7f0a0392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0a018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookingDetailsActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind() throws here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree after teardown.
    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtPeopleCount = null;
    target.txtServiceDuration = null;
    target.rvServices = null;
    target.txtServiceDate = null;
    target.txtServiceTime = null;
    target.txtAddress = null;
    target.txtCategoryName = null;
    target.txtAddressType = null;
    target.txtCardNum = null;
    target.txtCardType = null;
    target.txtSubtotal = null;
    target.txtDiscount = null;
    target.txtServiceCharges = null;
    target.txtCredits = null;
    target.txtExtraCost = null;
    target.txtTotalAmount = null;
    target.btnHelp = null;
    target.txtSaveCallBack = null;
    target.layoutMain = null;
    target.progressBar = null;
    target.txtStatus = null;
    target.rl_extracost = null;
    target.rl_credits = null;
    target.rl_discount = null;
    target.txtComments = null;
    target.ll_details_card = null;
    target.ll_details = null;
    target.txtViewDetails = null;
    target.bg_blur_view = null;
    target.rl_subareacharges = null;
    target.ll_documents = null;
    target.ivThumbnail = null;
    target.iv_expand = null;

    // Removing the listeners stops the anonymous listener classes, which capture target, from
    // tying the activity to these views.
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a007f.setOnClickListener(null);
    view7f0a007f = null;
    view7f0a03a6.setOnClickListener(null);
    view7f0a03a6 = null;
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
    view7f0a0392.setOnClickListener(null);
    view7f0a0392 = null;
    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
  }
}
