/*
 * Shows a full-screen prompt about location access from layout_gps_access, with a Next button and
 * a close button. By default both buttons just dismiss. setCallback makes Next dismiss and then
 * call positive(), while the close button never reports anything. The listeners are plain lambdas,
 * not the debounced listeners the other dialogs use. show() requires the context to be an
 * AppCompatActivity.
 */
package com.app.shineclean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.app.shineclean.R;

public class LocationAccessDialog {

    private Dialog dialog;
    private Context context;

    private LocationAccessDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The platform's full-screen no-title theme makes the dialog cover the whole screen,
        // including the status bar area.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_gps_access);
        // Back cannot close it, so only Next or the close button can, unless setCancelable(true)
        // is called later.
        dialog.setCancelable(false);
        AppCompatButton btnNext = dialog.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ImageButton btnCross = dialog.findViewById(R.id.btnCross);

        btnCross.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    public static LocationAccessDialog with(Context context) {
        return new LocationAccessDialog(context);
    }

    public LocationAccessDialog setCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
        return this;
    }

    public LocationAccessDialog setCancelableOnTouchOutside(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public LocationAccessDialog setOptionPositive(String label) {
        if (dialog != null) {
            AppCompatButton btnNext = dialog.findViewById(R.id.btnNext);
            btnNext.setText(label);
            // This resets Next to a plain dismiss. Called after setCallback, it discards the
            // callback.
            btnNext.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
        return this;
    }

    public LocationAccessDialog setCallback(final OnActionPerformed onActionPerformed) {
        // With a null callback, Next keeps its current listener.
        if (dialog != null && onActionPerformed != null) {
            AppCompatButton btnYes = dialog.findViewById(R.id.btnNext);
            btnYes.setOnClickListener(v -> {
                dialog.dismiss();
                onActionPerformed.positive();
            });
        }
        return this;
    }

    public void show() {
        // The cast fails for a non-AppCompatActivity context. The isFinishing check skips showing
        // on an activity that is being closed.
        if (dialog != null && !((AppCompatActivity) context).isFinishing()) {
            dialog.show();
        }
    }

    public interface OnActionPerformed {
        void positive();
    }
}
