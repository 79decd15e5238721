/*
 * Shows the after-capture settings screen. It has three toggle rows for vibrate, play sound and
 * display message, each backed by a preference object linked to a checkbox, plus a native ad
 * outside pro builds. onViewCreated creates the preferences, binds views, links each checkbox to
 * its preference, tints the icons and starts the ad load, and the row click handlers then toggle
 * the preferences. The order matters because both the preference objects and the bound views must
 * exist before bindCheckBox and the handlers run.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.util.ThemeColors;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.settings.DisplayMessagePreference;
import com.tools.screenshot.ui.settings.PlaySoundPreference;
import com.tools.screenshot.ui.settings.VibratePreference;
import com.tools.screenshot_pro.R;

public class AfterCaptureSettingsFragment extends Fragment {

    /**
     * Null until onViewCreated. The click handlers cannot fire earlier, because bind attaches
     * their listeners later in that same method.
     */
    private VibratePreference vibrateSetting;
    private PlaySoundPreference playSoundSetting;
    private DisplayMessagePreference displayMessageSetting;

    @Bind(R.id.icon_vibrate)
    ImageView mIconVibrate;

    @Bind(R.id.vibrate_value)
    CheckBox mValueVibrate;

    @Bind(R.id.icon_play_sound)
    ImageView mIconPlaySound;

    @Bind(R.id.play_sound_value)
    CheckBox mValuePlaySound;

    @Bind(R.id.icon_display_message)
    ImageView mIconDisplayMessage;

    @Bind(R.id.display_message_value)
    CheckBox mValueDisplayMessage;

    /**
     * Chooses the ad settings string by package: plus packages get the _plus variant and all
     * others get the default one.
     */
    private String getNativeAdSettingsText() {
        final String nativeAdSettings;
        if (CaptureScreenshotApplication.isPlusPackage(getContext())) {
            nativeAdSettings = getString(R.string.facebook_native_ad_settings_plus);
        } else {
            nativeAdSettings = getString(R.string.facebook_native_ad_settings);
        }
        return nativeAdSettings;
    }

    private void loadNativeAd(View view) {
        // Pro builds skip the ad entirely and leave the native_ad layout untouched. Otherwise a
        // new holder is created on each call, so every onViewCreated starts a fresh load.
        if (!CaptureScreenshotApplication.isProVersion(getContext())) {
            final View nativeAdLayout = view.findViewById(R.id.native_ad);
            NativeAdHolder nativeAdHolder = new NativeAdHolder(getContext(), getNativeAdSettingsText());
            nativeAdHolder.setViewProvider(new NativeAdViews(this, nativeAdLayout));
            nativeAdHolder.loadAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_after_capture_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vibrateSetting = new VibratePreference(getContext());
        playSoundSetting = new PlaySoundPreference(getContext());
        displayMessageSetting = new DisplayMessagePreference(getContext());

        // Must run after the preferences are created and before bindCheckBox, which receives the
        // bound checkboxes; before this call the CheckBox fields are null.
        ButterKnife.bind(this, view);

        vibrateSetting.bindCheckBox(mValueVibrate);
        playSoundSetting.bindCheckBox(mValuePlaySound);
        displayMessageSetting.bindCheckBox(mValueDisplayMessage);

        // Read once and shared by all three icons, unlike the about screen, which looks it up per
        // icon.
        int themeColor = ThemeColors.getPrimaryColor(getContext());

        mIconVibrate.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_vibration).color(themeColor));
        mIconPlaySound.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_speaker).color(themeColor));
        mIconDisplayMessage.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_message).color(themeColor));

        loadNativeAd(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.vibrate)
    public void toggleVibrateSetting() {
        // Changes the stored preference; the checkbox was linked to this preference by
        // bindCheckBox in onViewCreated.
        vibrateSetting.toggle();
    }

    @OnClick(R.id.play_sound)
    public void togglePlaySoundSetting() {
        playSoundSetting.toggle();
    }

    @OnClick(R.id.display_message)
    public void toggleDisplayMessageSetting() {
        displayMessageSetting.toggle();
    }

    /**
     * Gives the ad holder views inside the native_ad layout, looked up by id on every call. The
     * whole layout is returned as the clickable area.
     */
    static class NativeAdViews extends EmptyNativeAdViewProvider {
        final AfterCaptureSettingsFragment fragment;

        final View nativeAdLayout;

        NativeAdViews(AfterCaptureSettingsFragment fragment, View nativeAdLayout) {
            this.fragment = fragment;
            this.nativeAdLayout = nativeAdLayout;
        }

        @Override
        public ImageView getAdChoicesView() {
            // The casts assume the layout declares these ids as ImageView or TextView;
            // findViewById returns null for an id it cannot find.
            return (ImageView)this.nativeAdLayout.findViewById(R.id.native_ad_choices_icon);
        }

        @Override
        public View getClickableView() {
            return this.nativeAdLayout;
        }

        @Override
        public TextView getCallToActionView() {
            return (TextView)this.nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        }

        @Override
        public ImageView getIconView() {
            return (ImageView)this.nativeAdLayout.findViewById(R.id.native_ad_icon);
        }

        @Override
        public TextView getTitleView() {
            return (TextView)this.nativeAdLayout.findViewById(R.id.native_ad_title);
        }
    }
}
