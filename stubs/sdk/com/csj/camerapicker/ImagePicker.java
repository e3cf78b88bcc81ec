// Stand-in for the camera/gallery ImagePicker (com.csj.camerapicker), used because that library is
// not served by any registry here.
package com.csj.camerapicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Offers a camera and a gallery icon in a dialog. The camera starts the system camera for result
 * with request code 100 (the picture comes back as the "data" extra); the gallery starts the
 * system picker for result with request code 200 (the picture comes back as the data Uri).
 */
public class ImagePicker {

    public static final int CAMERA_REQUEST = 100;
    public static final int GALLERY_REQUEST = 200;

    private int orientation = LinearLayout.HORIZONTAL;

    /** How the two icons are laid out: LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1). */
    public ImagePicker setOrientation(int orientation) {
        this.orientation = orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
        return this;
    }

    public void imagePickerWithIcons(Activity activity) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(orientation);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(row).create();
        row.addView(option(activity, android.R.drawable.ic_menu_camera, "Camera", () -> {
            dialog.dismiss();
            start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(option(activity, android.R.drawable.ic_menu_gallery, "Gallery", () -> {
            dialog.dismiss();
            start(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (orientation == LinearLayout.VERTICAL) {
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        dialog.show();
    }

    private static TextView option(Activity activity, int icon, String label, Runnable action) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        view.setOnClickListener(v -> action.run());
        return view;
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can do this", Toast.LENGTH_SHORT).show();
        }
    }
}
