/*
 * Shows the notification priority setting as one row: an icon tinted with the theme's primary
 * color, a value text kept up to date by NotificationPriorityPreference, and a click handler that
 * opens that preference's picker. All setup happens in onViewCreated, where the preference is
 * created before ButterKnife binds the views and the click handler, and the summary view is
 * attached only after binding. When the app is not the pro version, a native ad block inside the
 * same layout is also filled and loaded.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.util.ThemeColors;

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
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.settings.NotificationPriorityPreference;
import com.tools.screenshot_pro.R;

public class NotificationSettingsFragment extends Fragment {
    @Bind(R.id.icon_notification_priority) ImageView mIconNotificationPriority;
    @Bind(R.id.notification_priority_value) TextView mValueNotificationPriority;

    /**
     * Created in onViewCreated before binding; chooseNotificationPriority dereferences it, which
     * is only reachable once bind has attached the click listener.
     */
    private NotificationPriorityPreference priorityPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        priorityPicker = new NotificationPriorityPreference(getActivity());

        // Fills the @Bind fields and attaches the click listener; the fields are null before this
        // call, so the summary view and icon setup below must follow it.
        ButterKnife.bind(this, view);

        priorityPicker.setSummaryView(mValueNotificationPriority);

        // One primary color is read from the activity's theme and used to tint the icon drawable.
        final int themeColor = ThemeColors.getPrimaryColor(getActivity());

        mIconNotificationPriority.setImageDrawable(new IconDrawable(getActivity(), MaterialIcons.md_notifications)
                .color(themeColor));

        loadNativeAd(view);
    }

    @OnClick(R.id.notification_priority)
    public void chooseNotificationPriority() {
        priorityPicker.show();
    }

    /**
     * Does nothing for the pro version. Otherwise the provider looks up each ad view inside the
     * native_ad container when asked, and loadAd is called only after the provider is set.
     */
    private void loadNativeAd(final View rootView) {
        if (!CaptureScreenshotApplication.isProVersion(getActivity())) {
            final View nativeAdView = rootView.findViewById(R.id.native_ad);

            NativeAdHolder holder = new NativeAdHolder(getActivity(), getNativeAdSettingsText());

            // Supplies the icon, title, call-to-action and ad choices views; the whole container
            // is handed out as the clickable view.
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
     * Chooses the settings text given to the ad holder: the plus string when the app runs as the
     * plus package, the regular string otherwise.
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
