/*
 * Connects EditProfileActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id under the given root, casts it to the field's type and assigns it. For the
 * back, save, photo and change-password views, it installs a debouncing listener that forwards
 * clicks to onClick. unbind reverses this: it sets every assigned field to null, removes the four
 * listeners and may run only once.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null value marks the bindings as already released.
   */
  private EditProfileActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View btnEditView;

  private View txtChangePswdView;

  private View editProfilePicView;

  private View btnBackView;

  /**
   * Binds against the window's decor view, so the content view must already be set when this runs.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent or the view
    // has a different type.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick, which then
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChangePswd, "field 'txtChangePswd' and method 'onClick'");
    target.txtChangePswd = Utils.castView(view, R.id.txtChangePswd, "field 'txtChangePswd'", TextView.class);
    txtChangePswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.editprofilepic, "field 'editprofilepic' and method 'onClick'");
    target.editprofilepic = Utils.castView(view, R.id.editprofilepic, "field 'editprofilepic'", FloatingActionButton.class);
    editProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'etCountryCode'", CountryCodePicker.class);
    target.tilphone = Utils.findRequiredViewAsType(source, R.id.tilphone, "field 'tilphone'", TextInputLayout.class);
    target.tillfirstname = Utils.findRequiredViewAsType(source, R.id.tilfirstname, "field 'tillfirstname'", TextInputLayout.class);
    target.tilllastname = Utils.findRequiredViewAsType(source, R.id.tillastname, "field 'tilllastname'", TextInputLayout.class);
    target.tillemail = Utils.findRequiredViewAsType(source, R.id.tilemail, "field 'tillemail'", TextInputLayout.class);
    // The back button has no field; it only receives the listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.progressBar = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.btnEdit = null;
    target.txtChangePswd = null;
    target.rlBase = null;
    target.editprofilepic = null;
    target.etCountryCode = null;
    target.tilphone = null;
    target.tillfirstname = null;
    target.tilllastname = null;
    target.tillemail = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // them.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    txtChangePswdView.setOnClickListener(null);
    txtChangePswdView = null;
    editProfilePicView.setOnClickListener(null);
    editProfilePicView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
