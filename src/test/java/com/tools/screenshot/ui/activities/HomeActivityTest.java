/*
 * Checks the home screen's drawer and toolbar actions. In the first test fake apps are registered
 * so that link, translate and invite actions resolve, and the intents each one starts are checked.
 * The second test removes those handlers to check the fallbacks: invite falls back to a shared
 * store link, and the links and a cancelled translate prompt start nothing. Both tests cover the
 * back button, which depends on the saved service state: with it off, the first back opens the
 * drawer and asks for a second one; with it on, back leaves at once. Each test must start Home at
 * least once, because tearDown destroys the controller kept in the field.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.TestImages.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startHome and destroyed in tearDown, so a test that never calls startHome would fail
     * there on null.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private HomeActivity startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs work posted during setup, so the views read right after reflect it.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void select(HomeActivity home, int item) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Fires the drawer item as if tapped; idling afterwards runs any navigation it posts.
        drawer.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private static String nextUrl(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Returns null when nothing was started, which the missing-app test relies on.
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawerAndMenuOpenTheirPagesAndScreens() throws Exception {
        HomeActivity home = startHome();
        // Registers handlers for http and https view intents and for the invite action, so the
        // link and invite actions find an app to open.
        installApp("Browser", Intent.ACTION_VIEW, null, "http", "https");
        installApp("Invite", "com.google.android.gms.appinvite.ACTION_APP_INVITE", null);
        assertTrue(showsText(home.getWindow().getDecorView(), home.getString(R.string.action_snackbar_hint)));

        select(home, R.id.action_facebook);
        assertEquals("https://www.facebook.example/examplestudio", nextUrl(home));
        select(home, R.id.action_twitter);
        assertEquals("https://twitter.example/examplestudio", nextUrl(home));
        select(home, R.id.action_google_plus);
        assertEquals("https://plus.google.example/+examplestudio", nextUrl(home));

        select(home, R.id.action_translate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.do_you_want_to_translate),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://ackuna.com/translate-/capture-screen-plus/", nextUrl(home));

        select(home, R.id.action_invite);
        ShadowActivity.IntentForResult invite = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        assertEquals(home.getString(R.string.you_have_to_try), invite.intent.getStringExtra("message"));
        // The request code the invite is started with; a result handler would match on this same
        // number.
        assertEquals(3, invite.requestCode);

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_favorites));
        Intent favorites = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), favorites.getComponent().getClassName());
        // The mode extra is compared with the number the favourites action passes; -1 only marks a
        // missing extra.
        assertEquals(2, favorites.getIntExtra("EXTRA_MODE", -1));

        // With the service off, the first back opens the drawer and asks for a second one.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.onBackPressed();
        // One second of idle time lets the drawer's opening animation run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The slide settles on the next drawn frame, which the host does not draw by itself.
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(home.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // Finishing on the second back depends on the drawer already being open from the first.
        assertTrue(home.isFinishing());
    }

    @Test
    public void missingAppsACancelledDialogAndARunningServiceAreHandled() throws Exception {
        // No App Invite on the device: the store link is shared instead.
        installApp("Share", Intent.ACTION_SEND, "text/plain");
        installApp("Chooser", Intent.ACTION_CHOOSER, null);
        HomeActivity home = startHome();
        // While activity checks are on, starting an intent with no handler throws, so the missing
        // invite app makes the screen fall back to the chooser; the checks are turned off right
        // after.
        shadowOf(app).checkActivities(true);
        select(home, R.id.action_invite);
        shadowOf(app).checkActivities(false);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.best_screenshot_app)
                        + "\nhttps://play.google.com/store/apps/details?id=" + home.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // No browser: the page links open nothing.
        select(home, R.id.action_facebook);
        // Activity checks are off again, so a null here means the screen itself started nothing
        // when no browser resolves the link.
        assertNull(nextUrl(home));

        select(home, R.id.action_translate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button dismisses the translate prompt without opening the page.
        assertFalse(dialog.isShowing());
        assertNull(nextUrl(home));

        // The service state is read when Home starts, so the screen is rebuilt after saving it.
        controller.pause().stop().destroy();
        ServiceToggleButton.saveServiceState(app, true);
        home = startHome();

        // With the service on, back leaves at once.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }
}
