/*
 * Shows the screen of screenshot triggers and keeps each panel's text in step with the preference
 * it controls. onViewCreated binds the views, ties the service toggle to this fragment with
 * request code 1, starts ad loading and sets up the panels; the overlay, notification and shake
 * panels are set up only when DeviceRootedPreference is true and are removed otherwise. Each
 * toggle click goes through bindToggle, which flips the stored value and rewrites the subtitle and
 * button label. Ads fall back in a chain: a native ad through NativeAdHolder, then on its error a
 * Google native express ad, then on that failure a house ad.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.ads.NativeAdLoader;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.ui.preference.BooleanPreference;
import ab.androidcommons.ui.widgets.PanelContent;
import ab.androidcommons.util.IntentHelper;
import ab.androidcommons.util.OverlayPermissions;
import ab.androidcommons.util.ShareHelper;
import ab.androidcommons.util.ThemeColors;
import ab.androidcommons.util.ViewUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.settings.ComboButtonPreference;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.NotificationTriggerPreference;
import com.tools.screenshot.ui.settings.OverlayButtonPreference;
import com.tools.screenshot.ui.settings.ShakePreference;
import com.tools.screenshot.ui.settings.SilentScreenshotPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

public class TriggersFragment extends Fragment {
    /**
     * Static so that the nested listener classes can log through TriggersFragment.logger.
     */
    static final Logger logger = new Logger(TriggersFragment.class.getSimpleName());
    /**
     * Set only by setupOverlayButton, which onViewCreated calls only on the rooted branch, so it
     * stays null otherwise; OverlayToggleListener and onActivityResult read it.
     */
    OverlayButtonPreference overlaySetting;
    @Bind(R.id.scroll_view)
    NestedScrollView mScrollView;
    @Bind(R.id.service_toggle)
    ServiceToggleButton mServiceToggleButton;
    /**
     * The same overlay_button panel that setupOverlayButton looks up by id; onActivityResult and
     * OverlayToggleListener update it through this field.
     */
    @Bind(R.id.overlay_button) PanelContent mOverlayButton;

    /**
     * Container that NativeAdLoader fills with the Google native express ad.
     */
    @Bind(R.id.ad_parent)
    LinearLayout mGoogleNativeAdParent;
    /**
     * Root view of the native ad. It is detached in the pro version and when falling back to the
     * Google ad, and it is re-added to mContainer for the house ad.
     */
    @Bind(R.id.native_ad)
    LinearLayout mNativeAd;
    @Bind(R.id.native_ad_title)
    TextView mNativeAdTitle;
    @Bind(R.id.native_ad_call_to_action)
    TextView mNativeAdCallToAction;
    @Bind(R.id.native_ad_choices_icon)
    ImageView mNativeAdChoicesIcon;
    /**
     * Stays null unless loadGoogleNativeAd has run, which is why each lifecycle method checks it
     * before pausing, resuming or destroying.
     */
    private NativeExpressAdView adView;

    @Bind(R.id.main_container) LinearLayoutCompat mContainer;

    /**
     * One instance is shared by setupOverlayButton, onActivityResult and bindToggle, so the
     * overlay button keeps the same handler after every relabel.
     */
    private View.OnClickListener overlayClickListener = new OverlayToggleListener(this);

    /**
     * Fills the dialog_need_permission layout with the permission name and the reason. Only the
     * positive button acts, through GivePermissionListener; the negative button has no listener
     * and just dismisses the dialog.
     */
    final void showPermissionDialog() {
        View dialogContent = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_need_permission, null);
        TextView permission = (TextView) dialogContent.findViewById(R.id.tv_permission);
        permission.setText(getString(R.string.draw_over_other_apps));
        TextView message = (TextView) dialogContent.findViewById(R.id.tv_reason);
        message.setText(R.string.enabling_overlay_button_trigger);

        new AlertDialog.Builder(getContext())
                .setIcon(new IconDrawable(
                        getContext(), IoniconsIcons.ion_pull_request))
                .setTitle(getString(R.string.need_permission))
                .setView(dialogContent)
                .setPositiveButton(getString(R.string.give_permission),
                        new GivePermissionListener(this))
                .setNegativeButton(getString(R.string.ignore), null)
                .create()
                .show();
    }

    /** Loads the native ad, or removes its view in the pro version. */
    private void loadNativeAd() {
        // The pro check decides the whole path: in the pro version no ad request is made at all.
        if (CaptureScreenshotApplication.isProVersion(getContext())) {
            ViewUtils.removeFromParent(mNativeAd);
        } else {
            // The title and call-to-action show placeholder strings while the request is pending.
            mNativeAdTitle.setText(getString(R.string.loading));
            mNativeAdCallToAction.setText(getString(R.string.ad));

            NativeAdHolder holder = new NativeAdHolder(getContext(), getNativeAdText());
            // NativeAdViews hands the holder this fragment's bound views, so they must already be
            // bound; onViewCreated ensures this by calling ButterKnife.bind before loadNativeAd.
            holder.setViewProvider(new NativeAdViews(this));

            // An error from this request starts the Google fallback through
            // NativeAdListener.onError.
            holder.setAdListener(new NativeAdListener(this));
            holder.loadAd();
        }
    }

    /** Shows a house ad for the recorder app in the native ad's place. */
    final void showHouseAd() {
        // When shouldShowPromo is false nothing is shown. Because loadGoogleNativeAd already
        // detached mNativeAd, the view then stays out of the layout.
        if (ShareHelper.shouldShowPromo(getContext())) {
            mNativeAd.setOnClickListener(new HouseAdClickListener(this));

            mNativeAdTitle.setText(getString(R.string.high_quality_recorder));
            mNativeAdCallToAction.setText(getString(R.string.install));
            mNativeAdChoicesIcon.setImageDrawable(new IconDrawable(getContext(),
                    MaterialIcons.md_keyboard_voice)
                    .color(ThemeColors.getPrimaryColor(getContext()))
                    .sizeDp(32));
            // Detaching first is needed because addView throws if the view still has a parent. It
            // also makes this call work whether or not the view was already removed.
            ViewUtils.removeFromParent(mNativeAd);

            // Index 2 puts the ad as the third child of mContainer, so the container must already
            // hold at least two children or addView throws.
            mContainer.addView(mNativeAd, 2);
        }
    }

    final void openRecorderApp() {
        // Opens the store listing for the recorder package through IntentHelper.
        IntentHelper.openPlayStore(getContext(), "com.appdoodle.tools.callandvoicerecorder");
    }


    private String getNativeAdText() {
        // Only this exact package name gets the plus string; every other package gets
        // native_ad_triggers.
        if (getContext().getPackageName().equals("com.appdoodle.tools.capturescreenplus")) {
            return getString(R.string.native_ad_triggers_plus);
        }
        return getString(R.string.native_ad_triggers);
    }

    /**
     * Loads a Google native express ad in place of the native ad.
     */
    final void loadGoogleNativeAd() {
        // The native ad view is detached so that the Google ad, placed in mGoogleNativeAdParent,
        // takes its place.
        ViewUtils.removeFromParent(mNativeAd);
        // AdSize.FULL_WIDTH with a height of 100 asks for an ad as wide as its container and 100
        // dp tall.
        NativeAdLoader loader = new NativeAdLoader(getContext(), getGoogleNativeAdText(),
                new AdSize(AdSize.FULL_WIDTH, 100), mGoogleNativeAdParent);
        // The loader's result is cast and kept so that the lifecycle methods can manage it. A
        // failure goes to GoogleNativeAdListener, which falls back to the house ad.
        adView = (NativeExpressAdView) loader.loadAd(new GoogleNativeAdListener(this));
    }

    private String getGoogleNativeAdText() {
        // Unlike getNativeAdText, this decides through isPlusPackage rather than by comparing the
        // package name directly.
        if (CaptureScreenshotApplication.isPlusPackage(getContext())) {
            return getString(R.string.google_native_ad_triggers_plus);
        }
        return getString(R.string.google_native_ad_triggers);
    }


    /**
     * Takes no parameters, so the fragment is created without an arguments Bundle.
     */
    public static TriggersFragment newInstance() {
        return new TriggersFragment();
    }


    // flips the setting and updates the panel's subtitle and button text
    void bindToggle(final BooleanPreference setting, final PanelContent panelContent,
                     View.OnClickListener clickListener) {
        // The value is toggled before it is read, so isNewValue is the value after the click. For
        // example, a setting that was false becomes true; the subtitle then reads on and the
        // button reads turn off.
        setting.toggle();
        boolean isNewValue = setting.getValue();
        setToggleText(panelContent, isNewValue);
        // The caller's own listener is passed back in, so the button keeps the same handler after
        // its label is rewritten.
        panelContent.setPositiveButton((isNewValue ? getString(R.string.turn_off) : getString(R.string.turn_on)),
                clickListener);
    }

    /**
     * Sets only the button label from the current value and attaches a ToggleListener; callers set
     * the subtitle separately through setToggleText.
     */
    private void bindToggleLabel(final PanelContent button,
                                 final BooleanPreference setting, final String name) {
        button.setPositiveButton((setting.getValue() ? getString(R.string.turn_off) : getString(R.string.turn_on)),
                new ToggleListener(this, setting, button));
    }

    /**
     * The subtitle states the current value, while the button label uses the opposite wording:
     * turn off when the value is on.
     */
    private void setToggleText(PanelContent button, boolean isNewValue) {
        button.setSubtitle(isNewValue ? getString(R.string.on) : getString(R.string.off));
    }


    private void setupButtonsCombo(View rootLayout) {
        // add help text
        TextView textView = (TextView) rootLayout.findViewById(R.id.trigger_steps);
        // The steps text comes from ScreenshotHelper and is set whatever the combo setting's value
        // is.
        textView.setText(ScreenshotHelper.createTriggerSteps(getContext()));
        // Each setup method creates its own preference object. The listener keeps that object, so
        // every click on the panel reads and writes through it.
        ComboButtonPreference setting = new ComboButtonPreference(getContext());

        final PanelContent buttonsCombo = (PanelContent) rootLayout.findViewById(R.id.buttons_combo);
        buttonsCombo.setTitle(getString(R.string.buttons_combo));
        setToggleText(buttonsCombo, setting.getValue());
        bindToggleLabel(buttonsCombo, setting,  "Buttons combo");

        // On each panel, the negative button opens that trigger's tutorial and the positive button
        // is the toggle.
        buttonsCombo.setNegativeButton(getString(R.string.watch_video_tutorial), new ButtonsComboTutorialListener(this));
    }

    private void setupOverlayButton(View rootLayout) {
        final PanelContent overlayButton = (PanelContent) rootLayout.findViewById(R.id.overlay_button);
        overlayButton.setTitle(getString(R.string.overlay_button));

        // Kept in a field, unlike the preferences in the other setup methods, because
        // OverlayToggleListener and onActivityResult read it later.
        overlaySetting = new OverlayButtonPreference(getContext());

        // The subtitle and the label both read isOverlayEnabled, and onActivityResult repeats
        // these same two steps after the permission screen.
        setToggleText(overlayButton, overlaySetting.isOverlayEnabled());
        // The shared overlayClickListener is used instead of a ToggleListener, so that a click can
        // also check the overlay permission.
        overlayButton.setPositiveButton(
                overlaySetting.isOverlayEnabled() ? getString(R.string.turn_off) : getString(R.string.turn_on),
                overlayClickListener);

        overlayButton.setNegativeButton(getString(R.string.watch_video_tutorial), new OverlayButtonTutorialListener(this));
    }

    private void setupNotificationToggle(View rootView) {
        final PanelContent notification = (PanelContent) rootView.findViewById(R.id.notification);
        notification.setTitle(getString(R.string.notification));

        // The setting's starting value fills the subtitle and label; later clicks go through
        // ToggleListener.
        NotificationTriggerPreference setting = new NotificationTriggerPreference(getContext());
        setToggleText(notification, setting.getValue());
        bindToggleLabel(notification, setting, "Notification");

        notification.setNegativeButton(getString(R.string.watch_video_tutorial),
                new NotificationTutorialListener(this));
    }

    private void setupShakeDeviceToggle(View rootView) {
        final PanelContent shakeDevice = (PanelContent) rootView.findViewById(R.id.shake_device);
        shakeDevice.setTitle(getString(R.string.shake_device));

        // Set up the same way as the notification panel, with its own preference object.
        ShakePreference setting = new ShakePreference(getContext());
        setToggleText(shakeDevice, setting.getValue());
        bindToggleLabel(shakeDevice, setting, "Shake device");

        shakeDevice.setNegativeButton(getString(R.string.watch_video_tutorial),
                new ShakeDeviceTutorialListener(this));
    }

    /**
     * toggle for setting whether or not to open the screenshot after it has been taken
     * @param rootView root view to find the button
     */
    private void setupSaveSilentlyToggle(View rootView) {
        // The hint, the subtitle and the listener all share this one preference object.
        final SilentScreenshotPreference setting = new SilentScreenshotPreference(getContext());

        final TextView hintText = ((TextView) rootView.findViewById(R.id.save_silently_hint));
        // The hint must use the same mapping as SaveSilentlyToggleListener, or the text will
        // disagree after a toggle.
        hintText.setText(setting.getValue() ? getString(R.string.screenshot_will_not_open)
                : getString(R.string.screenshot_will_open));

        final PanelContent saveSilently = (PanelContent) rootView.findViewById(R.id.save_silently);
        saveSilently.setTitle(getString(R.string.save_silently));
        setToggleText(saveSilently, setting.getValue());
        // A SaveSilentlyToggleListener is used instead of a ToggleListener so that the hint text
        // changes together with the toggle.
        saveSilently.setPositiveButton((setting.getValue() ? getString(R.string.turn_off) : getString(R.string.turn_on)),
                new SaveSilentlyToggleListener(this, setting, saveSilently, hintText));

        saveSilently.setNegativeButton(getString(R.string.watch_video_tutorial), new SaveSilentlyTutorialListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_triggers, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the one GivePermissionListener uses, is handled; any other code is
        // ignored.
        switch (requestCode) {
            case 2:
                // returned from permission screen
                setToggleText(mOverlayButton, overlaySetting.isOverlayEnabled());
                // The subtitle and label are rebuilt from isOverlayEnabled whether or not the
                // permission was granted; resultCode is never read.
                mOverlayButton.setPositiveButton((overlaySetting.isOverlayEnabled()
                                ? getString(R.string.turn_off)
                                : getString(R.string.turn_on)),
                                overlayClickListener);
                // A granted permission lets a running service show the overlay button.
                ScreenshotHelper.restartService(getContext());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides the outcome, so any further permission in the same request
        // is not checked.
        switch (requestCode) {
            // This matches the code given to attachFragment in onViewCreated.
            case 1:
                // returned from prompting the user to allow the storage permission
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // permission was granted
                    mServiceToggleButton.onToggleClicked();
                } else {
                    // Any other outcome, including an empty result array, is only logged.
                    logger.log("storage permission not granted");
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of the setup below, since loadNativeAd and the listeners
        // use the bound fields.
        ButterKnife.bind(this, view);
        // sets listener for handling whether the permissions needed to enable the service have been granted
        mServiceToggleButton.attachFragment(this, 1);

        loadNativeAd();
        setupButtonsCombo(view);
        setupSaveSilentlyToggle(view);
        // Without a true DeviceRootedPreference the three panels are removed from the layout.
        // overlaySetting then stays null, and mOverlayButton still refers to the detached view.
        if (!new DeviceRootedPreference(getContext()).getValue()){
            ViewUtils.removeFromParent(view.findViewById(R.id.overlay_button));
            ViewUtils.removeFromParent(view.findViewById(R.id.notification));
            ViewUtils.removeFromParent(view.findViewById(R.id.shake_device));
        } else {
            setupOverlayButton(view);
            setupNotificationToggle(view);
            setupShakeDeviceToggle(view);
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds nothing beyond the superclass call.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ad after super.onResume(), and only when the fallback has created it.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the ad before super.onPause(), which is the reverse of the order in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the ad before super.onDestroy(). adView is not cleared afterwards.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Click handler for the overlay panel; it holds the fragment to reach overlaySetting and
     * mOverlayButton.
     */
    static class OverlayToggleListener implements View.OnClickListener {
        final TriggersFragment fragment;

        OverlayToggleListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            // The old value is read before bindToggle flips it, because the permission check
            // applies only when the overlay goes from off to on.
            boolean wasEnabled = this.fragment.overlaySetting.isOverlayEnabled();
            this.fragment.bindToggle(this.fragment.overlaySetting, this.fragment.mOverlayButton, this);
            if (!wasEnabled)
            {
                // turning the overlay on needs the draw-over-other-apps permission
                if (!OverlayPermissions.canDrawOverlays(this.fragment.getContext())) {
                    // By this point the setting is already on; the dialog only asks for the
                    // permission and does not undo the toggle if the user ignores it.
                    this.fragment.showPermissionDialog();
                }
            }
            else {
                TriggersFragment.logger.log("turned off overlay setting");
            }
        }
    }

    /**
     * Overrides four view getters so that NativeAdHolder draws into this fragment's bound ad
     * views; any other getters come from EmptyNativeAdViewProvider.
     */
    static class NativeAdViews extends EmptyNativeAdViewProvider {
        final TriggersFragment fragment;

        NativeAdViews(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public TextView getTitleView(){ return this.fragment.mNativeAdTitle; }

        @Override
        public TextView getCallToActionView(){ return this.fragment.mNativeAdCallToAction; }

        @Override
        public View getClickableView(){ return this.fragment.mNativeAd; }

        @Override
        public ImageView getAdChoicesView(){ return this.fragment.mNativeAdChoicesIcon; }
    }

    /**
     * Only clicks and errors are acted on; a loaded ad needs no handling here.
     */
    static class NativeAdListener implements AdListener {
        final TriggersFragment fragment;

        NativeAdListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAdLoaded(Ad ad) {}

        @Override
        public void onAdClicked(Ad ad)
        {
            // Logs the click as an ad_click event tagged with the native_ad source and this
            // screen.
            AnalyticsLogger.getInstance(this.fragment.getContext()).logCustomEvent("ad_click", AnalyticsParam.of("native_ad", "triggers"));
        }

        @Override
        public void onError(Ad ad, AdError adError)
        {
            // Continues the fallback only while getActivity() is non-null and isAdded() is true,
            // otherwise only logs.
            if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()))
            {
                // Starts the second step of the ad chain, the Google native express ad.
                this.fragment.loadGoogleNativeAd();
            }
            else
            {
                TriggersFragment.logger.log("triggers fragment has been detached");
            }
        }
    }

    /**
     * Registered only by showHouseAd; it opens the store page and then logs the click.
     */
    static class HouseAdClickListener implements View.OnClickListener {
        final TriggersFragment fragment;

        HouseAdClickListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            this.fragment.openRecorderApp();
            AnalyticsLogger.getInstance(this.fragment.getContext()).logCustomEvent("ad_click", AnalyticsParam.of("house_ad", "ab_call_and_voice_recorder"));
        }
    }

    /**
     * Extends the Google ads listener class, so only the failure callback is overridden and the
     * other callbacks keep the base behaviour.
     */
    static class GoogleNativeAdListener extends com.google.android.gms.ads.AdListener {
        final TriggersFragment fragment;

        GoogleNativeAdListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            // Same attachment check as NativeAdListener.onError, since showHouseAd calls
            // getContext and getString, and getString throws when no activity is attached.
            if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()))
            {
                this.fragment.showHouseAd();
            }
            else
            {
                TriggersFragment.logger.log("triggers fragment is detached");
            }
        }
    }

    /**
     * Each tutorial listener opens its video link and logs a tutorial-begin event tagged with the
     * trigger it explains.
     */
    static class ButtonsComboTutorialListener implements View.OnClickListener {
        final TriggersFragment fragment;

        ButtonsComboTutorialListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/krvT85kYHY8");
            AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("trigger", "buttons_combo"));
        }
    }

    static class OverlayButtonTutorialListener implements View.OnClickListener {
        final TriggersFragment fragment;

        OverlayButtonTutorialListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/xvOHWvo49nE");
            AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("trigger", "overlay_button"));
        }
    }

    /**
     * Dialog handler for the give-permission button.
     */
    static class GivePermissionListener implements DialogInterface.OnClickListener {
        final TriggersFragment fragment;

        GivePermissionListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Request code 2 brings the result back to onActivityResult, which relabels the
            // overlay panel.
            OverlayPermissions.requestOverlayPermission(this.fragment, 2);
        }
    }

    static class NotificationTutorialListener implements View.OnClickListener {
        final TriggersFragment fragment;

        NotificationTutorialListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/WiNcAc5xbnc");
            AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("trigger", "notification"));
        }
    }

    static class ShakeDeviceTutorialListener implements View.OnClickListener {
        final TriggersFragment fragment;

        ShakeDeviceTutorialListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/GjGUE6bYUIM");
            AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("trigger", "shake_device"));
        }
    }

    /**
     * Also keeps the hint TextView, so that a click updates the hint in the same step as the
     * toggle.
     */
    static class SaveSilentlyToggleListener implements View.OnClickListener
    {
        final TriggersFragment fragment;
        final SilentScreenshotPreference setting;
        final PanelContent saveSilently;
        final TextView hintText;

        SaveSilentlyToggleListener(TriggersFragment fragment, SilentScreenshotPreference setting, PanelContent saveSilently, TextView hintText)
        {
            this.fragment = fragment;
            this.setting = setting;
            this.saveSilently = saveSilently;
            this.hintText = hintText;
        }

        @Override
        public void onClick(View view)
        {
            // bindToggle flips the value first, so silent below holds the new value.
            this.fragment.bindToggle(this.setting, this.saveSilently, this);
            boolean silent = this.setting.getValue();
            int textId;
            // For example, turning save silently on makes silent true, so the hint reads
            // screenshot_will_not_open.
            if (silent) {
                textId = R.string.screenshot_will_not_open;
            } else {
                textId = R.string.screenshot_will_open;
            }
            this.hintText.setText(this.fragment.getString(textId));
        }
    }

    static class SaveSilentlyTutorialListener implements View.OnClickListener {
        final TriggersFragment fragment;

        SaveSilentlyTutorialListener(TriggersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/CcNFxPc9fTI");
            // Tagged as a setting rather than a trigger, unlike the other tutorial events.
            AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("setting", "save_silently"));
        }
    }

    /**
     * Generic toggle used by the combo, notification and shake panels. It passes itself to
     * bindToggle, so the button keeps this listener after its label is rewritten.
     */
    static class ToggleListener implements View.OnClickListener {
        final TriggersFragment fragment;
        final BooleanPreference setting;
        final PanelContent button;

        ToggleListener(TriggersFragment fragment, BooleanPreference setting, PanelContent button) {
            this.fragment = fragment;
            this.setting = setting;
            this.button = button;
        }

        @Override
        public void onClick(View view)
        {
            this.fragment.bindToggle(this.setting, this.button, this);
        }
    }
}
