/*
 * Tests the folder list on Home: one row for each folder that holds images, and a native ad row
 * after the folders. setUp makes two folders with one image each. folderList builds Home, waits
 * for both folders and lays the list out by hand so its rows exist as child views. tearDown
 * destroys Home and clears the ad failure switch.
 */
package com.tools.screenshot.ui.adapters;

import static com.tools.screenshot.TestImages.make;
import static com.tools.screenshot.TestImages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.widgets.FolderView;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FoldersAdapterTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        TestImages.setUpDevice();
        make("Pictures/Screenshots", "a.png", 4, 4, 2000000L);
        make("DCIM/Camera", "b.png", 4, 4, 1000000L);
    }

    @After
    public void tearDown() {
        NativeAd.setFailForTest(false);
        home.pause().stop().destroy();
    }

    /** The folder list on Home, once both folders are listed and the ad has had time to load. */
    private RecyclerView folderList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.rv_folders);
        // waitFor holds until the adapter counts at least two items, that is, until both folders
        // are listed; the idle after it lets the ad result arrive.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        ShadowLooper.idleMainLooper();
        // Without an explicit measure and layout in a 1000 by 3000 box, the RecyclerView would
        // create no child views and getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void theAdRowFollowsTheFoldersAndGoesOnceClicked() {
        RecyclerView list = folderList();
        // Two folders plus the ad row give three items.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0) instanceof FolderView);
        assertTrue(list.getChildAt(1) instanceof FolderView);
        View ad = list.getChildAt(2);
        assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Learn more", ((TextView) ad.findViewById(R.id.tv_cta)).getText().toString());

        // A removed folder takes its row; the ad row stays last
        FoldersAdapter adapter = (FoldersAdapter) list.getAdapter();
        // After removing a folder, the list has to be laid out again before its children reflect
        // the change.
        adapter.removeFolder(adapter.getFolder(1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(2, adapter.getItemCount());
        // The ad row moves from position 2 to position 1 and keeps the same view, so removing a
        // folder does not rebuild it.
        assertSame(ad, list.findViewHolderForAdapterPosition(1).itemView);

        ad.performClick();
        // Clicking the ad removes its row, leaving the one folder.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedAdLeavesOnlyTheFolders() {
        NativeAd.setFailForTest(true);
        RecyclerView list = folderList();
        assertEquals(2, list.getAdapter().getItemCount());
        // With the ad failed, the list has neither an ad item nor an ad child view.
        assertEquals(2, list.getChildCount());
    }
}
