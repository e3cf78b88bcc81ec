package com.app.shineclean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.app.shineclean.R;
import com.app.shineclean.utils.DebouncedOnClickListener;

/**
 * Two-button confirmation dialog with a heading, a message and a close cross, built by chaining
 * and ended with show(). Either button closes the dialog and then reports the choice to the
 * callback; the cross and, while cancelable, back or an outside tap close it without a choice.
 * The setters may be called in any order.
 */
public class DoubleBtnDialog {

    private final Dialog dialog;
    private final TextView tvHeading;
    private final TextView tvMessage;
    private final ImageView ivCross;
    private final AppCompatButton btnYes;
    private final AppCompatButton btnNo;
    private OnActionPerformed callback;

    private DoubleBtnDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_double_btn);

        tvHeading = dialog.findViewById(R.id.tv_heading);
        tvMessage = dialog.findViewById(R.id.tv_message);
        ivCross = dialog.findViewById(R.id.iv_cross);
        btnYes = dialog.findViewById(R.id.btn_yes);
        btnNo = dialog.findViewById(R.id.btn_no);

        btnYes.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                // Dismissed first, so the callback can open another dialog on a clear screen.
                dialog.dismiss();
                if (callback != null) {
                    callback.positive();
                }
            }
        });
        btnNo.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.negative();
                }
            }
        });
        ivCross.setOnClickListener(v -> dialog.dismiss());
    }

    public static DoubleBtnDialog with(Context context) {
        return new DoubleBtnDialog(context);
    }

    public DoubleBtnDialog setHeading(String heading) {
        tvHeading.setText(heading);
        tvHeading.setVisibility(View.VISIBLE);
        return this;
    }

    public DoubleBtnDialog hideHeading() {
        tvHeading.setVisibility(View.GONE);
        return this;
    }

    public DoubleBtnDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public DoubleBtnDialog hideMessage() {
        tvMessage.setVisibility(View.GONE);
        return this;
    }

    /** Removes the close cross, so only the buttons (or back, while cancelable) close the dialog. */
    public DoubleBtnDialog hideCross() {
        ivCross.setVisibility(View.GONE);
        return this;
    }

    public DoubleBtnDialog setOptionPositive(String label) {
        btnYes.setText(label);
        return this;
    }

    public DoubleBtnDialog setOptionNegative(String label) {
        btnNo.setText(label);
        return this;
    }

    /** GONE removes the button from the layout, so the positive button takes its space. */
    public DoubleBtnDialog hideOptionNegative() {
        btnNo.setVisibility(View.GONE);
        return this;
    }

    public DoubleBtnDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public DoubleBtnDialog setCancelableOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public DoubleBtnDialog setCallback(OnActionPerformed onActionPerformed) {
        callback = onActionPerformed;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnActionPerformed {
        void positive();

        void negative();
    }
}
