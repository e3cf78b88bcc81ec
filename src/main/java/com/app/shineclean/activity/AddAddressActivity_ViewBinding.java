/*
 * Binds the add-address form's views into the fields of an AddAddressActivity and wires three
 * click targets. ivNext and btnBack forward the clicked view to the activity's onClick.
 * fbCurrentLocation calls currentLocationClick with no argument. The one-argument constructor
 * searches the activity's window decor view. unbind must follow binding exactly once: it nulls
 * every field, detaches the three listeners, and throws if called again.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind so that a second unbind is caught.
   */
  private AddAddressActivity target;

  /**
   * Holds the ivNext view for listener removal. The two fields below hold btnBack and
   * fbCurrentLocation for the same purpose.
   */
  private View view2131362175;

  private View view2131361911;

  private View view2131362110;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The window's decor view is the root, so the activity's layout must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // The field etHouseNumber is filled from R.id.etHouse. A required lookup throws if the id is
    // missing or the view has another class.
    target.etHouseNumber = Utils.findRequiredViewAsType(source, R.id.etHouse, "field 'etHouseNumber'", EditText.class);
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.etSearchAddress, "field 'etSearchAddress'", EditText.class);
    target.etAvenue = Utils.findRequiredViewAsType(source, R.id.etAvenue, "field 'etAvenue'", EditText.class);
    // The ivNext id fills the field btnNext, typed as ImageView.
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.ivNext, "field 'btnNext'", ImageView.class);
    view2131362175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both ivNext and btnBack reach the same onClick, which must branch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'ivBack' and method 'onClick'");
    // In this screen btnBack is cast to ImageButton. A layout that puts another view type under
    // this id would fail the cast.
    target.ivBack = Utils.castView(view, R.id.btnBack, "field 'ivBack'", ImageButton.class);
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fbCurrentLocation, "field 'fbCurrentLocation' and method 'currentLocationClick'");
    target.fbCurrentLocation = Utils.castView(view, R.id.fbCurrentLocation, "field 'fbCurrentLocation'", ImageView.class);
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two listeners, this one ignores the clicked view and calls a method
        // that takes no argument.
        target.currentLocationClick();
      }
    });
    // The remaining views have no listeners and are only looked up and assigned.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etFloor = Utils.findRequiredViewAsType(source, R.id.etFloor, "field 'etFloor'", EditText.class);
    target.etAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.etAdditionalInfo, "field 'etAdditionalInfo'", EditText.class);
    target.tilAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.tilAdditionalInfo, "field 'tilAdditionalInfo'", TextInputLayout.class);
    target.tilHouseNumber = Utils.findRequiredViewAsType(source, R.id.tilHouseNumber, "field 'tilHouseNumber'", TextInputLayout.class);
    target.tilAvenue = Utils.findRequiredViewAsType(source, R.id.tilAvenue, "field 'tilAvenue'", TextInputLayout.class);
    target.tilBuilding = Utils.findRequiredViewAsType(source, R.id.tilBuilding, "field 'tilBuilding'", TextInputLayout.class);
    target.tilState = Utils.findRequiredViewAsType(source, R.id.tilState, "field 'tilState'", TextInputLayout.class);
    target.tilFloor = Utils.findRequiredViewAsType(source, R.id.tilFloor, "field 'tilFloor'", TextInputLayout.class);
    target.etBlockNo = Utils.findRequiredViewAsType(source, R.id.etBlockNo, "field 'etBlockNo'", EditText.class);
    target.tilBlockNo = Utils.findRequiredViewAsType(source, R.id.tilBlockNo, "field 'tilBlockNo'", TextInputLayout.class);
    target.etStreetName = Utils.findRequiredViewAsType(source, R.id.etStreetName, "field 'etStreetName'", EditText.class);
    target.tilStreetName = Utils.findRequiredViewAsType(source, R.id.tilStreetName, "field 'tilStreetName'", TextInputLayout.class);
    target.etStreetNumber = Utils.findRequiredViewAsType(source, R.id.etStreetNumber, "field 'etStreetNumber'", EditText.class);
    target.tilStreetNumber = Utils.findRequiredViewAsType(source, R.id.tilStreetNumber, "field 'tilStreetNumber'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity drop its references to the views.
    target.etHouseNumber = null;
    target.etSearchAddress = null;
    target.etAvenue = null;
    target.btnNext = null;
    target.ivBack = null;
    target.fbCurrentLocation = null;
    target.layoutBottom = null;
    target.rlBase = null;
    target.etBuilding = null;
    target.etState = null;
    target.etFloor = null;
    target.etAdditionalInfo = null;
    target.tilAdditionalInfo = null;
    target.tilHouseNumber = null;
    target.tilAvenue = null;
    target.tilBuilding = null;
    target.tilState = null;
    target.tilFloor = null;
    target.etBlockNo = null;
    target.tilBlockNo = null;
    target.etStreetName = null;
    target.tilStreetName = null;
    target.etStreetNumber = null;
    target.tilStreetNumber = null;
    target.progressBar = null;
    target.txtToolbarTitle = null;

    // Each stored view loses its listener before its own reference is released.
    view2131362175.setOnClickListener(null);
    view2131362175 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
  }
}
