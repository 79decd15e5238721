/*
 * Tests the appearance screen's language and theme choices. A pick is stored, makes the screen
 * finish with RESULT_OK, and shows up when Home is built again. open and restartHome each build a
 * fresh activity, which lets the tests check what was stored rather than what one instance holds.
 * Cancelling either chooser must change nothing and keep the screen open.
 */
package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.ViewIds;
import ab.androidcommons.ui.activities.SelectThemeActivity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.screenshot.ui.activities.AppearanceSettingsActivity;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppearanceSettingsFragmentTest {

    /**
     * setup runs create, start and resume, so the screen's rows are filled in from stored values.
     */
    private static ActivityController<AppearanceSettingsActivity> open() {
        return Robolectric.buildActivity(AppearanceSettingsActivity.class).setup();
    }

    /** Starts Home again, as the settings chain does after an OK. */
    private static ActivityController<HomeActivity> restartHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Picks the language in the given row of the language list. */
    private static void pickLanguage(AppearanceSettingsActivity activity, int row) {
        // The language row opens a list dialog. The click passes the row's child view, and its
        // index serves as both position and id.
        activity.findViewById(R.id.language).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // English and Deutsch, the languages the app has texts in.
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** The title of the invite item in Home's drawer. */
    private static String inviteTitle(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_invite).getTitle().toString();
    }

    @Test
    public void pickedLanguageIsStoredAndHomeShowsIt() {
        ActivityController<AppearanceSettingsActivity> controller = open();
        AppearanceSettingsActivity activity = controller.get();
        TextView language = activity.findViewById(R.id.language_value);
        // With nothing stored, the language shown is English.
        assertEquals("English", language.getText().toString());

        // Dismissing the list without a pick changes nothing and keeps the screen open.
        activity.findViewById(R.id.language).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals("English", language.getText().toString());

        ShadowLooper.idleMainLooper();
        // Row 1 is Deutsch. Picking it stores the language and finishes the screen with RESULT_OK,
        // the result the settings chain passes up to Home.
        pickLanguage(activity, 1);
        assertEquals("Deutsch", language.getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();

        ActivityController<HomeActivity> home = restartHome();
        // A freshly built Home uses the German locale, so its drawer texts come from the German
        // resources.
        assertEquals("de", home.get().getResources().getConfiguration().locale.getLanguage());
        assertEquals("Freunde einladen", inviteTitle(home.get()));
        home.pause().stop().destroy();
        controller = open();
        // A freshly opened appearance screen reads Deutsch back from storage.
        assertEquals("Deutsch", ((TextView) controller.get().findViewById(R.id.language_value)).getText().toString());
        // innerText joins the row's label and value.
        assertEquals("Sprache Deutsch", shadowOf((ViewGroup) controller.get().findViewById(R.id.language)).innerText());

        // Picking English brings the English texts back.
        pickLanguage(controller.get(), 0);
        controller.pause().stop().destroy();
        home = restartHome();
        assertEquals("Invite friends", inviteTitle(home.get()));
        home.pause().stop().destroy();
    }

    @Test
    public void pickedThemeIsStoredAndHomeShowsIt() {
        ActivityController<AppearanceSettingsActivity> controller = open();
        AppearanceSettingsActivity activity = controller.get();
        TextView theme = activity.findViewById(R.id.theme_value);
        // With nothing stored, the theme shown is Indigo.
        assertEquals("Indigo", theme.getText().toString());

        // Backing out of the theme list changes nothing and keeps the screen open.
        activity.findViewById(R.id.theme).performClick();
        ShadowLooper.idleMainLooper();
        // The theme row starts the theme picker for a result, rather than opening a dialog as the
        // language row does.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectThemeActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.theme).performClick();
        ShadowLooper.idleMainLooper();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the request intent and its choice is clicked. Its result code
        // and intent are then handed back to the appearance screen by hand, since no result
        // reaches it otherwise.
        SelectThemeActivity picker = Robolectric.buildActivity(SelectThemeActivity.class, request.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(ViewIds.content_fragment)).getChildAt(0);
        // The row at position 2 is the one the next assertion expects to read Red.
        list.performItemClick(null, 2, 2);
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Red", theme.getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();

        ActivityController<HomeActivity> home = restartHome();
        // A freshly built Home colors its toolbar with the stored theme's color.
        assertEquals(0xFFF44336, ((ColorDrawable) home.get().findViewById(R.id.toolbar).getBackground()).getColor());
        home.pause().stop().destroy();
    }
}
