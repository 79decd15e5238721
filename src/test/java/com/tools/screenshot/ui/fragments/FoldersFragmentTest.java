/*
 * Exercises the home screen's folder list under Robolectric: images are written to device storage
 * with make, HomeActivity is started, and the resulting folder cards are checked for titles,
 * counts, covers, share and open intents, deletion, pull-to-refresh and the permission flow. setUp
 * prepares the device before each test; startHome must run after the images exist, and tearDown
 * destroys the activity that startHome built. Folder loading is asynchronous, so every read of the
 * list goes through waitFor instead of asserting at once.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.ui.widgets.FolderView;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldersFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * startHome sets this field and tearDown destroys it, so every test has to call startHome.
     */
    private ActivityController<HomeActivity> home;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Runs before each test, ahead of any make call that writes images.
        setUpDevice();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    private void startHome() {
        // setup() carries the activity through create, start and resume, so the folder load begins
        // here.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        list = home.get().findViewById(R.id.rv_folders);
    }

    /** The folder cards, in list order, once there are as many as given. */
    private List<FolderView> cards(int count) {
        // The list is rebuilt on every poll, so later calls see the views the RecyclerView has
        // rebound after a reload. Only FolderView children count, and the wait ends at an exact
        // match; for example, after one of two folders is deleted, cards(1) keeps polling until
        // the list has shrunk.
        List<FolderView> cards = new ArrayList<>();
        waitFor(() -> {
            cards.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof FolderView) {
                    cards.add((FolderView) list.getChildAt(i));
                }
            }
            return cards.size() == count;
        });
        return cards;
    }

    private static String text(View card, int id) {
        // The id must name a TextView inside the card; otherwise the cast or findViewById result
        // makes the test throw.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listsImageFoldersSharesOpensAndDeletesThem() {
        // The last argument orders the images: b.png at 3000000 is newer than Camera's 2000000, so
        // Screenshots must come first even though it also holds the oldest image.
        File older = make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        File newest = make("Pictures/Screenshots", "b.png", 40, 30, 3000000L);
        File camera = make("DCIM/Camera", "c.png", 40, 30, 2000000L);
        startHome();

        // Newest image's folder first, each with its name, count and cover
        List<FolderView> cards = cards(2);
        assertEquals("Screenshots", text(cards.get(0), R.id.tv_title));
        assertEquals("2 " + app.getString(R.string.images), text(cards.get(0), R.id.tv_subtitle));
        assertEquals("Camera", text(cards.get(1), R.id.tv_title));
        assertEquals("1 " + app.getString(R.string.images), text(cards.get(1), R.id.tv_subtitle));
        ImageView cover = cards.get(1).findViewById(R.id.iv_cover);
        // The cover bitmap loads asynchronously, so the test waits for it instead of checking at
        // once.
        waitFor(() -> cover.getDrawable() != null);

        cards.get(0).findViewById(R.id.ib_share).performClick();
        // The started activity wraps the real send intent in EXTRA_INTENT. Its streams list the
        // folder's images newest first.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(newest), Uri.fromFile(older)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        cards.get(0).findViewById(R.id.iv_cover).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), open.getComponent().getClassName());
        // Opening a folder passes its full path, not its display name, to ImagesActivity.
        assertEquals(newest.getParent(), open.getStringExtra("EXTRA_DIR_NAME"));

        // Delete asks first; the files and their MediaStore rows go, and the list reloads
        cards.get(1).findViewById(R.id.ib_delete).performClick();
        confirm();
        // the task deletes the file, then its MediaStore row
        waitFor(() -> !camera.exists() && !mediaPaths().contains(camera.getAbsolutePath()));
        // cards(1) reads the views again rather than reusing the old list, whose views may have
        // been rebound by the reload.
        assertEquals("Screenshots", text(cards(1).get(0), R.id.tv_title));
        cards(1).get(0).findViewById(R.id.ib_delete).performClick();
        confirm();
        View noImages = home.get().findViewById(R.id.view_no_images);
        // Once the last folder is gone, the empty view appears and no MediaStore rows remain.
        waitFor(() -> noImages.getVisibility() == View.VISIBLE);
        assertTrue(mediaPaths().isEmpty());
    }

    @Test
    public void pullToRefreshFindsNewImages() {
        make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        startHome();
        cards(1);
        // This image is written after the first load, so only a refresh can make the Camera folder
        // appear.
        make("DCIM/Camera", "c.png", 40, 30, 2000000L);

        ViewGroup swipe = home.get().findViewById(R.id.swipe_refresh_layout);
        // The gesture is a down near the top, then moves in 20 px steps down to y 1500 so the drag
        // passes the refresh distance, then an up. All events share the down time t.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1500; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
        // The spinner's settle animation ends on a drawn frame, which Robolectric does not draw
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                // Calling onAnimationEnd by reflection finishes the settle animation by hand, so
                // the refresh listener runs and the list reloads.
                ReflectionHelpers.callInstanceMethod(swipe.getChildAt(i), "onAnimationEnd");
            }
        }
        // Camera's c.png at 2000000 is newer than a.png at 1000000, so Camera now leads the list.
        assertEquals("Camera", text(cards(2).get(0), R.id.tv_title));
    }

    @Test
    public void withoutPermissionAsksForItAndLoadsOnceGranted() {
        // The permission is denied so the screen has to request it before it loads anything.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        make("Pictures/Screenshots", "a.png", 40, 30, 1000000L);
        startHome();
        View grant = home.get().findViewById(R.id.view_grant_permission);
        // The request is answered with a denial; the returned array holds what was asked for, and
        // the grant view must stay visible.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                answerPermissionRequest(home.get(), false)[0]);
        assertEquals(View.VISIBLE, grant.getVisibility());

        // The grant button asks again; this time the answer is yes, so the list loads and the
        // grant view hides.
        home.get().findViewById(R.id.btn_grant_permissions).performClick();
        answerPermissionRequest(home.get(), true);
        assertEquals("Screenshots", text(cards(1).get(0), R.id.tv_title));
        assertEquals(View.GONE, grant.getVisibility());
    }
}
