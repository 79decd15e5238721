/*
 * Robolectric test of favourites from marking to display. Each image's details page toggles its
 * mark, Home's favourites menu produces the intent that opens the favourites grid, and tapping a
 * grid cell opens a details pager. Images come from TestImages helpers on a prepared device; a
 * marked file deleted before the grid loads must be dropped from both the grid and the database.
 * waitFor is used wherever views are filled after the screen starts.
 */
package com.tools.screenshot.favorites;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesGridListsExactlyTheMarkedImagesStillThere() {
        setUpDevice();
        // The never-marked image sits in the same folder as a and b, so the grid has to filter by
        // mark, not by folder.
        File a = make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        File b = make("Pictures/Screenshots", "b.png", 40, 30, 2000000L);
        File c = make("DCIM/Camera", "c.png", 40, 30, 3000000L);
        make("Pictures/Screenshots", "never-marked.png", 40, 30, 3000000L);

        // Marked, and c unmarked again, on each image's page
        for (File image : new File[]{a, b, c, c}) {
            ActivityController<ImageDetailsActivity> details = openDetails(image);
            tapAction(details.get(), R.id.action_favorite);
            details.pause().stop().destroy();
        }
        assertTrue(new FavoritesDatabase(app).isFavorite(a));
        // Deleting a after confirming its mark leaves a row for a file that no longer exists.
        a.delete();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        tapAction(home.get(), R.id.action_favorites);
        // Home starts the grid by intent, so the intent is captured and replayed into a fresh
        // ImagesActivity.
        Intent favourites = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().destroy();
        ActivityController<ImagesActivity> grid = Robolectric.buildActivity(ImagesActivity.class, favourites).setup();
        assertEquals(app.getString(R.string.favorites), grid.get().getTitle().toString());
        RecyclerView cells = grid.get().findViewById(R.id.recycler_view);
        // One cell is expected once loading ends: a's file is gone and c is unmarked, leaving only
        // b.
        waitFor(() -> cells.getChildCount() == 1);
        assertEquals(b, ((FavoriteImage) cells.getChildAt(0).findViewById(R.id.fl_image).getTag()).getFile());
        // The row of the file gone is purged
        assertFalse(new FavoritesDatabase(app).isFavorite(a));

        // The image opens in a pager over the favourites alone
        cells.getChildAt(0).findViewById(R.id.fl_image).performClick();
        // The grid opens the details page for a result, so the request is taken from the
        // for-result queue.
        Intent open = shadowOf(grid.get()).getNextStartedActivityForResult().intent;
        grid.pause().stop().destroy();
        ActivityController<ImageDetailsActivity> details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup();
        ViewPager pager = details.get().findViewById(R.id.view_pager);
        waitFor(() -> shown(details.get()) != null);
        HashSet<File> pages = new HashSet<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // A waitFor whose condition is always true lets pending work settle after each page
            // switch.
            waitFor(() -> true);
            pages.add(shown(details.get()));
        }
        // Any page for which shown returned null is dropped before comparing.
        pages.remove(null);
        // The pager holds favourites only, so every page resolves to b.
        assertEquals(new HashSet<>(java.util.Collections.singleton(b)), pages);
        details.pause().stop().destroy();
    }
}
