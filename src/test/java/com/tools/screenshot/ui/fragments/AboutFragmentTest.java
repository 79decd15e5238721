/*
 * Tests the About screen's rows and the visibility of its +1 button. Share and feedback go through
 * a chooser only once apps that handle them are installed. Rate goes through a confirm dialog, and
 * licenses shows the notices as HTML in a WebView inside a dialog. tearDown sets Play services
 * back to missing, so the +1 test always starts from the hidden state.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tools.screenshot.ui.activities.AboutActivity;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * The share text must end with this store page.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.tools.screenshot";

    @After
    public void tearDown() {
        GoogleApiAvailability.setResultForTest(ConnectionResult.SERVICE_MISSING);
    }

    /** Taps a row and returns the intent the chooser it opened offers. */
    private static Intent tapForChooser(Activity activity, int row) {
        // The row's click opens a chooser; the intent it offers is wrapped in EXTRA_INTENT and
        // unwrapped here. If nothing was started, the next read throws.
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sharesRatesSendsFeedbackAndShowsTheNotices() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();

        // With no app to share with or to mail, the rows open nothing.
        activity.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.feedback).performClick();
        ShadowLooper.idleMainLooper();
        // One null check covers both clicks, because neither share nor feedback may have queued
        // anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Share and feedback send with different MIME types, and rating views a market URI, so
        // each needs its own installed handler before its row opens anything.
        installApp("Messenger", Intent.ACTION_SEND, "text/plain");
        installApp("Mail", Intent.ACTION_SEND, "plain/text");
        installApp("Store", Intent.ACTION_VIEW, null, "market");

        Intent share = tapForChooser(activity, R.id.share);
        // The share text is the app string, a newline, then the store page.
        assertEquals(activity.getString(R.string.best_screenshot_app) + "\n" + STORE_PAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = tapForChooser(activity, R.id.feedback);
        // Feedback mail goes first to the feedback address.
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // "Not now" on the rate dialog opens nothing; "rate now" opens the store page.
        activity.findViewById(R.id.rate).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button closes the dialog without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.rate).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button views the store's market URI for the app.
        assertEquals("market://details?id=com.tools.screenshot",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.licenses).performClick();
        ShadowLooper.idleMainLooper();
        Dialog licences = ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        // The licenses dialog loads its HTML with loadDataWithBaseURL, so the WebView shadow keeps
        // the last data passed in.
        String html = shadowOf(findWebView(licences.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        for (String notice : new String[] {"Simple Crop View", "GPUImage for Android", "Photo View", "Canvas View",
                "Butter Knife", "EventBus", "Iconify"}) {
            // The notice text is the failure message, so a failure names the missing notice.
            assertTrue(notice, html.contains(notice));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void plusOneButtonShowsOnlyWithPlayServices() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        View plusOne = controller.get().findViewById(R.id.plus_one_button);
        // With Play services reported missing, the +1 button stays hidden.
        assertEquals(View.GONE, plusOne.getVisibility());

        GoogleApiAvailability.setResultForTest(ConnectionResult.SUCCESS);
        // Visibility is checked again on resume, so a pause and resume after the change makes the
        // button show.
        controller.pause().resume();
        assertEquals(View.VISIBLE, plusOne.getVisibility());
        controller.pause().stop().destroy();
    }
}
