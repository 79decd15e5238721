/*
 * Start/stop control for the screenshot service, built as a LinearLayout holding an inflated card
 * with one button. PREF_SERVICE_ENABLED holds the state. A click reads it, checks for an enabled
 * trigger and for storage permission, then calls ScreenshotHelper.toggleService. applyState then
 * stores the new value, repaints the button and may show an interstitial ad. The preference
 * listener repaints the button whenever that key changes, including changes made elsewhere.
 * attachFragment must be called before a click can request permission, because the request goes
 * through that fragment.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.ads.AdRequests;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.OverlayPermissions;
import ab.androidcommons.util.ThemeColors;
import ab.androidcommons.util.Typefaces;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.mediation.flurry.FlurryAdapterExtras;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.capture2.ServiceStateListener;
import com.tools.screenshot.ui.fragments.TriggersFragment;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.ServiceTriggerPreference;
import com.tools.screenshot_pro.R;

public class ServiceToggleButton extends LinearLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener
{
    private CardView card;
    private Button button;
    private PreferenceStore prefs;
    private InterstitialAd interstitialAd;
    private TriggersFragment fragment;
    /**
     * Passed with the permission request so the fragment can match the result; it is set only by
     * attachFragment.
     */
    private int requestCode;

    public ServiceToggleButton(Context context)
    {
        super(context);
        init();
    }

    public ServiceToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ServiceToggleButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Static so other code can set the stored state; attached buttons then pick up the change
     * through onSharedPreferenceChanged.
     */
    public static void saveServiceState(final Context context, final boolean enabled)
    {
        new PreferenceStore(context).put("PREF_SERVICE_ENABLED", enabled);
    }

    private void showInterstitial(final boolean enabled)
    {
        // Shown only when stopping, and only if an ad was created and has finished loading.
        // interstitialAd stays null when loadInterstitial skipped loading.
        if (!enabled && interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    public static boolean isServiceEnabled(final Context context)
    {
        return new PreferenceStore(context).get("PREF_SERVICE_ENABLED", false);
    }

    private void loadInterstitial()
    {
        // An ad loads only when the app is not pro and the device is rooted; if either check
        // fails, interstitialAd stays null.
        boolean loadAd = true;

        if (CaptureScreenshotApplication.isProVersion(getContext()))
        {
            loadAd = false;
        }
        else
        {
            boolean rooted = new DeviceRootedPreference(getContext()).getValue();
            if (!rooted)
            {
                loadAd = false;
            }
        }

        if (loadAd)
        {
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getInterstitialAdUnitId());
            AdRequest.Builder builder = AdRequests.newRequestBuilder();
            builder.addNetworkExtras(createFlurryExtras());
            interstitialAd.loadAd(builder.build());
        }
    }

    /**
     * Storing comes first, which also triggers the listener repaint when the view is attached.
     * updateButton repaints directly as well, so the button changes even while the listener is not
     * registered.
     */
    final void applyState(final boolean enabled)
    {
        ServiceToggleButton.saveServiceState(getContext(), enabled);
        updateButton(enabled);
        showInterstitial(enabled);
    }

    private FlurryAdapterExtras createFlurryExtras()
    {
        FlurryAdapterExtras flurryExtras = new FlurryAdapterExtras();
        flurryExtras.setAdSpace("Interstitial Stop Service");
        flurryExtras.setLogEnabled(true);
        return flurryExtras;
    }

    private void updateButton(final boolean enabled)
    {
        int bg = enabled ? ThemeColors.getAccentColor(getContext()) : ThemeColors.getDefaultColor(getContext());
        card.setCardBackgroundColor(bg);
        button.setText(enabled ? R.string.stop_service : R.string.start_service);
    }

    private void init()
    {
        if (isInEditMode())
        {
            return;
        }
        prefs = new PreferenceStore(getContext());

        inflateButton();
        loadInterstitial();
    }

    private void inflateButton()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root layout parameters from the layout file are
        // dropped. They are replaced with match-width, wrap-height parameters before the view is
        // added.
        View view = inflater.inflate(R.layout.view_service_toggle, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The layout's root must be a CardView, or this cast fails.
        card = (CardView) view;
        button = (Button) view.findViewById(R.id.btn_start_stop);
        button.setTypeface(Typefaces.getRegular(getContext()));
        addView(view);

        // Set initial state
        updateButton(ServiceToggleButton.isServiceEnabled(getContext()));
        button.setOnClickListener(this);
    }

    private String getInterstitialAdUnitId()
    {
        // Picks the ad unit by package name: the package in this check gets its own unit, and any
        // other package gets the default one.
        if (getContext().getPackageName().equals("com.appdoodle.tools."
                + "capturescreenplus"))
        {
            return getContext().getString(R.string.interstitial_ad_stop_service_plus);
        }
        else
        {
            return getContext().getString(R.string.interstitial_ad_service_stop);
        }
    }

    private boolean hasStoragePermission()
    {
        return OverlayPermissions.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestStoragePermission()
    {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        fragment.requestPermissions(permissions, requestCode);
    }

    public void onToggleClicked()
    {
        final boolean enabled = ServiceToggleButton.isServiceEnabled(getContext());

        // Starting needs at least one enabled trigger; stopping skips this check.
        if (!enabled && !ServiceTriggerPreference.isAnyTriggerEnabled(getContext()))
        {
            MessageUtils.showMessage(getContext(), getContext().getString(R.string.plz_select_one_trigger));
            return;
        }

        // Without storage permission nothing is toggled. The request uses the fragment and
        // requestCode from attachFragment.
        if (!hasStoragePermission())
        {
            requestStoragePermission();
            return;
        }

        boolean rooted = new DeviceRootedPreference(getContext()).getValue();
        // A listener is used only when starting on a non-rooted device. In that case the state is
        // saved only once the service reports that it started, so a failed start leaves the stored
        // state off. In every other case the state is applied right after the toggle call.
        final ServiceStateListener listener = !enabled && !rooted ? new ServiceStateListener()
        {
            @Override
            public void onServiceStateChanged(boolean started)
            {
                if (enabled != started)
                {
                    applyState(!enabled);
                }
            }
        } : null;

        ScreenshotHelper.toggleService(getContext(), !enabled, !enabled && !rooted, false, listener);

        if (listener == null)
        {
            applyState(!enabled);
        }

        // The event is named from the state before the click, so enabled being true logs a stop.
        AnalyticsLogger.getInstance(getContext()).logCustomEvent(
                enabled ? "stop_screenshot_service" : "start_screenshot_service");
    }

    public void attachFragment(final TriggersFragment fragment, final int requestCode)
    {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        prefs.register(this);
    }

    @Override
    public void onClick(View v)
    {
        onToggleClicked();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        prefs.unregister(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (key.equals("PREF_SERVICE_ENABLED"))
        {
            // Reads the new value from the changed preferences, defaulting to false when the key
            // was removed.
            updateButton(sharedPreferences.getBoolean(key, false));
        }
    }
}
