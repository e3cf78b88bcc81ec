/*
 * Binds ProfileActivity's view fields to views looked up by id in a given root view, and sends
 * clicks on five of those views to the activity's single onClick(View). The constructor does every
 * lookup and listener setup in one pass, and unbind() undoes it, so each instance is meant to be
 * bound once and unbound once. The single-argument constructor uses the window's decor view as the
 * root, so it can only find the views after the activity has set its content view.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value means the bindings are already cleared, which is what makes
   * a second unbind() throw.
   */
  private ProfileActivity target;

  /**
   * The five view fields keep the click-bound views so unbind() can detach their listeners after
   * the activity's own fields have been nulled.
   */
  private View btnBackView;

  private View btnEditView;

  private View txtChangePswdView;

  private View editPicView;

  private View btnGoToEditView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this field and method text in its
    // message, when the id is not in the layout. castView throws the same way if the view is not
    // an ImageButton, so a mismatched layout fails here at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. Each click-bound view in this
    // constructor forwards to the same target.onClick, so that method must tell the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", AppCompatButton.class);
    btnEditView = view;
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
    // The field name and the id differ here (rl_base into rlBase) and below (ccp into
    // etCountryCode, tilfirstname into tillfirstname, tillastname into tilllastname, tilemail into
    // tillemail). Search the layout by the id, not by the field name.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.editprofilepic, "field 'editprofilepic' and method 'onClick'");
    target.editprofilepic = Utils.castView(view, R.id.editprofilepic, "field 'editprofilepic'", FloatingActionButton.class);
    editPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoToEdit, "field 'btnGoToEdit' and method 'onClick'");
    target.btnGoToEdit = Utils.castView(view, R.id.btnGoToEdit, "field 'btnGoToEdit'", AppCompatButton.class);
    btnGoToEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEditLayout = Utils.findRequiredViewAsType(source, R.id.llEditLayout, "field 'llEditLayout'", LinearLayout.class);
    target.llProfileDetails = Utils.findRequiredViewAsType(source, R.id.llProfileDetails, "field 'llProfileDetails'", LinearLayout.class);
    target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'etCountryCode'", CountryCodePicker.class);
    target.tilphone = Utils.findRequiredViewAsType(source, R.id.tilphone, "field 'tilphone'", TextInputLayout.class);
    target.tillfirstname = Utils.findRequiredViewAsType(source, R.id.tilfirstname, "field 'tillfirstname'", TextInputLayout.class);
    target.tilllastname = Utils.findRequiredViewAsType(source, R.id.tillastname, "field 'tilllastname'", TextInputLayout.class);
    target.tillemail = Utils.findRequiredViewAsType(source, R.id.tilemail, "field 'tillemail'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so a repeated call reaches the null check
    // and throws instead of nulling the activity's fields again.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.ivProfile = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.btnEdit = null;
    target.txtChangePswd = null;
    target.rlBase = null;
    target.progressBar = null;
    target.ivProfilePic = null;
    target.editprofilepic = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.tvUserPhone = null;
    target.btnGoToEdit = null;
    target.llEditLayout = null;
    target.llProfileDetails = null;
    target.etCountryCode = null;
    target.tilphone = null;
    target.tillfirstname = null;
    target.tilllastname = null;
    target.tillemail = null;

    // Each anonymous listener captures the activity, so removing the listeners stops these views
    // from keeping the activity reachable. The view references are then dropped as well.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    txtChangePswdView.setOnClickListener(null);
    txtChangePswdView = null;
    editPicView.setOnClickListener(null);
    editPicView = null;
    btnGoToEditView.setOnClickListener(null);
    btnGoToEditView = null;
  }
}
