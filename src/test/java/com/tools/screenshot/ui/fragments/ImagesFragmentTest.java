/*
 * Exercises the grid of one folder's images in ImagesActivity under Robolectric, as a single
 * sequence: sorting, selection, share, delete, opening the detail pager and back handling. The
 * test writes three images whose sizes, names and dates each give a different order, plus two
 * decoys that must not appear. shown maps the grid's cells back to files through their tags, so
 * assertions compare File lists. Each step builds on the sort order, selection and files the
 * previous step left behind.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.tools.screenshot.favorites.FavoriteImage;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagesFragmentTest {

    /** The images of the grid's cells, in grid order. */
    private static List<File> shown(RecyclerView grid) {
        // Only children the grid has laid out are read; with three images, every one of them is
        // laid out.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell's tag must be a FavoriteImage, or the cast fails.
            files.add(((FavoriteImage) cell(grid, i).getTag()).getFile());
        }
        return files;
    }

    private static android.view.View cell(RecyclerView grid, int index) {
        // Clicks and tags are on the inner fl_image view, not on the row's root.
        return grid.getChildAt(index).findViewById(R.id.fl_image);
    }

    @Test
    public void folderGridSortsSelectsSharesDeletesAndOpensImages() {
        setUpDevice();
        // The three images give a different order for each key. By size 10, 40, 90: small, middle,
        // big. By name a, b, c: middle, small, big. By the last argument 1M, 2M, 3M: small, big,
        // middle.
        File small = make("Pictures/Screenshots", "b.png", 10, 10, 1000000L);
        File big = make("Pictures/Screenshots", "c.png", 90, 90, 2000000L);
        File middle = make("Pictures/Screenshots", "a.png", 40, 40, 3000000L);
        // A file in another folder and one in a subfolder must both stay out of this grid.
        make("DCIM/Camera", "elsewhere.png", 40, 40, 2000000L);
        make("Pictures/Screenshots/Old", "d.png", 40, 40, 4000000L);
        // Opened as the folder's card opens it
        Activity home = Robolectric.setupActivity(Activity.class);
        // startDirectory only records the launch intent, so ImagesActivity is then built from the
        // intent it recorded.
        ImagesActivity.startDirectory(home, small.getParent());
        ActivityController<ImagesActivity> screen =
                Robolectric.buildActivity(ImagesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ImagesActivity images = screen.get();
        RecyclerView grid = images.findViewById(R.id.recycler_view);
        // The folder's own images, newest first as the sort dialog preselects
        waitFor(() -> grid.getChildCount() > 0);
        // 3000000, 2000000, 1000000: newest first is middle, big, small.
        assertEquals(Arrays.asList(middle, big, small), shown(grid));

        // Sort rows: date, date desc, name, name desc, size, size desc; the last pick is kept
        List<List<File>> orders = Arrays.asList(Arrays.asList(small, big, middle),
                Arrays.asList(middle, big, small), Arrays.asList(middle, small, big),
                Arrays.asList(big, small, middle), Arrays.asList(small, middle, big),
                Arrays.asList(big, middle, small));
        // The rows are picked in the order 2 to 5, then 0 and 1, so the last pick is row 1, date
        // descending, the same as the default. For example, row 4 (size ascending) must show
        // small, middle, big. The checked-row assertion then shows the pick was kept.
        for (int row : new int[]{2, 3, 4, 5, 0, 1}) {
            tapAction(images, R.id.action_sort);
            chooseRow(row);
            waitFor(() -> shown(grid).equals(orders.get(row)));
        }
        tapAction(images, R.id.action_sort);
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        dialog().dismiss();

        // A long press selects; with a selection, taps select too and the title counts them
        assertTrue(cell(grid, 0).performLongClick());
        cell(grid, 1).performClick();
        assertEquals("2", images.getTitle().toString());
        tapAction(images, R.id.action_select_all);
        assertEquals("3", images.getTitle().toString());
        tapAction(images, R.id.action_share);
        Intent share = shadowOf(images).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(small), Uri.fromFile(middle), Uri.fromFile(big))),
                new HashSet<>(share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
        // Back clears the selection first
        images.onBackPressed();
        assertEquals("Screenshots", images.getTitle().toString());
        assertFalse(images.isFinishing());

        // With the selection cleared, the grid is still date descending, so index 1 is big.
        cell(grid, 1).performLongClick();
        tapAction(images, R.id.action_delete);
        confirm();
        waitFor(() -> shown(grid).equals(Arrays.asList(middle, small)));
        assertFalse(big.exists());
        assertFalse(mediaPaths().contains(big.getAbsolutePath()));

        // A tap opens the pager over the folder at the image; what changed there shows on return
        cell(grid, 1).performClick();
        ShadowActivity.IntentForResult details = shadowOf(images).getNextStartedActivityForResult();
        assertEquals(ImageDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(small.getAbsolutePath(), details.intent.getStringExtra("EXTRA_FILE_NAME"));
        assertEquals(1, details.intent.getIntExtra("EXTRA_MODE", -1));
        // The file is removed before RESULT_OK comes back, standing for a change made in the
        // pager; the grid must reload on the result and drop it.
        small.delete();
        shadowOf(images).receiveResult(details.intent, Activity.RESULT_OK, null);
        waitFor(() -> shown(grid).equals(Arrays.asList(middle)));

        // With no selection left, back finishes the activity instead of clearing.
        images.onBackPressed();
        assertTrue(images.isFinishing());
        screen.pause().stop().destroy();
    }
}
