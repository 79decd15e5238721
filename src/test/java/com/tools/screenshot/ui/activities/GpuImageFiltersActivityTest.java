/*
 * Exercises the filter screen opened from row 1 of the details pager's edit chooser. After faking
 * OpenGL ES 2 support, the test stacks filters, clears them (which restarts the screen on the same
 * file) and adjusts contrast through the seek bar, reading the value back from the filter by
 * reflection. It then unchecks a filter in the applied list, undoes through the snackbar and
 * cancels a back press. Throughout, the toolbar title and count are compared after every change.
 * Finally it saves and checks that the pager shows a new image of the view's measured size while
 * the original stays.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class GpuImageFiltersActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of the current screen; start replaces it and the test destroys
     * whichever one is left.
     */
    private ActivityController<GpuImageFiltersActivity> screen;

    private GpuImageFiltersActivity start(Intent intent) {
        screen = Robolectric.buildActivity(GpuImageFiltersActivity.class, intent).setup();
        GPUImageView view = screen.get().findViewById(R.id.gpuimage_view);
        // Waits for layout, because the saved image's size is later compared with the view's
        // measured size.
        waitFor(() -> view.getLayoutParams().width > 0 && view.getWidth() == view.getLayoutParams().width);
        return screen.get();
    }

    /** Picks a filter from the list the round button opens; rows follow FilterType. */
    private static void pick(GpuImageFiltersActivity filters, int row) {
        filters.findViewById(R.id.action).performClick();
        chooseRow(row);
    }

    private static List<GPUImageFilter> applied(GpuImageFiltersActivity filters) {
        // The view's filter is a GPUImageFilterGroup whose member list is the applied stack in
        // order, so index 0 is the first filter picked.
        return ((GPUImageFilterGroup) ((GPUImageView) filters.findViewById(R.id.gpuimage_view)).getFilter()).getFilters();
    }

    /** The toolbar's title and the count the applied-list action shows. */
    private static String toolbar(GpuImageFiltersActivity filters) {
        // The condition is already true, so this wait serves only to let pending updates settle
        // before the toolbar is read.
        waitFor(() -> true);
        Toolbar toolbar = filters.findViewById(R.id.toolbar);
        // Produces the title, a space and the count, for example the contrast label followed by "
        // 1" after one contrast filter.
        return toolbar.getTitle() + " " + toolbar.getMenu().findItem(R.id.action_filters_applied).getTitle();
    }

    @Test
    public void stacksFiltersAndTheFilteredImageTakesItsPageInThePager() {
        setUpDevice();
        // The device runs OpenGL ES 2, which GPUImageView asks for
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
        make("Pictures/Screenshots", "a.png", 60, 40, 1000000L);
        File b = make("Pictures/Screenshots", "b.png", 60, 40, 2000000L);
        ActivityController<ImageDetailsActivity> details = openDetails(b);
        GpuImageFiltersActivity filters = start(edit(details.get(), 1));
        String contrast = app.getString(R.string.filter_contrast);

        // Rows: 0 contrast ... 10 grayscale, 11 sepia. Clear all starts over on the same image
        pick(filters, 0);
        // With one filter applied, the negative button of the applied-list dialog clears all: the
        // screen finishes and starts itself again for the same file, so the test follows that
        // intent.
        tapAction(filters, R.id.action_filters_applied);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(filters.isFinishing());
        Intent again = shadowOf(filters).getNextStartedActivity();
        assertEquals(b.getAbsolutePath(), again.getStringExtra("EXTRA_FILE_NAME"));
        screen.pause().stop().destroy();
        filters = start(again);

        pick(filters, 0);
        assertEquals(contrast + " 1", toolbar(filters));
        View adjuster = filters.findViewById(R.id.adjuster_parent);
        waitFor(() -> adjuster.getVisibility() == View.VISIBLE);
        ((SeekBar) filters.findViewById(R.id.seek_bar_adjuster)).setProgress(75);
        // At seek-bar progress 75 the first filter's private contrast field reads 1.5; it is read
        // by reflection and compared within 0.001.
        assertEquals(1.5f, (float) ReflectionHelpers.getField(applied(filters).get(0), "mContrast"), 0.001f);
        pick(filters, 10);
        // Grayscale has no value to adjust, so the adjuster panel hides once it is picked.
        waitFor(() -> adjuster.getVisibility() == View.GONE);
        pick(filters, 10);
        pick(filters, 11);
        // Picking grayscale a second time adds nothing: contrast, grayscale and sepia make the
        // count 3.
        assertEquals(app.getString(R.string.filter_sepia) + " 3", toolbar(filters));

        // The applied list, all checked: unchecking one removes it
        tapAction(filters, R.id.action_filters_applied);
        ListView list = dialog().getListView();
        waitFor(() -> list.getCheckedItemCount() == 3);
        // Unchecking row 1, grayscale, leaves contrast and sepia, so the count drops to 2 with
        // contrast still first.
        shadowOf(list).performItemClick(1);
        confirm();
        assertEquals(app.getString(R.string.filter_sepia) + " 2", toolbar(filters));
        assertTrue(applied(filters).get(0) instanceof GPUImageContrastFilter);

        // The snackbar's undo drops the last one
        filters.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The undo drops sepia, the last filter left, so only contrast remains and the title
        // returns to it.
        assertEquals(contrast + " 1", toolbar(filters));

        // Leaving with filters applied asks first
        filters.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(filters.isFinishing());

        // Saved as a new image beside the original, shown in the pager
        tapAction(filters, R.id.action_save);
        confirm();
        waitFor(filters::isFinishing);
        waitFor(() -> shown(details.get()) != null && !b.equals(shown(details.get())));
        Bitmap saved = BitmapFactory.decodeFile(shown(details.get()).getAbsolutePath());
        GPUImageView view = filters.findViewById(R.id.gpuimage_view);
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getHeight(), saved.getHeight());
        // Saving filters keeps the original, like the crop screen.
        assertTrue(b.exists());
        screen.pause().stop().destroy();
        details.pause().stop().destroy();
    }
}
