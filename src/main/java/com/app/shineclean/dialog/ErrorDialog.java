/*
 * Shows a message dialog with yes and no buttons from custom_error_dialog. By default it cannot be
 * closed with back or an outside touch, so the user has to pick a button, and each button simply
 * dismisses. setOptionPositive and setOptionNegative relabel a button and reset it to a plain
 * dismiss. setCallback replaces both listeners so that each one dismisses and then reports the
 * choice. The order of calls matters: relabelling after setCallback discards the callback for that
 * button. Every button listener here is a DebouncedOnClickListener built with 1500. show() accepts
 * any Context and does not check whether an activity is finishing.
 */
package com.app.shineclean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.app.shineclean.R;
import com.app.shineclean.utils.DebouncedOnClickListener;

public class ErrorDialog {

    private Dialog dialog;

    private ErrorDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_error_dialog);
        // The defaults make the dialog modal. setCancelable and setCancelableOnTouchOutside can
        // loosen this before show().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);

        // These constructor listeners only dismiss. They are there so a dialog shown without
        // setCallback can still be closed.
        btnYes.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
            }
        });

        AppCompatButton btnNo = dialog.findViewById(R.id.btn_no);

        btnNo.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public ErrorDialog setCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
        return this;
    }

    public ErrorDialog setCancelableOnTouchOutside(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public static ErrorDialog with(Context context) {
        return new ErrorDialog(context);
    }

    public ErrorDialog setMessage(String message) {
        if (dialog != null) {
            TextView tv_message = dialog.findViewById(R.id.tv_message);
            tv_message.setText(message);
        }
        return this;
    }

    public ErrorDialog setOptionPositive(String label) {
        if (dialog != null) {
            AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);
            btnYes.setText(label);
            btnYes.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    /**
     * GONE removes the button from layout, not just from view, so it takes no space.
     */
    public ErrorDialog hideOptionPositive() {
        if (dialog != null) {
            AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);
            btnYes.setVisibility(View.GONE);
        }
        return this;
    }

    public ErrorDialog hideOptionNegative() {
        if (dialog != null) {
            AppCompatButton btnNo = dialog.findViewById(R.id.btn_no);
            btnNo.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * This replaces the no button's listener with a plain dismiss, which overrides any earlier
     * setCallback for that button.
     */
    public ErrorDialog setOptionNegative(String label) {
        if (dialog != null) {
            AppCompatButton btnNo = dialog.findViewById(R.id.btn_no);
            btnNo.setText(label);
            btnNo.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public ErrorDialog setCallback(final OnActionPerformed onActionPerformed) {
        // A null callback changes nothing, so the buttons keep whatever listeners they had.
        if (dialog != null && onActionPerformed != null) {
            AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);
            btnYes.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    // The dialog is closed before positive() runs, so the callback already sees it
                    // as dismissed. The no branch below uses the same order.
                    dialog.dismiss();
                    onActionPerformed.positive();
                }
            });
            AppCompatButton btnNo = dialog.findViewById(R.id.btn_no);
            btnNo.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    dialog.dismiss();
                    onActionPerformed.negative();
                }
            });
        }
        return this;
    }

    /**
     * Unlike BookingCreatedDialog and LocationAccessDialog, this performs no cast or isFinishing
     * check, so it works with any Context that can host a window.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnActionPerformed {
        void positive();

        void negative();
    }
}
