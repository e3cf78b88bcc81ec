/*
 * Connects ServiceSummeryActivity's annotated fields to views found under a root view. It also
 * attaches click handling to nine of them: back, add-more, expected time, address, apply, pay,
 * save-callback, cross and upload. Every one of the nine listeners calls the single
 * target.onClick(View) with the clicked view, so the activity must tell the sources apart by that
 * view. All other fields are plain typed lookups, and line_cc and line_kn are kept as bare View
 * without a cast. unbind nulls all fields and detaches the nine listeners, and it may run only
 * once.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceSummeryActivity_ViewBinding implements Unbinder {
  private ServiceSummeryActivity target;

  /**
   * One reference is kept for each clicked view so that unbind can remove its listener after the
   * activity's fields are nulled. The nine fields match the nine setOnClickListener calls below.
   */
  private View btnBackViewRef;
  private View txtAddMoreViewRef;
  private View txtExpectedTimeViewRef;
  private View txtAddressViewRef;
  private View txtApplyViewRef;
  private View btnPayViewRef;
  private View txtSaveCallBackViewRef;
  private View btnCrossViewRef;
  private View ivUploadViewRef;

  public ServiceSummeryActivity_ViewBinding(ServiceSummeryActivity target) {
    // The decor view is the root for every lookup, so the activity's layout must be inflated
    // before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with its description string when the id is missing from the layout or the
   * view has an unexpected class, so a layout change that removes or retypes any of these ids
   * breaks binding for the whole screen.
   */
  public ServiceSummeryActivity_ViewBinding(final ServiceSummeryActivity target, View source) {
    this.target = target;

    // This one local variable is reused for each clickable view, between finding it and attaching
    // its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackViewRef = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, which guards
    // against double taps such as paying twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, and the activity's onClick switches on it.
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each clickable view is found as a plain View first, then cast, stored in its ...ViewRef
    // field and given the shared listener. The same four steps repeat for the other clickable
    // views below.
    view = Utils.findRequiredView(source, R.id.txtAddMore, "field 'txtAddMore' and method 'onClick'");
    target.txtAddMore = Utils.castView(view, R.id.txtAddMore, "field 'txtAddMore'", TextView.class);
    txtAddMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.txtServiceDate = Utils.findRequiredViewAsType(source, R.id.txtServiceDate, "field 'txtServiceDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtExpectedTime, "field 'txtExpectedTime' and method 'onClick'");
    target.txtExpectedTime = Utils.castView(view, R.id.txtExpectedTime, "field 'txtExpectedTime'", TextView.class);
    txtExpectedTimeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtServiceTime = Utils.findRequiredViewAsType(source, R.id.txtServiceTime, "field 'txtServiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtAddress, "field 'txtAddress' and method 'onClick'");
    target.txtAddress = Utils.castView(view, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    txtAddressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAddressType = Utils.findRequiredViewAsType(source, R.id.txtAddressType, "field 'txtAddressType'", TextView.class);
    target.txtLandmark = Utils.findRequiredViewAsType(source, R.id.txtLandmark, "field 'txtLandmark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtApply, "field 'txtApply' and method 'onClick'");
    target.txtApply = Utils.castView(view, R.id.txtApply, "field 'txtApply'", TextView.class);
    txtApplyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txtSubtotal, "field 'txtSubtotal'", TextView.class);
    target.txtServiceCharges = Utils.findRequiredViewAsType(source, R.id.txtServiceCharges, "field 'txtServiceCharges'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    // The pay button is the only clickable view bound as a Button; the others are TextView,
    // ImageButton or ImageView.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSaveCallBack, "field 'txtSaveCallBack' and method 'onClick'");
    target.txtSaveCallBack = Utils.castView(view, R.id.txtSaveCallBack, "field 'txtSaveCallBack'", TextView.class);
    txtSaveCallBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cbCredit = Utils.findRequiredViewAsType(source, R.id.cbCredit, "field 'cbCredit'", CheckBox.class);
    target.txtCredits = Utils.findRequiredViewAsType(source, R.id.txtCredits, "field 'txtCredits'", TextView.class);
    target.txtPromocode = Utils.findRequiredViewAsType(source, R.id.txtPromocode, "field 'txtPromocode'", TextView.class);
    // The cross image is clickable, but iv_cross further down gets only a field with no listener,
    // so clicks on it are not routed through this binding.
    view = Utils.findRequiredView(source, R.id.btnCross, "field 'btnCross' and method 'onClick'");
    target.btnCross = Utils.castView(view, R.id.btnCross, "field 'btnCross'", ImageView.class);
    btnCrossViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field and id names differ here: the field rgPaymentType is looked up by R.id.rg_paymenttype.
    target.rgPaymentType = Utils.findRequiredViewAsType(source, R.id.rg_paymenttype, "field 'rgPaymentType'", RadioGroup.class);
    target.rb_cod = Utils.findRequiredViewAsType(source, R.id.rb_cod, "field 'rb_cod'", RadioButton.class);
    target.rb_online = Utils.findRequiredViewAsType(source, R.id.rb_online, "field 'rb_online'", RadioButton.class);
    target.rb_creditcard = Utils.findRequiredViewAsType(source, R.id.rb_creditcard, "field 'rb_creditcard'", RadioButton.class);
    // The comments field is typed as AppCompatEditText, so the layout view with this id must be
    // that class or a subclass.
    target.edt_comments = Utils.findRequiredViewAsType(source, R.id.edt_comments, "field 'edt_comments'", AppCompatEditText.class);
    target.rl_subareacharges = Utils.findRequiredViewAsType(source, R.id.rl_subareacharges, "field 'rl_subareacharges'", RelativeLayout.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClick'");
    target.iv_upload = Utils.castView(view, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    ivUploadViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_preview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rl_preview'", RelativeLayout.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.iv_cross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    target.txtDisclaimer = Utils.findRequiredViewAsType(source, R.id.txtDisclaimer, "field 'txtDisclaimer'", TextView.class);
    // These two are bound without a type check, so any view class in the layout satisfies them.
    target.line_cc = Utils.findRequiredView(source, R.id.line_cc, "field 'line_cc'");
    target.line_kn = Utils.findRequiredView(source, R.id.line_kn, "field 'line_kn'");
  }

  @Override
  public void unbind() {
    ServiceSummeryActivity target = this.target;
    // target is cleared before any field is touched, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtAddMore = null;
    target.rvServices = null;
    target.txtServiceDate = null;
    target.txtExpectedTime = null;
    target.txtServiceTime = null;
    target.txtAddress = null;
    target.txtAddressType = null;
    target.txtLandmark = null;
    target.txtApply = null;
    target.txtSubtotal = null;
    target.txtServiceCharges = null;
    target.txtDiscount = null;
    target.txtTotalAmount = null;
    target.btnPay = null;
    target.txtSaveCallBack = null;
    target.layoutMain = null;
    target.progressBar = null;
    target.cbCredit = null;
    target.txtCredits = null;
    target.txtPromocode = null;
    target.btnCross = null;
    target.rgPaymentType = null;
    target.rb_cod = null;
    target.rb_online = null;
    target.rb_creditcard = null;
    target.edt_comments = null;
    target.rl_subareacharges = null;
    target.tv_category_name = null;
    target.iv_upload = null;
    target.rl_preview = null;
    target.ivThumbnail = null;
    target.iv_cross = null;
    target.txtDisclaimer = null;
    target.line_cc = null;
    target.line_kn = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // the activity and would otherwise keep it reachable from the views.
    btnBackViewRef.setOnClickListener(null);
    btnBackViewRef = null;
    txtAddMoreViewRef.setOnClickListener(null);
    txtAddMoreViewRef = null;
    txtExpectedTimeViewRef.setOnClickListener(null);
    txtExpectedTimeViewRef = null;
    txtAddressViewRef.setOnClickListener(null);
    txtAddressViewRef = null;
    txtApplyViewRef.setOnClickListener(null);
    txtApplyViewRef = null;
    btnPayViewRef.setOnClickListener(null);
    btnPayViewRef = null;
    txtSaveCallBackViewRef.setOnClickListener(null);
    txtSaveCallBackViewRef = null;
    btnCrossViewRef.setOnClickListener(null);
    btnCrossViewRef = null;
    ivUploadViewRef.setOnClickListener(null);
    ivUploadViewRef = null;
  }
}
