/*
 * Connects a profile screen's layout to a ProfileFragment: the constructor looks up each view in
 * the given root view and stores it in a field of the fragment, and wires five clickable views to
 * the fragment's single onClick method. The binding keeps the fragment and those five clickable
 * views as state. unbind reverses everything and may be called only once; a second call throws.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the binding as already
   * released.
   */
  private ProfileFragment target;

  /**
   * The five clickable views are kept here as well as in the fragment's own fields. That way
   * unbind can still remove their listeners after it has nulled the fragment's fields.
   */
  private View btnEditView;

  private View txtChangePswdView;

  private View editProfilePicView;

  private View btnGoToEditView;

  private View btnLogoutView;

  /**
   * Every lookup is required. A missing id or a view of the wrong class throws at bind time, and
   * the quoted description is what that error reports. So the layout must contain all of these ids
   * before the fragment's fields are used.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // The same local is reused for each clickable view: looked up as a plain View, cast into the
    // fragment field, saved in a binding field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // DebouncingOnClickListener passes a click on to doClick only if no earlier click is still
    // pending. This stops a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same target.onClick. That method must tell the buttons apart
        // from clickedView, for example by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChangePswd, "field 'txtChangePswd' and method 'onClick'");
    target.txtChangePswd = Utils.castView(view, R.id.txtChangePswd, "field 'txtChangePswd'", TextView.class);
    txtChangePswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field name and the layout id differ here (rlBase is bound to rl_base). Renaming either
    // side means changing this line as well.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.editprofilepic, "field 'editprofilepic' and method 'onClick'");
    target.editprofilepic = Utils.castView(view, R.id.editprofilepic, "field 'editprofilepic'", FloatingActionButton.class);
    editProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoToEdit, "field 'btnGoToEdit' and method 'onClick'");
    target.btnGoToEdit = Utils.castView(view, R.id.btnGoToEdit, "field 'btnGoToEdit'", Button.class);
    btnGoToEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llEditLayout = Utils.findRequiredViewAsType(source, R.id.llEditLayout, "field 'llEditLayout'", LinearLayout.class);
    target.llProfileDetails = Utils.findRequiredViewAsType(source, R.id.llProfileDetails, "field 'llProfileDetails'", LinearLayout.class);
    // The field etCountryCode is bound to the view with id ccp, which is cast to
    // CountryCodePicker, not EditText.
    target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'etCountryCode'", CountryCodePicker.class);
    target.tilphone = Utils.findRequiredViewAsType(source, R.id.tilphone, "field 'tilphone'", TextInputLayout.class);
    // The ids are spelled tilfirstname, tillastname and tilemail, while the fields use a doubled
    // l. Each side must match its own spelling.
    target.tillfirstname = Utils.findRequiredViewAsType(source, R.id.tilfirstname, "field 'tillfirstname'", TextInputLayout.class);
    target.tilllastname = Utils.findRequiredViewAsType(source, R.id.tillastname, "field 'tilllastname'", TextInputLayout.class);
    target.tillemail = Utils.findRequiredViewAsType(source, R.id.tilemail, "field 'tillemail'", TextInputLayout.class);
    target.tb_langSwitch = Utils.findRequiredViewAsType(source, R.id.tb_langSwitch, "field 'tb_langSwitch'", ToggleButton.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.progressImage, "field 'progressImage'", ProgressBar.class);
    target.ll_noid = Utils.findRequiredViewAsType(source, R.id.ll_noid, "field 'll_noid'", LinearLayout.class);
    target.nsv_main = Utils.findRequiredViewAsType(source, R.id.nsv_main, "field 'nsv_main'", NestedScrollView.class);
    // btnLogin is bound to the btn_book id and is the only button here with no click listener
    // attached.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // The target is read and cleared before any other work, so a repeated or concurrent second
    // unbind fails at once and does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without keeping the
    // old views reachable.
    target.ivProfile = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.btnEdit = null;
    target.txtChangePswd = null;
    target.rlBase = null;
    target.ivProfilePic = null;
    target.editprofilepic = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.tvUserPhone = null;
    target.btnGoToEdit = null;
    target.btnLogout = null;
    target.llEditLayout = null;
    target.llProfileDetails = null;
    target.etCountryCode = null;
    target.tilphone = null;
    target.tillfirstname = null;
    target.tilllastname = null;
    target.tillemail = null;
    target.tb_langSwitch = null;
    target.progressImage = null;
    target.ll_noid = null;
    target.nsv_main = null;
    target.btnLogin = null;

    // Removing the listeners breaks the link from each view back to the fragment, since each
    // anonymous listener captures target. The saved views are then dropped as well.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    txtChangePswdView.setOnClickListener(null);
    txtChangePswdView = null;
    editProfilePicView.setOnClickListener(null);
    editProfilePicView = null;
    btnGoToEditView.setOnClickListener(null);
    btnGoToEditView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
