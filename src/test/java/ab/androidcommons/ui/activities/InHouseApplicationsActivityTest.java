/*
 * Robolectric tests of InHouseApplicationsActivity, driven through its real layout. setUp builds
 * the activity, then measures and lays out the recycler view so its rows exist as children. The
 * tests click a row's install button and check whether a store intent starts. They also drive the
 * bottom sheet to check that collapsing it closes the activity.
 */
package ab.androidcommons.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.ViewIds;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InHouseApplicationsActivityTest {
    /**
     * Store page of the single listed app; the install click is expected to send ACTION_VIEW with
     * exactly this URI.
     */
    private static final Uri STORE_PAGE = Uri.parse("market://details?id=com.appdoodle.tools.callandvoicerecorder");

    private InHouseApplicationsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Icon fonts are registered before the activity is built.
        Iconify.with(new MaterialModule());
        activity = Robolectric.buildActivity(InHouseApplicationsActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(ViewIds.recycler_view);
        // Without measure and layout the RecyclerView attaches no child views, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void installOpensTheStorePage() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "StoreActivity";
        // Makes the store intent resolvable; installWithoutAStoreDoesNothing checks that the same
        // click starts nothing when nothing resolves it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, STORE_PAGE), store);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Voice Recorder", ((TextView) list.getChildAt(0).findViewById(ViewIds.tv_app_name)).getText().toString());
        list.getChildAt(0).findViewById(ViewIds.btn_install).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE_PAGE, started.getData());
    }

    @Test
    public void installWithoutAStoreDoesNothing() {
        list.getChildAt(0).findViewById(ViewIds.btn_install).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collapsingTheSheetFinishes() {
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(activity.findViewById(ViewIds.in_house_apps));
        // Lets the sheet settle into its expanded state before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // A second of idle time lets the collapse finish and its callback end the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
