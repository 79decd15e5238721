/*
 * Runs the crop screen from the details pager's crop action through rotate, guide mode, crop modes
 * and custom-ratio validation, then saves. The activity is built from the very intent the pager
 * started for a result. Its result intent is checked for a new file beside the original with the
 * expected cropped size, then fed back to the pager, which must switch to that file.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import com.isseiaoki.simplecropview.CropImageView;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Enters a custom x:y ratio through the crop mode list. */
    private static void customRatio(Activity crop, String x, String y) {
        // Row 7 of the mode list is the custom entry, which opens a dialog with one field for each
        // side of the ratio.
        tapAction(crop, R.id.action_mode);
        chooseRow(7);
        ((EditText) dialog().findViewById(R.id.et_x)).setText(x);
        ((EditText) dialog().findViewById(R.id.et_y)).setText(y);
        confirm();
    }

    /**
     * Valid only after the wait for a BitmapDrawable in the test; before loading finishes the cast
     * would fail.
     */
    private static Bitmap image(CropImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void cropsTheImageAndTheCropTakesItsPageInThePager() {
        setUpDevice();
        make("Pictures/Screenshots", "a.png", 60, 40, 1000000L);
        File b = make("Pictures/Screenshots", "b.png", 60, 40, 2000000L);
        ActivityController<ImageDetailsActivity> details = openDetails(b);
        tapAction(details.get(), R.id.action_crop);
        // The crop screen is started for a result, so the same intent is reused to build
        // CropActivity with the extras a real launch would carry.
        ShadowActivity.IntentForResult request = shadowOf(details.get()).getNextStartedActivityForResult();
        ActivityController<CropActivity> screen = Robolectric.buildActivity(CropActivity.class, request.intent).setup();
        CropActivity crop = screen.get();
        CropImageView view = crop.findViewById(R.id.iv_crop);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);

        Bitmap before = image(view);
        tapAction(crop, R.id.action_rotate);
        // Rotation swaps the sides; for example, a 60x40 bitmap becomes 40x60.
        assertEquals(before.getHeight(), image(view).getWidth());
        assertEquals(before.getWidth(), image(view).getHeight());

        // Guide rows: always, on touch, never. Mode rows: fit, 4:3, 3:4, 1:1, 16:9, 9:16, free, custom, circle
        tapAction(crop, R.id.action_grid_lines);
        chooseRow(2);
        assertEquals(CropImageView.ShowMode.NOT_SHOW, view.getGuideShowMode());
        tapAction(crop, R.id.action_mode);
        chooseRow(3);
        assertEquals(CropImageView.CropMode.RATIO_1_1, view.getCropMode());

        // A custom ratio takes two whole numbers above 0
        for (String[] bad : new String[][]{{"0", "5"}, {"", "3"}, {"99999999999", "1"}}) {
            customRatio(crop, bad[0], bad[1]);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_ratio),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(CropImageView.CropMode.RATIO_1_1, view.getCropMode());
        }
        customRatio(crop, "2", "1");
        assertEquals(CropImageView.CropMode.RATIO_CUSTOM, view.getCropMode());

        // Saved as a new image beside the original, and handed back to the pager
        tapAction(crop, R.id.action_save);
        confirm();
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        File saved = new File(result.getStringExtra("EXTRA_FILE_NAME"));
        assertEquals(b.getParentFile(), saved.getParentFile());
        // Unlike the canvas save in the drawing test, cropping keeps the original file.
        assertTrue(b.exists());
        Bitmap cropped = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // After rotation the width equals before's height, for example 40, and a 2:1 crop across
        // that width is 20 tall; the delta of 1 absorbs rounding.
        assertEquals(before.getHeight(), cropped.getWidth());
        assertEquals(before.getHeight() / 2f, cropped.getHeight(), 1f);
        screen.pause().stop().destroy();

        // The result is handed to the pager explicitly, since the two controllers are separate and
        // nothing routes it between them.
        shadowOf(details.get()).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitFor(() -> saved.equals(shown(details.get())));
        details.pause().stop().destroy();
    }
}
