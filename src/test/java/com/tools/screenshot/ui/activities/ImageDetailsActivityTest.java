/*
 * Covers the image details pager and the storage permission gate of the image screens. Test images
 * are made in a Screenshots folder and elsewhere; each test opens the pager and compares the set
 * of images met by swiping against the expected folder contents. The first test drives the info,
 * favourite, share, set-as, print, rename, delete and gallery actions on the shown image and
 * follows the files and MediaStore rows they change. The others cover opening from view intents,
 * the edit chooser's three targets including another app's result, and refused permission closing
 * the pager and each editor. Every test must build a screen, since tearDown destroys the one in
 * the field.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.screenshot.capture2.FileInfoUtils;
import com.tools.screenshot.favorites.FavoritesDatabase;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open or directly by a test, and destroyed in tearDown, so every test must build one.
     */
    private ActivityController<ImageDetailsActivity> screen;

    @Before
    public void setUp() {
        setUpDevice();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private ImageDetailsActivity open(Intent intent) {
        screen = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup();
        // Waits until the pager has a page to show, so the shown image can be read at once.
        waitFor(() -> page(screen.get()) != null);
        return screen.get();
    }

    /** Swipes to every page in turn, and to the image if given; the images met, the ad page left out. */
    private Set<File> swipe(File to) {
        ViewPager pager = screen.get().findViewById(R.id.view_pager);
        Set<File> met = new HashSet<>();
        // The loop stops at the last page or once `to` is shown. Because the check runs before
        // each move, the move that reaches `to` is followed by one more check that ends the loop.
        for (int i = 0; i < pager.getAdapter().getCount() && (to == null || !to.equals(shown(screen.get()))); i++) {
            pager.setCurrentItem(i, false);
            waitFor(() -> true);
            // Pages with no image give null, which keeps the ad page out of the set.
            if (shown(screen.get()) != null) {
                met.add(shown(screen.get()));
            }
        }
        return met;
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Looks up the image's MediaStore row by file path and builds its content URI from the row id.
     * The row is assumed to exist, since moveToFirst's result is not checked.
     */
    private static Uri contentUri(File file) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            row.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
    }

    @Test
    public void pagerSwipesThroughTheFolderAndActsOnTheImageShown() {
        File a = make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        File b = make("Pictures/Screenshots", "b.png", 40, 30, 2000000L);
        File c = make("Pictures/Screenshots", "c.png", 40, 30, 3000000L);
        // An image in another folder, which must not appear among the pages when the pager is
        // opened on the Screenshots folder.
        make("DCIM/Camera", "elsewhere.png", 40, 30, 3000000L);
        ImageDetailsActivity activity = open(ImageDetailsActivity.createIntent(app, 1, b, null));
        assertEquals(b, shown(activity));
        assertEquals(new HashSet<>(Arrays.asList(a, b, c)), swipe(null));
        ShadowActivity shadow = shadowOf(activity);

        swipe(b);
        tapAction(activity, R.id.action_info);
        assertEquals("b.png", text(R.id.tv_file_name));
        assertEquals("40x30", text(R.id.tv_resolution));
        assertEquals(FileInfoUtils.getSize(b), text(R.id.tv_size));
        assertEquals(b.getParent(), text(R.id.tv_loc));
        ShadowDialog.getLatestDialog().dismiss();

        tapAction(activity, R.id.action_favorite);
        assertEquals(app.getString(R.string.marked_favorite), ShadowToast.getTextOfLatestToast());
        assertTrue(new FavoritesDatabase(app).isFavorite(b));
        tapAction(activity, R.id.action_favorite);
        assertEquals(app.getString(R.string.unmarked_favorite), ShadowToast.getTextOfLatestToast());
        assertFalse(new FavoritesDatabase(app).isFavorite(b));

        tapAction(activity, R.id.action_share);
        Intent share = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(b), share.getParcelableExtra(Intent.EXTRA_STREAM));
        tapAction(activity, R.id.action_set_as);
        Intent setAs = chosen(shadow.getNextStartedActivityForResult().intent);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(b), setAs.getData());
        tapAction(activity, R.id.action_print);
        Intent print = shadow.getNextStartedActivity();
        assertEquals(b.getAbsolutePath(), print.getStringExtra("EXTRA_FILE_NAME"));
        // The print screen hands the image to the system's print dialog and waits for it
        assertFalse(Robolectric.buildActivity(PrintDialogActivity.class, print).setup().get().isFinishing());

        // Rename: the page and the MediaStore follow the new name
        tapAction(activity, R.id.action_rename);
        ((EditText) ((ViewGroup) dialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0))
                .setText("renamed.png");
        confirm();
        File renamed = new File(b.getParentFile(), "renamed.png");
        waitFor(() -> renamed.equals(shown(activity)));
        assertFalse(b.exists());
        assertTrue(mediaPaths().contains(renamed.getAbsolutePath()));
        assertFalse(mediaPaths().contains(b.getAbsolutePath()));

        // Delete asks first; the page goes with the file
        swipe(c);
        tapAction(activity, R.id.action_delete);
        confirm();
        // Deletion and the page update are asynchronous, so both the missing file and the changed
        // page are awaited.
        waitFor(() -> !c.exists() && !c.equals(shown(activity)));
        assertEquals(new HashSet<>(Arrays.asList(a, renamed)), swipe(null));
        assertFalse(mediaPaths().contains(c.getAbsolutePath()));

        swipe(a);
        tapAction(activity, R.id.action_gallery);
        Intent folder = shadow.getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals(a.getParent(), folder.getStringExtra("EXTRA_DIR_NAME"));
        // Opening the folder in the image list also ends the details screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewIntentsOpenAllImagesAtTheImageGiven() {
        File a = make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        File b = make("DCIM/Camera", "b.png", 40, 30, 2000000L);
        // A file URI from the camera folder still yields pages for both folders' images, as the
        // set check after it shows.
        assertEquals(b, shown(open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(b), "image/png"))));
        assertEquals(new HashSet<>(Arrays.asList(a, b)), swipe(null));
        // Destroys the first screen by hand before opening the second; the @After then destroys
        // the second.
        tearDown();
        assertEquals(a, shown(open(new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri(a), "image/png"))));
    }

    @Test
    public void editChooserOpensTheEditorsAndTheEditedImageTakesThePage() {
        make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        File b = make("Pictures/Screenshots", "b.png", 40, 30, 2000000L);
        ImageDetailsActivity activity = open(ImageDetailsActivity.createIntent(app, 1, b, null));
        Intent draw = edit(activity, 0);
        assertEquals(CanvasActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), draw.getStringExtra("EXTRA_FILE_NAME"));
        Intent filters = edit(activity, 1);
        assertEquals(GpuImageFiltersActivity.class.getName(), filters.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), filters.getStringExtra("EXTRA_FILE_NAME"));

        // Open with: another app edits the image and hands back the one it saved
        edit(activity, 2);
        ShadowActivity.IntentForResult openWith = shadowOf(activity).getNextStartedActivityForResult();
        Intent view = chosen(openWith.intent);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(b), view.getData());
        File edited = make("Pictures/Screenshots", "edited.png", 40, 30, 3000000L);
        // The other app answers with a content URI; the pager resolves it to the edited file and
        // shows it, and also sets a success result of its own.
        shadowOf(activity).receiveResult(openWith.intent, Activity.RESULT_OK, new Intent().setData(contentUri(edited)));
        waitFor(() -> edited.equals(shown(activity)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void imageScreensAskForStorageAndCloseWhenRefused() {
        File a = make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        // Write access is denied, so opening the screen raises a permission request that the test
        // then refuses.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(ImageDetailsActivity.class,
                ImageDetailsActivity.createIntent(app, 1, a, null)).setup();
        answerPermissionRequest(screen.get(), false);
        assertTrue(screen.get().isFinishing());

        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
        Intent edit = new Intent().putExtra("EXTRA_FILE_NAME", a.getAbsolutePath());
        for (Class<? extends Activity> editor : Arrays.asList(
                CropActivity.class, CanvasActivity.class, GpuImageFiltersActivity.class)) {
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(editor, edit).setup();
            // Each editor asks for storage through a request started for a result; the wait
            // ensures that request exists before it is refused.
            waitFor(() -> shadowOf(opened.get()).peekNextStartedActivityForResult() != null);
            answerPermissionRequest(opened.get(), false);
            assertTrue(opened.get().isFinishing());
            opened.pause().stop().destroy();
        }
    }
}
