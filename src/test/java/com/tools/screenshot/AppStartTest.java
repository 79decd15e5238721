/*
 * Starts the app's screens under Robolectric and checks what the user sees. The setup screen shows
 * the unlicensed dialog and starts nothing. Its licence callback's error dialog keeps the screen
 * open on the positive button and finishes it on the negative one. The home screen has its toolbar
 * menu, its drawer, two icon tabs in the theme's primary colour and their two fragments.
 * ShadowLooper.idleMainLooper runs the work the screens posted before the test reads any dialog or
 * view.
 */
package com.tools.screenshot;

import static com.tools.screenshot.TestImages.confirm;
import static com.tools.screenshot.TestImages.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ab.androidcommons.util.ThemeColors;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.SetupActivity;
import com.tools.screenshot.ui.fragments.FoldersFragment;
import com.tools.screenshot.ui.fragments.TriggersFragment;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheLicenceDialogAndNeverOpensHome() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Runs what the activity posted to the main looper, so a dialog shown after the check is
        // up before the test reads it.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.unlicensed_dialog_body), message.getText().toString());
        // null means the setup screen started no other activity, the home screen included.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void retryOnTheLicenceErrorKeepsSetupOpenForTheNewCheckAndQuitEndsIt() throws Exception {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The callback is reached by reflection through its declared SetupActivity constructor;
        // setAccessible lets the test call it from another package.
        Constructor<?> constructor = Class.forName("com.tools.screenshot.ui.activities.SetupLicenseCallback")
                .getDeclaredConstructor(SetupActivity.class);
        constructor.setAccessible(true);
        LicenseCheckerCallback callback = (LicenseCheckerCallback) constructor.newInstance(activity);

        // Feeds an application error straight to the callback; pressing the positive button must
        // leave the activity running and show the unlicensed dialog again for the new check.
        callback.applicationError(3);
        confirm();
        assertFalse(activity.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.unlicensed_dialog_body), message.getText().toString());

        // A second error brings the dialog back, and its negative button finishes the setup
        // screen.
        callback.applicationError(3);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeShowsToolbarDrawerAndBothTabs() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowLooper.idleMainLooper();

        // The options menu is inflated into the toolbar, which is the support action bar.
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_favorites));
        assertNotNull(home.<DrawerLayout>findViewById(R.id.drawer_layout));
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Exactly two tabs, each with an icon.
        assertEquals(2, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        // The tab strip and the drawer header in the theme's colour, under light toolbar texts
        int primary = ThemeColors.getPrimaryColor(home);
        // The backgrounds are compared as ColorDrawable colours, so the cast fails unless the view
        // has a plain colour background.
        assertEquals(primary, ((ColorDrawable) tabs.getBackground()).getColor());
        View header = home.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        assertEquals(primary, ((ColorDrawable) header.getBackground()).getColor());
        // Resolved through the toolbar's own context, so any theme the toolbar applies to its
        // views is the one checked.
        assertEquals(Color.WHITE, toolbar.getContext().obtainStyledAttributes(
                new int[]{android.R.attr.textColorPrimary}).getColor(0, 0));
        // The first two fragments must be the triggers page and then the folders page.
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof TriggersFragment);
        assertTrue(fragments.get(1) instanceof FoldersFragment);
        // Taking the activity through pause, stop and destroy runs its teardown inside the test as
        // well.
        controller.pause().stop().destroy();
    }
}
