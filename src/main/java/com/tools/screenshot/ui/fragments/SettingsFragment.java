/*
 * A settings menu fragment whose six rows each open their own settings screen, with row icons
 * tinted in the theme's primary color and a native ad loaded into the layout unless the build is
 * the pro version. When the appearance screen returns RESULT_OK, the fragment passes that result
 * up and closes its host activity. The static helpers run the feedback after a screenshot: a
 * toast, a vibration, then either a silent notification or the image details screen, followed by a
 * click sound. Each of these steps is gated by its own user preference, which is read at the
 * moment it runs.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.audio.SoundPlayer;
import ab.androidcommons.util.ThemeColors;
import ab.androidcommons.h.media.MediaStoreUriProvider;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.notification.NotificationBuilder;
import com.tools.screenshot.ui.activities.AboutActivity;
import com.tools.screenshot.ui.activities.AfterCaptureSettingsActivity;
import com.tools.screenshot.ui.activities.AppearanceSettingsActivity;
import com.tools.screenshot.ui.activities.BeforeCaptureSettingsActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.NotificationSettingsActivity;
import com.tools.screenshot.ui.activities.SaveSettingsActivity;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.settings.DisplayMessagePreference;
import com.tools.screenshot.ui.settings.PlaySoundPreference;
import com.tools.screenshot.ui.settings.SilentScreenshotPreference;
import com.tools.screenshot.ui.settings.VibratePreference;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SettingsFragment extends Fragment {

    /**
     * Static so that the static screenshot helpers can use it; applySettings logs here when it
     * gets a null argument.
     */
    private static final Logger log = new Logger(SettingsFragment.class.getSimpleName());

    /**
     * Request code passed to startActivityForResult for the appearance screen; onActivityResult
     * matches against it.
     */
    private static final int REQUEST_APPEARANCE_SETTINGS = 1;

    /**
     * The icon fields are null until ButterKnife.bind runs in onViewCreated, so nothing may touch
     * them before then.
     */
    @Bind(R.id.icon_save_settings)
    ImageView mIconSaveSettings;

    @Bind(R.id.icon_before_capture)
    ImageView mIconBeforeCapture;

    @Bind(R.id.icon_after_capture)
    ImageView mIconAfterCapture;

    @Bind(R.id.icon_appearance)
    ImageView mIconAppearance;

    @Bind(R.id.icon_notification)
    ImageView mIconNotification;

    @Bind(R.id.icon_about)
    ImageView mIconAbout;

    /**
     * Android recreates fragments by reflection, so a public no-argument constructor has to exist.
     */
    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the appearance request is handled; results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_APPEARANCE_SETTINGS:
                // A cancelled or other result leaves the host activity open.
                if (resultCode == Activity.RESULT_OK) {
                    // Passes RESULT_OK up to whoever started the host activity, then closes it.
                    finishWithOk();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to come before the icon setup below, because it is what fills in the bound ImageView
        // fields.
        ButterKnife.bind(this, view);
        // The color is resolved once from the view's theme and reused for all six icons.
        int color = ThemeColors.getPrimaryColor(view.getContext());
        mIconSaveSettings.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_save).color(color));
        mIconBeforeCapture.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_navigate_before).color(color));
        mIconAfterCapture.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_navigate_next).color(color));
        mIconAppearance.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_style).color(color));
        mIconNotification.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_notifications).color(color));
        mIconAbout.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_info).color(color));
        // Runs after binding and icon setup; it searches the inflated view for the ad container.
        loadNativeAd(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * ButterKnife.bind wires this and the other click handlers; each one starts a screen and then
     * logs an analytics item-list name.
     */
    @OnClick(R.id.about)
    public void showAboutScreen() {
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("about");
    }

    @OnClick(R.id.after_capture)
    public void showAfterCaptureSettings() {
        Intent intent = new Intent(getContext(), AfterCaptureSettingsActivity.class);
        startActivity(intent);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("after_capture_settings");
    }

    @OnClick(R.id.appearance)
    public void showAppearanceSettings() {
        Intent intent = new Intent(getContext(), AppearanceSettingsActivity.class);
        // This is the only screen started for a result, so it is the only one that can close the
        // host through onActivityResult.
        startActivityForResult(intent, REQUEST_APPEARANCE_SETTINGS);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("appearance_settings");
    }

    @OnClick(R.id.before_capture)
    public void showBeforeCaptureSettings() {
        Intent intent = new Intent(getContext(), BeforeCaptureSettingsActivity.class);
        startActivity(intent);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("before_capture_settings");
    }

    @OnClick(R.id.notification)
    public void showNotificationSettings() {
        Intent intent = new Intent(getContext(), NotificationSettingsActivity.class);
        startActivity(intent);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("notification_settings");
    }

    @OnClick(R.id.save_settings)
    public void showSaveSettings() {
        Intent intent = new Intent(getContext(), SaveSettingsActivity.class);
        startActivity(intent);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("save_settings");
    }

    /**
     * The ad button label depends on whether the installed package is the plus variant.
     */
    private String getNativeAdButtonText() {
        boolean isPlus = CaptureScreenshotApplication.isPlusPackage(getContext());
        return isPlus ? getString(R.string.facebook_native_ad_settings_plus) :
                getString(R.string.facebook_native_ad_settings);
    }

    /**
     * The result has to be set before finish so that the caller receives RESULT_OK instead of the
     * default cancelled result.
     */
    private void finishWithOk() {
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * A null context or screenshot is logged and nothing else happens. Otherwise the toast and
     * vibration always run, and then either a notification is posted (silent mode) or the image
     * details screen opens. intentFlags are only forwarded on the non-silent path.
     */
    public static void applySettings(Context context, final File screenshot, final Integer intentFlags) {
        if (context == null || screenshot == null) {
            log.error("applySettings(): either context is null or screenshot is empty");
            return;
        }
        // Each of these two calls checks its own preference, so either one may do nothing.
        SettingsFragment.showSavedToast(context);
        SettingsFragment.vibrate(context);

        SilentScreenshotPreference silentScreenshot = new SilentScreenshotPreference(context);
        // The silent preference decides between a notification and opening the viewer; the toast
        // and vibration above have already run either way.
        if (silentScreenshot.getValue()) {
            Notification notification = new NotificationBuilder(context)
                    .withFile(true, screenshot)
                    .build();

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed notification id means a newer silent screenshot replaces the earlier
            // notification instead of adding another one.
            manager.notify(2, notification);
        } else {
            ImageDetailsActivity.start(context, 1, screenshot, intentFlags);
        }
    }

    /**
     * In the pro version the ad container is left untouched.
     */
    private void loadNativeAd(View containerView) {
        if (!CaptureScreenshotApplication.isProVersion(getContext())) {
            // The ad container is the root for every child lookup below and is also the whole
            // clickable area of the ad.
            final View view = containerView.findViewById(R.id.native_ad);
            final NativeAdHolder holder = new NativeAdHolder(getContext(), getNativeAdButtonText());
            // Each getter looks up its view inside the container again every time it is called;
            // nothing is cached.
            holder.setViewProvider(new EmptyNativeAdViewProvider() {
                @Override
                public ImageView getIconView() {
                    return (ImageView) view.findViewById(R.id.native_ad_icon);
                }

                @Override
                public TextView getTitleView() {
                    return (TextView) view.findViewById(R.id.native_ad_title);
                }

                @Override
                public TextView getCallToActionView() {
                    return (TextView) view.findViewById(R.id.native_ad_call_to_action);
                }

                @Override
                public View getClickableView() {
                    return view;
                }

                @Override
                public ImageView getAdChoicesView() {
                    return (ImageView) view.findViewById(R.id.native_ad_choices_icon);
                }
            });
            holder.loadAd();
        }
    }

    /**
     * Posting to the main looper lets this run from any thread, including a capture thread. The
     * display-message preference is read only when the runnable runs, not when this method is
     * called.
     */
    public static void showSavedToast(final Context context) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayMessagePreference displayMessage =
                                new DisplayMessagePreference(context);
                        if (displayMessage.getValue()) {
                            Toast.makeText(context, context.getString(R.string.screenshot_saved),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Order: the file is registered with the media store first, then the feedback and notification
     * or viewer run, then the click sound, and last the event. Used for screenshots this app
     * captured itself; intentFlags go to the image details screen.
     */
    public static void onScreenshotTaken(Context context, File screenshot, Integer intentFlags) {
        MediaStoreUriProvider mediaStoreUriProvider = new MediaStoreUriProvider(context);
        mediaStoreUriProvider.insertFile(screenshot);

        applySettings(context, screenshot, intentFlags);
        // This runs even when applySettings returned early because of a null screenshot, so a
        // non-null context can still produce the click without any other feedback.
        playClickSound(context);

        // Publish the new screenshot on the default event bus
        EventBus.getDefault().post(new ScreenshotEvent().withFile(screenshot));
    }

    /**
     * For screenshots the system saved and the watcher found: they are already in the media store
     * and the caller has posted the event, so only the feedback and the click sound run here.
     */
    public static void onScreenshotObserved(Context context, File screenshot, Integer intentFlags) {
        applySettings(context, screenshot, intentFlags);
        // Like onScreenshotTaken, this plays the click even when applySettings has skipped all
        // feedback for a null argument.
        playClickSound(context);
    }

    private static void playClickSound(Context context) {
        // A new preference object is built on every call, so a setting changed between screenshots
        // takes effect on the next capture.
        PlaySoundPreference playSound = new PlaySoundPreference(context);
        if (playSound.getValue()) {
            SoundPlayer.play(context, R.raw.click);
        }
    }

    private static void vibrate(final Context context) {
        VibratePreference vibrate = new VibratePreference(context);
        // When the preference is off, the vibrator service is never requested.
        if (vibrate.getValue()) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 100 milliseconds.
            v.vibrate(100);
        }
    }
}
