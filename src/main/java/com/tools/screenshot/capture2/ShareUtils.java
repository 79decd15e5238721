package com.tools.screenshot.capture2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import ab.util.file.FileUtils;

import com.tools.screenshot.ui.activities.PrintDialogActivity;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes bitmaps to image files and hands image files to other apps: share, open with, set as and
 * print.
 */
public final class ShareUtils {

    /**
     * Stored in lower case; isImage compares ignoring case, and getMimeType lowercases before its
     * switch.
     */
    private static final String[] IMAGE_EXTENSIONS = {"png", "jpg", "jpeg"};

    private ShareUtils() {
    }

    /**
     * Extensions, without the dot, of the files taken for images.
     */
    public static String[] getImageExtensions() {
        // Returns a copy, so callers cannot change the array that the filter reads.
        return IMAGE_EXTENSIONS.clone();
    }

    /**
     * Accepts files whose extension, in any case, is one of getImageExtensions().
     */
    public static FileFilter imageFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                // isFile keeps out directories whose names look like images, such as "shots.png".
                return file.isFile() && isImage(file);
            }
        };
    }

    private static boolean isImage(File file) {
        String fileExt = FileUtils.getExtension(file);
        for (String ext : IMAGE_EXTENSIONS) {
            // For "A.PNG" the extension is "PNG", which matches "png".
            if (ext.equalsIgnoreCase(fileExt)) {
                return true;
            }
        }
        return false;
    }

    private static String getMimeType(File file) {
        // Lowercasing lets "JPG" map to "image/jpeg"; toLowerCase uses the default locale.
        String ext = FileUtils.getExtension(file).toLowerCase();
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            default:
                // An unknown or empty extension falls back to the wildcard image type.
                return "image/*";
        }
    }

    /**
     * Compresses the bitmap into the file at full quality. Throws when the file cannot be written
     * or the bitmap cannot be compressed.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, File file, Bitmap.CompressFormat format)
            throws IOException {
        // The file is created or truncated before compressing, so a failed compress leaves it
        // empty or partial.
        OutputStream out = new FileOutputStream(file);
        try {
            // 100 is the top of the 0 to 100 quality scale; lossless formats such as PNG ignore
            // it.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("failed to compress bitmap into " + file.getAbsolutePath());
            }
            out.flush();
        } finally {
            // The close runs even when compress fails or throws, and an error while closing goes
            // to the caller.
            out.close();
        }
    }

    /**
     * Offers the apps that can open the image; the chosen app's result comes back under
     * requestCode.
     */
    public static void share(Activity activity, File file, int requestCode) {
        // Builds a view intent, so the chooser lists viewers; its title comes from
        // R.string.open_with, and the outcome reaches the activity's onActivityResult under
        // requestCode.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        // Lets the chosen app read the data Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(
                Intent.createChooser(intent, activity.getString(R.string.open_with)), requestCode);
    }

    /**
     * Shares several images at once.
     */
    public static void share(Context context, List<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // One wildcard type covers a mix of PNG and JPEG files.
        intent.setType("image/*");
        // Copied into an ArrayList because the extra accepts only that type; an empty list still
        // opens the chooser.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    /**
     * Shares one image.
     */
    public static void shareImage(Activity activity, File file) {
        startChooser(activity, createShareIntent(file));
    }

    /**
     * The ACTION_SEND intent for one image.
     */
    public static Intent createShareIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        // The file Uri travels in EXTRA_STREAM, while the type comes from the extension.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity; an
        // Activity opens the chooser in its own task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Offers to use the image as wallpaper, contact photo and the like.
     */
    public static void setAs(Activity activity, File file, int requestCode) {
        String mimeType = getMimeType(file);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // The type is set both on the intent and as an extra, so a receiver can read it either
        // way.
        intent.putExtra("mimeType", mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(
                Intent.createChooser(intent, activity.getString(R.string.set_image_as)), requestCode);
    }

    /**
     * Opens the print screen for the image.
     */
    public static void print(Activity activity, File file) {
        Intent intent = new Intent(activity, PrintDialogActivity.class);
        // The path travels as a plain string under this key, not as a Uri.
        intent.putExtra("EXTRA_FILE_NAME", file.getAbsolutePath());
        activity.startActivity(intent);
    }

    /**
     * Width x height in pixels, read from the file header without decoding the image, e.g.
     * "1080x1920".
     */
    public static String getResolution(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and returns null,
        // so no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // When the file cannot be decoded, both values are -1, which gives "-1x-1".
        return options.outWidth + "x" + options.outHeight;
    }
}
