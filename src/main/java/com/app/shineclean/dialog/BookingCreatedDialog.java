/*
 * Builds a confirmation dialog for a newly created booking from layout_booking_created. It is set
 * up with chained calls that start at with(context) and end at show(). Each instance owns one
 * Dialog. Both the OK button and the close button dismiss it by default. setOptionPositive and
 * setCallback each replace the OK button's listener, so whichever is called last decides what OK
 * does. The close button never runs a callback. show() casts the stored context to
 * AppCompatActivity, so the dialog must be created from such an activity.
 */
package com.app.shineclean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shineclean.R;
import com.app.shineclean.utils.DebouncedOnClickListener;

public class BookingCreatedDialog {

    private Dialog dialog;
    private Context context;

    private BookingCreatedDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        this.context = context;

        // The no-title feature has to be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the layout's own drawables give the dialog
        // its shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_booking_created);
        dialog.setCancelable(true);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        // This default plain dismiss is swapped out if setOptionPositive or setCallback is called
        // later.
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ImageButton btnCross = dialog.findViewById(R.id.btnCross);

        btnCross.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    public static BookingCreatedDialog with(Context context) {
        return new BookingCreatedDialog(context);
    }

    public BookingCreatedDialog setCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
        return this;
    }

    public BookingCreatedDialog setCancelableOnTouchOutside(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public BookingCreatedDialog setOptionPositive(String label) {
        if (dialog != null) {
            Button btnYes = dialog.findViewById(R.id.btnOk);
            btnYes.setText(label);
            // This relabels OK and resets it to a debounced dismiss. Calling it after setCallback
            // drops the callback.
            btnYes.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public BookingCreatedDialog setText(String orderNumber) {
        if (dialog != null) {
            TextView tvOrderNumber = dialog.findViewById(R.id.tv_ordernumber);
            tvOrderNumber.setText(orderNumber);
        }
        return this;
    }

    public BookingCreatedDialog setCallback(final OnActionPerformed onActionPerformed) {
        // A null callback leaves the current OK listener in place.
        if (dialog != null && onActionPerformed != null) {
            Button btnYes = dialog.findViewById(R.id.btnOk);
            btnYes.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    // The callback runs while the dialog is still showing and the dismiss comes
                    // after it. ErrorDialog and the other dialogs here use the opposite order.
                    onActionPerformed.positive();
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public void show() {
        // The cast throws ClassCastException for a context that is not an AppCompatActivity. The
        // isFinishing check skips showing the dialog on an activity that is already closing.
        if (dialog != null && !((AppCompatActivity) context).isFinishing()) {
            dialog.show();
        }
    }

    public interface OnActionPerformed {
        void positive();
    }
}
