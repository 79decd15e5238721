/*
 * Tests the ad slot on the home screen's Triggers tab, and the interstitial shown after stopping
 * the capture service, for a free user under Robolectric. triggersTab builds HomeActivity and
 * idles two seconds so ad loads finish. NativeAd.setFailForTest and BaseAdView.setFailForTest
 * force the first and second ad sources to fail, so the fallbacks run. tearDown resets both flags
 * and destroys the last activity; tests that build more than one activity destroy each one before
 * triggersTab replaces controller.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.RootCheckPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The ad slot of the Triggers tab and the interstitial of its service button, for a free user. */
@RunWith(RobolectricTestRunner.class)
public class TriggersFragmentAdsTest {
    /**
     * The package of the app the house ad promotes; once it is installed, the house ad is not
     * shown.
     */
    private static final String RECORDER = "com.appdoodle.tools.callandvoicerecorder";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * triggersTab replaces this on each call and tearDown destroys it, so every test must call
     * triggersTab.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        NativeAd.setFailForTest(false);
        BaseAdView.setFailForTest(false);
        controller.pause().stop().destroy();
    }

    /** The Triggers tab once its ads have had time to load. */
    private View triggersTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The clock is advanced two seconds, so delayed ad callbacks run before the tab is
        // inspected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The Triggers tab is the first fragment of the activity's fragment manager.
        return controller.get().getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theNativeAdFillsTheSlot() {
        View tab = triggersTab();
        assertEquals("Sponsored", text(tab, R.id.native_ad_title));
        assertEquals("Learn more", text(tab, R.id.native_ad_call_to_action));
        // When the native ad fills the slot, the Google ad container stays empty.
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.ad_parent)).getChildCount());
    }

    @Test
    public void failedAdsFallBackToTheGoogleAdThenToTheHouseAd() throws Exception {
        // With the native ad failing, no native_ad view is added and a Google express ad fills
        // ad_parent.
        NativeAd.setFailForTest(true);
        View tab = triggersTab();
        assertNull(tab.findViewById(R.id.native_ad));
        ViewGroup googleSlot = tab.findViewById(R.id.ad_parent);
        assertEquals(1, googleSlot.getChildCount());
        assertTrue(googleSlot.getChildAt(0) instanceof NativeExpressAdView);
        controller.pause().stop().destroy();

        // An app that handles market links is registered, since the house ad's click opens one.
        installApp("Store", Intent.ACTION_VIEW, null, "market");
        // The native failure flag is still set, so both ad sources now fail and the house ad is
        // used.
        BaseAdView.setFailForTest(true);
        tab = triggersTab();
        ViewGroup container = tab.findViewById(R.id.main_container);
        // The house ad goes in as the third child of main_container.
        View houseAd = container.getChildAt(2);
        assertEquals(R.id.native_ad, houseAd.getId());
        assertEquals(app.getString(R.string.high_quality_recorder), text(tab, R.id.native_ad_title));
        // The log is cleared so the analytics check sees only this click.
        ShadowLog.clear();
        houseAd.performClick();
        assertEquals("market://details?id=" + RECORDER,
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("house_ad=ab_call_and_voice_recorder"));
        controller.pause().stop().destroy();

        // With the recorder already installed, the slot stays empty.
        PackageInfo recorder = new PackageInfo();
        recorder.packageName = RECORDER;
        shadowOf(app.getPackageManager()).installPackage(recorder);
        tab = triggersTab();
        assertNull(tab.findViewById(R.id.native_ad));
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.ad_parent)).getChildCount());
    }

    @Test
    public void stoppingTheServiceOnACapableDeviceShowsTheInterstitialOnly() {
        // Home's capability check finds this Android 5+ device capable.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The service is stored as running, so the button's click stops it.
        ServiceToggleButton.saveServiceState(app, true);
        View tab = triggersTab();
        ServiceToggleButton toggle = tab.findViewById(R.id.service_toggle);
        toggle.findViewById(R.id.btn_start_stop).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        Dialog ad = ShadowDialog.getLatestDialog();
        // The home screen's capability check stored the device as capable, so the interstitial is
        // shown.
        assertTrue(new DeviceRootedPreference(app).getValue());
        assertTrue(ad.isShowing());
        // The interstitial's content view holds a single text reading "Ad".
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        ad.dismiss();
        controller.pause().stop().destroy();

        // On a device a recent check found not capable, stopping shows no ad.
        ShadowDialog.reset();
        // A check time of now means the home screen does not run the check again, so the stored
        // false stays in effect.
        new RootCheckPreference(app).setValue(System.currentTimeMillis());
        new DeviceRootedPreference(app).setValue(false);
        ServiceToggleButton.saveServiceState(app, true);
        tab = triggersTab();
        tab.findViewById(R.id.btn_start_stop).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
