/*
 * Shows a dialog with an optional heading, a confirm button and a close icon, from
 * layout_select_language. This class does not read or apply any language choice. It only sets the
 * heading text and wires the two controls. By default it cannot be closed with back or an outside
 * touch. setCallback makes the confirm button dismiss and then call positive(), while the close
 * icon only ever dismisses. All listeners here are plain View.OnClickListener instances, so quick
 * repeated taps are not filtered.
 */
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

public class SelectLanguageDialog {

    private Dialog dialog;

    private SelectLanguageDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_select_language);
        // These defaults force the user to leave through the confirm button or the close icon
        // unless the setters below relax them.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The close icon keeps this dismiss-only listener whatever callback is set later.
        ImageView ivCross = dialog.findViewById(R.id.ivCross);

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public SelectLanguageDialog setCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
        return this;
    }

    public SelectLanguageDialog setCancelableOnTouchOutside(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public static SelectLanguageDialog with(Context context) {
        return new SelectLanguageDialog(context);
    }

    /**
     * The heading is made visible as well as filled in, so this undoes an earlier hideHeading in
     * the same chain.
     */
    public SelectLanguageDialog setHeading(String text) {
        if (dialog != null) {
            TextView tv_heading = dialog.findViewById(R.id.tv_heading);
            tv_heading.setText(text);
            tv_heading.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * GONE frees the heading's space in the layout. A later setHeading shows it again.
     */
    public SelectLanguageDialog hideHeading() {
        if (dialog != null) {
            TextView tv_heading = dialog.findViewById(R.id.tv_heading);
            tv_heading.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * This relabels the confirm button and resets it to a plain dismiss, which discards a callback
     * set before it.
     */
    public SelectLanguageDialog setOptionPositive(String label) {
        if (dialog != null) {
            AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);
            btnYes.setText(label);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public SelectLanguageDialog setCallback(final OnActionPerformed onActionPerformed) {
        // A null callback leaves the confirm button's current listener untouched.
        if (dialog != null && onActionPerformed != null) {
            AppCompatButton btnYes = dialog.findViewById(R.id.btn_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before positive() runs.
                    dialog.dismiss();
                    onActionPerformed.positive();
                }
            });
        }
        return this;
    }

    /**
     * No activity-state check is made, so the caller must avoid calling this while the hosting
     * activity is finishing.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnActionPerformed {
        void positive();
    }
}
