/*
 * Shows the screenshot save settings: the save folder and the image format, each as a row with a
 * tinted icon and a value text kept by its preference object. Tapping the folder row starts
 * SelectDirectoryActivity with request code 1, and onActivityResult writes the chosen directory
 * back into ImageSaveLocationPreference. The image format row is visible only when
 * DeviceRootedPreference reports true, and opens the format picker. onViewCreated creates both
 * preferences before ButterKnife binds the click handlers that use them; non-pro builds also load
 * a native ad into the layout.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.ui.activities.SelectDirectoryActivity;
import ab.androidcommons.util.ThemeColors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.ImageFormatPreference;
import com.tools.screenshot.ui.settings.ImageSaveLocationPreference;
import com.tools.screenshot_pro.R;

import java.io.File;

public class SaveSettingsFragment extends Fragment {
    /**
     * Tagged with the simple class name so warnings from this fragment can be told apart.
     */
    private static final Logger log = new Logger(SaveSettingsFragment.class.getSimpleName());

    /**
     * The whole image format row; unlike the other bound views, its visibility is switched on the
     * rooted flag.
     */
    @Bind(R.id.image_format) View mImageFormat;

    @Bind(R.id.icon_save_location) ImageView mIconSaveLocation;
    @Bind(R.id.save_location_value) TextView mValueSaveLocation;

    @Bind(R.id.icon_image_format) ImageView mIconImageFormat;
    @Bind(R.id.image_format_value) TextView mValueImageFormat;

    /**
     * Both preferences are created in onViewCreated and then used by the click handlers and
     * onActivityResult.
     */
    private ImageSaveLocationPreference saveLocationPreference;
    private ImageFormatPreference imageFormatPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_settings, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; results with any other code fall through the switch and
        // are ignored.
        switch (requestCode) {
            // request code used for SelectDirectoryActivity
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen path arrives in the EXTRA_DIR_NAME extra, is wrapped in a File
                    // and handed to the preference.
                    String dir = data.getStringExtra("EXTRA_DIR_NAME");
                    saveLocationPreference.setValue(new File(dir));
                } else {
                    // A cancelled or failed pick leaves the saved location as it was and is only
                    // logged.
                    log.warn("select directory returned not ok result");
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        saveLocationPreference = new ImageSaveLocationPreference(getActivity());
        imageFormatPreference = new ImageFormatPreference(getActivity());

        ButterKnife.bind(this, view);

        DeviceRootedPreference rootedPref = new DeviceRootedPreference(getActivity());

        // GONE rather than INVISIBLE, so the row takes no space at all when the rooted flag is
        // false.
        mImageFormat.setVisibility(rootedPref.getValue() ? View.VISIBLE : View.GONE);

        saveLocationPreference.setSummaryView(mValueSaveLocation);

        imageFormatPreference.setSummaryView(mValueImageFormat);

        final int themeColor = ThemeColors.getPrimaryColor(getActivity());

        // Both icons share the one primary color read above, so they match the theme.
        mIconImageFormat.setImageDrawable(new IconDrawable(getActivity(), MaterialCommunityIcons.mdi_file_image)
                .color(themeColor));

        mIconSaveLocation.setImageDrawable(new IconDrawable(getActivity(), MaterialIcons.md_folder)
                .color(themeColor));

        loadNativeAd(view);
    }

    @OnClick(R.id.save_location)
    public void selectSaveLocation() {
        // Opens the directory picker at the absolute path of the current save directory with
        // request code 1, which must match the case handled in onActivityResult.
        SelectDirectoryActivity.start(this, saveLocationPreference.getSaveDirectory().getAbsolutePath(), 1);

        // Logs an analytics event for the output directories list every time the picker is opened.
        AnalyticsLogger
                .getInstance(getActivity())
                .logViewItemList("output_directories");
    }

    @OnClick(R.id.image_format)
    public void chooseImageFormat() {
        imageFormatPreference.show();
    }

    /**
     * Skipped for the pro version; otherwise the provider finds the ad's views inside the
     * native_ad container and loadAd runs after the provider is set.
     */
    private void loadNativeAd(final View rootView) {
        if (!CaptureScreenshotApplication.isProVersion(getActivity())) {
            final View nativeAdView = rootView.findViewById(R.id.native_ad);

            NativeAdHolder holder = new NativeAdHolder(getActivity(), getNativeAdSettingsText());

            holder.setViewProvider(new EmptyNativeAdViewProvider() {
                @Override
                public ImageView getIconView() {
                    return (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                }

                @Override
                public TextView getTitleView() {
                    return (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                }

                @Override
                public TextView getCallToActionView() {
                    return (TextView) nativeAdView.findViewById(R.id.native_ad_call_to_action);
                }

                @Override
                public View getClickableView() {
                    return nativeAdView;
                }

                @Override
                public ImageView getAdChoicesView() {
                    return (ImageView) nativeAdView.findViewById(R.id.native_ad_choices_icon);
                }
            });

            holder.loadAd();
        }
    }

    /**
     * Picks the plus-package settings string when the app runs as the plus package, and the
     * regular string otherwise.
     */
    private String getNativeAdSettingsText() {
        if (CaptureScreenshotApplication.isPlusPackage(getActivity())) {
            return getString(R.string.facebook_native_ad_settings_plus);
        }
        else {
            return getString(R.string.facebook_native_ad_settings);
        }
    }
}
