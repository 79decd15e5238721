/*
 * Checks under Robolectric that the save folder and image format picked on SaveSettingsActivity
 * are stored, and that ScreenshotHelper.getScreenshotFile uses them for the next capture's path
 * and extension. The folder is picked by launching the real SelectDirectoryActivity from the
 * request the settings screen made, then passing its result back by hand. The format is picked
 * through a dialog, with the same cancel-then-OK pattern as the other settings tests. The second
 * test checks that the format row stays hidden when the device has not been marked capable.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.chooseRow;
import static com.tools.screenshot.TestImages.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.ViewIds;
import ab.androidcommons.ui.activities.SelectDirectoryActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.ui.activities.SaveSettingsActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.ImageFormatPreference;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveSettingsFragmentTest {

    /**
     * Clicks the row, idles, and returns the startActivityForResult request it recorded, or null
     * if none was made.
     */
    private static ShadowActivity.IntentForResult tapSaveLocation(Activity activity) {
        activity.findViewById(R.id.save_location).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void pickFormat(Activity activity, int position) {
        activity.findViewById(R.id.image_format).performClick();
        ShadowLooper.idleMainLooper();
        chooseRow(position);
    }

    @Test
    public void pickedFolderAndFormatAreStoredAndNameTheNextCapture() {
        // The format row shows only where the capability check said the device can capture.
        new DeviceRootedPreference(RuntimeEnvironment.getApplication()).setValue(true);
        ActivityController<SaveSettingsActivity> controller = Robolectric.buildActivity(SaveSettingsActivity.class).setup();
        SaveSettingsActivity activity = controller.get();
        TextView location = activity.findViewById(R.id.save_location_value);
        // The default folder is Screenshots under the public Pictures directory.
        File defaultDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        assertEquals(defaultDir.getAbsolutePath(), location.getText().toString());

        // A cancelled pick keeps the folder.
        ShadowActivity.IntentForResult request = tapSaveLocation(activity);
        // The cancelled result carries no data, so the stored folder must stay unchanged.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // The parent of the next capture's file shows which folder is actually in effect.
        assertEquals(defaultDir, ScreenshotHelper.getScreenshotFile(activity).getParentFile());

        File shots = new File(Environment.getExternalStorageDirectory(), "MyShots");
        // mkdirs returns true only when it creates the folder, so this also shows MyShots did not
        // exist before.
        assertTrue(shots.mkdirs());
        request = tapSaveLocation(activity);
        assertEquals(SelectDirectoryActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker opens at the current folder.
        assertEquals(defaultDir.getAbsolutePath(), request.intent.getStringExtra("EXTRA_DIR_NAME"));
        // The picker is started at the parent of MyShots, so MyShots is one of the rows it lists.
        SelectDirectoryActivity picker = Robolectric.buildActivity(SelectDirectoryActivity.class,
                request.intent.putExtra("EXTRA_DIR_NAME", shots.getParent())).setup().get();
        ListView folders = picker.findViewById(ViewIds.list_directories);
        // The row labelled MyShots is found by its item and clicked, which selects it before the
        // select button is pressed.
        for (int i = 0; i < folders.getCount(); i++) {
            if ("MyShots".equals(folders.getItemAtPosition(i))) {
                folders.performItemClick(null, i, i);
            }
        }
        picker.findViewById(ViewIds.btn_select_directory).performClick();
        // The picker's own result code and intent are handed back, just as the system would
        // deliver them.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(shots.getAbsolutePath(), location.getText().toString());
        File next = ScreenshotHelper.getScreenshotFile(activity);
        assertEquals(shots, next.getParentFile());
        // The default format shows as a .png extension.
        assertTrue(next.getName().endsWith(".png"));

        // Cancelling the format dialog keeps png; OK on jpeg stores it for the next capture.
        pickFormat(activity, 1);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Bitmap.CompressFormat.PNG, new ImageFormatPreference(activity).getCompressFormat());
        pickFormat(activity, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("jpeg", ((TextView) activity.findViewById(R.id.image_format_value)).getText().toString());
        assertEquals(Bitmap.CompressFormat.JPEG, new ImageFormatPreference(activity).getCompressFormat());
        // The extension of the next capture's file follows the stored format.
        assertTrue(ScreenshotHelper.getScreenshotFile(activity).getName().endsWith(".jpeg"));

        controller.pause().stop().destroy();
    }

    @Test
    public void formatRowIsHiddenUntilTheDeviceCanCapture() {
        // DeviceRootedPreference is not set here, so the format row must not be shown.
        ActivityController<SaveSettingsActivity> controller = Robolectric.buildActivity(SaveSettingsActivity.class).setup();
        assertFalse(controller.get().findViewById(R.id.image_format).isShown());
        controller.pause().stop().destroy();
    }
}
