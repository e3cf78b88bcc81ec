package com.app.shineclean.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.app.shineclean.R;

import java.io.File;
import java.io.InputStream;

/**
 * The app's own picture picker for profile pictures and booking attachments: one chooser offers
 * the gallery and the camera, and the result comes back as a Bitmap scaled down to at most
 * MAX_SIDE pixels on its longer side and turned upright by its EXIF orientation.
 *
 * The camera writes its full-size photo through a FileProvider with the authority
 * "<package>.fileprovider" covering the cache directory. When no such provider is declared, the
 * camera is asked for no file and its small preview bitmap is used instead.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    private static final String CAMERA_FILE_NAME = "picker_camera_image.jpg";
    private static final int MAX_SIDE = 1024;

    /**
     * A chooser for the gallery, with the camera as an extra choice. Start it with
     * startActivityForResult and pass the result to getImageFromResult. Any photo left from an
     * earlier camera pick is removed first, so it can't be mistaken for the new one.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile = getCameraFile(context);
        if (cameraFile.exists() && !cameraFile.delete()) {
            Log.w(TAG, "Can't remove the previous camera photo");
        }
        Uri output = getCameraOutputUri(context, cameraFile);
        if (output != null) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Intent chooser = Intent.createChooser(pickIntent, context.getString(R.string.select_image));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePhotoIntent});
        return chooser;
    }

    /**
     * The picked picture, or null when the pick was cancelled or the picture can't be read. A
     * result with a data Uri came from the gallery; one without came from the camera, whose photo
     * is read from the camera file or, failing that, from the preview bitmap in the extras.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri selected = imageReturnedIntent == null ? null : imageReturnedIntent.getData();
        if (selected != null) {
            return decode(context, selected);
        }

        File cameraFile = getCameraFile(context);
        if (cameraFile.exists() && cameraFile.length() > 0) {
            return decode(context, Uri.fromFile(cameraFile));
        }
        if (imageReturnedIntent != null && imageReturnedIntent.getExtras() != null) {
            Object preview = imageReturnedIntent.getExtras().get("data");
            if (preview instanceof Bitmap) {
                return (Bitmap) preview;
            }
        }
        return null;
    }

    private static File getCameraFile(Context context) {
        return new File(context.getCacheDir(), CAMERA_FILE_NAME);
    }

    private static Uri getCameraOutputUri(Context context, File cameraFile) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
        } catch (Exception e) {
            // No provider declared for this file: the camera returns its preview bitmap instead.
            Log.w(TAG, "No FileProvider for the camera photo", e);
            return null;
        }
    }

    /**
     * Reads the image twice: once for its size, then decoded with the power-of-two sample size
     * that brings the longer side closest to MAX_SIDE without going under it, then scaled and
     * rotated so the result is upright and at most MAX_SIDE on its longer side.
     */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }

            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            int sampleSize = 1;
            while (longer / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }

            Matrix matrix = new Matrix();
            int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedLonger > MAX_SIDE) {
                float scale = (float) MAX_SIDE / decodedLonger;
                matrix.postScale(scale, scale);
            }
            int rotation = getRotation(context, uri);
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
            if (matrix.isIdentity()) {
                return bitmap;
            }
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "Can't read picked image " + uri, e);
            return null;
        }
    }

    /**
     * Degrees to turn the image upright, from its EXIF orientation; 0 when it has none or it
     * can't be read (below API 24 only files can be read).
     */
    private static int getRotation(Context context, Uri uri) {
        try {
            ExifInterface exif;
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                return 0;
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Log.w(TAG, "No EXIF orientation for " + uri, e);
            return 0;
        }
    }
}
