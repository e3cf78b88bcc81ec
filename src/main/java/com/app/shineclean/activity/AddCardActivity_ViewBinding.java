/*
 * Binds AddCardActivity's toolbar, form fields, checkbox and two buttons, and routes clicks on
 * btnBack and btnSave to its onClick. The one-argument constructor uses the activity's window
 * decor view as the search root. The other constructor performs each required lookup and fails
 * with an exception if an id is absent or the view has the wrong type. unbind clears the fields
 * and both listeners, and a second call throws.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private AddCardActivity target;

  /**
   * Holds btnBack so its listener can be detached. The next field holds btnSave for the same
   * reason.
   */
  private View view2131361911;

  private View view2131361928;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Requires setContentView to have run first, since lookups start at the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped, then cast into btnBack as an ImageButton and given a listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131361911 = view;
    // The listener is debounced and forwards the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etDate = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'etDate'", EditText.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.etCvv, "field 'etCvv'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cbDefault, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    // btnSave is cast to AppCompatButton. A different view class under this id fails the cast.
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    view2131361928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // Throws on repeated unbind rather than clearing an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.etName = null;
    target.etNumber = null;
    target.etDate = null;
    target.etCvv = null;
    target.cbDefault = null;
    target.btnSave = null;

    // Detaches the listeners so the views stop referring to the activity through them.
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361928.setOnClickListener(null);
    view2131361928 = null;
  }
}
