/*
 * Shared helpers for the image screen tests, used in order: setUpDevice installs TestMediaStore
 * and grants storage, make writes images with their rows, and tests then open screens with
 * openDetails and drive them with edit, tapAction, press, confirm and chooseRow. Every tap ends in
 * waitFor, which idles the main looper in 10 ms steps against the real clock, so asynchronous
 * loads can finish between steps. The dialog helpers all act on the dialog shown last, so a test
 * must handle each dialog before another one opens.
 */
package com.tools.screenshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.fragments.ImageDetailsFragment;
import com.tools.screenshot_pro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Images made for a test run in the device's storage and listed in its MediaStore, with the storage
 * permission granted; a wait for the screens' background work, and the user's taps on the image
 * screens, their toolbar actions and dialogs.
 */
public final class TestImages {
    /**
     * The extra in which the permission request intent carries the names it asks for; the answer
     * uses the same key.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private TestImages() {
    }

    /** Installs the MediaStore and grants the storage permission the image screens ask for. */
    public static void setUpDevice() {
        TestMediaStore.install();
        // The permissions are granted on the application shadow, so permission checks from any
        // context in the test find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Writes a width x height PNG to the folder under external storage, dated, with its MediaStore row. */
    public static File make(String folder, String name, int width, int height, long modified) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        // The mkdirs result is ignored, since the folder may already exist from an earlier image.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < width * height; i++) {
            image.setRGB(i % width, i / width, i * 7919);
        }
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The file's time and the row's DATE_MODIFIED come from the same millisecond value, and
        // the row holds seconds: 12345 ms becomes 12.
        file.setLastModified(modified);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified / 1000);
        // The insert reaches whatever provider is registered under MediaStore.AUTHORITY, so
        // setUpDevice must run first.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The paths the MediaStore lists. */
    public static List<String> mediaPaths() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Rows come in the provider's default order, since no sort order is passed.
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    /**
     * Answers the screen's pending permission request as the system's permission dialog does, and
     * returns the permissions it asked for.
     */
    public static String[] answerPermissionRequest(Activity activity, boolean grant) {
        ShadowActivity screen = shadowOf(activity);
        Intent request;
        do {
            // Skips activities started for a result that are not permission requests; if no
            // request is pending, getNextStartedActivityForResult returns null and reading its
            // intent throws.
            request = screen.getNextStartedActivityForResult().intent;
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()));
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        // Every permission asked for gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // On grant the permissions are also held afterwards, so later checks agree with the
            // answer delivered.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // Delivered as the activity result of the request, with the names and a result for each
        // name, which is what the activity's permission result handling reads.
        screen.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    /** The details pager opened at the image, as its folder's grid opens it. */
    public static ActivityController<ImageDetailsActivity> openDetails(File image) {
        ActivityController<ImageDetailsActivity> details = Robolectric.buildActivity(ImageDetailsActivity.class,
                ImageDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), 1, image, null)).setup();
        // setup() creates and resumes the pager; waitFor then runs its loading until the visible
        // page is one that shows an image.
        waitFor(() -> shown(details.get()) != null);
        return details;
    }

    /** The pager page the user sees. */
    public static Fragment page(FragmentActivity pager) {
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            // A page is a fragment hosted in the view pager's id, and only the one with the
            // user-visible hint set is current; null before the pager has made its pages.
            if (page.getId() == R.id.view_pager && page.getUserVisibleHint()) {
                return page;
            }
        }
        return null;
    }

    /** The image on the pager page the user sees; null on the ad page. */
    public static File shown(FragmentActivity pager) {
        Fragment page = page(pager);
        return page instanceof ImageDetailsFragment
                ? new File(page.getArguments().getString("EXTRA_IMAGE_PATH")) : null;
    }

    /** Picks an edit option (draw, filters, open with) for the page shown; the screen it starts. */
    public static Intent edit(ImageDetailsActivity pager, int option) {
        // Opens the page's edit dialog; option is a row index into that dialog's list, and confirm
        // then presses OK on whatever dialog is shown last after the choice.
        page(pager).getView().findViewById(R.id.edit).performClick();
        chooseRow(option);
        confirm();
        // The next activity started, or null when the choice started none.
        return shadowOf(pager).getNextStartedActivity();
    }

    /** Taps a toolbar action of the screen, which must be showing. */
    public static void tapAction(Activity screen, int id) {
        // The condition always holds, so this runs pending looper work once, letting the toolbar
        // menu be built before it is read.
        waitFor(() -> true);
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // A hidden action fails the test here instead of being run.
        assertTrue(menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
    }

    /** Installs an app on the device that takes the action, with the data type (or null) and schemes. */
    public static void installApp(String name, String action, String type, String... schemes) {
        // The package name is "installed." followed by the name, and the class name is the name
        // itself.
        ComponentName component = new ComponentName("installed." + name, name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        // addDataType throws the checked MalformedMimeTypeException on a bad type; it becomes an
        // AssertionError, so callers need no try block.
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(component);
        shadowOf(packages).addIntentFilterForActivity(component, filter);
    }

    /** The dialog shown last. */
    public static AlertDialog dialog() {
        // The cast fails unless the last dialog is a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE for OK) of the dialog shown last. */
    public static void press(int button) {
        // getButton gives null for a button the dialog does not have, so pressing a missing button
        // throws here.
        dialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    public static void confirm() {
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Picks a row of the list in the dialog shown last. */
    public static void chooseRow(int row) {
        // row is a position in the dialog's list view.
        shadowOf(dialog().getListView()).performItemClick(row);
        waitFor(() -> true);
    }

    /**
     * Runs the main looper, its clock going on as the device's does, until the condition holds, while
     * tasks and image loads finish.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time, limit the wait.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Moves the looper's clock on by 10 ms and runs what came due, so delayed posts fire
            // as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The real sleep gives background threads time to post their results to the looper
                // before the next step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
