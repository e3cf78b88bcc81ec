/*
 * Connects GuestOTPVerifyActivity's annotated view fields and its onClick method to the views
 * under a source view, and undoes that on unbind. The constructor looks up each view by id and
 * casts it to the field's type. The three clickable views also get a listener that forwards to
 * target.onClick, and they are kept in fields so that unbind can detach those listeners after
 * nulling every bound field on the activity.
 */
package com.app.shineclean.GuestFlow;

import android.view.View;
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

public class GuestOTPVerifyActivity_ViewBinding implements Unbinder {
    private GuestOTPVerifyActivity target;

    private View view7f0a03a5;
    private View view7f0a0077;
    private View view7f0a008c;

    /**
     * Uses the window's decor view as the search root, so every view in the content layout can be
     * found.
     */
    public GuestOTPVerifyActivity_ViewBinding(GuestOTPVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuestOTPVerifyActivity_ViewBinding(final GuestOTPVerifyActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is absent or the view has another type.
        target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
        target.otpnumber = Utils.findRequiredViewAsType(source, R.id.otpnumber, "field 'otpnumber'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etOtp1 = Utils.findRequiredViewAsType(source, R.id.etOtp1, "field 'etOtp1'", EditText.class);
        target.etOtp2 = Utils.findRequiredViewAsType(source, R.id.etOtp2, "field 'etOtp2'", EditText.class);
        target.etOtp3 = Utils.findRequiredViewAsType(source, R.id.etOtp3, "field 'etOtp3'", EditText.class);
        target.etOtp4 = Utils.findRequiredViewAsType(source, R.id.etOtp4, "field 'etOtp4'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txtResend, "field 'txtResend' and method 'onClick'");
        target.txtResend = Utils.castView(view, R.id.txtResend, "field 'txtResend'", TextView.class);
        view7f0a03a5 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
        view7f0a0077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btnSubmit has no field on the activity; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GuestOTPVerifyActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtToolbarTitle = null;
        target.otpnumber = null;
        target.toolbar = null;
        target.etOtp1 = null;
        target.etOtp2 = null;
        target.etOtp3 = null;
        target.etOtp4 = null;
        target.txtResend = null;
        target.rlBase = null;
        target.progressBar = null;
        target.btnBack = null;

        // Detaching the listeners stops these views from keeping the activity reachable through
        // the forwarding callbacks.
        view7f0a03a5.setOnClickListener(null);
        view7f0a03a5 = null;
        view7f0a0077.setOnClickListener(null);
        view7f0a0077 = null;
        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
    }
}
