/*
 * Shows an about screen with share, rate, feedback and licenses rows plus a +1 button.
 * onViewCreated tints four row icons with the theme's primary color and then binds fields and
 * click handlers. onResume sets up or hides the +1 button depending on isPlayServicesAvailable,
 * and onActivityResult logs an analytics event when that button's request code comes back. Each
 * click handler opens a dialog or share action and then logs an analytics event.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.ui.dialogs.RateAppDialog;
import ab.androidcommons.util.InviteUtils;
import ab.androidcommons.util.LicenseDialogs;
import ab.androidcommons.util.ShareHelper;
import ab.androidcommons.util.ThemeColors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.plus.PlusOneButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot_pro.R;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class AboutFragment extends Fragment {

    @Bind(R.id.plus_one_button)
    PlusOneButton mPlusOneButton;

    private Notices createNotices() {
        Notices notices = new Notices();
        notices.addNotice(new Notice(
                "Simple Crop View",
                "https://github.com/amoreno/SimpleCropView",
                "Copyright (c) 2015 Alex Moreno",
                new MITLicense()));

        notices.addNotice(new Notice(
                "GPUImage for Android",
                "https://github.com/CyberAgent/android-gpuimage",
                "Copyright 2012 CyberAgent, Inc.",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Photo View",
                "https://github.com/dwhitfield/PhotoView",
                "Copyright 2011, 2012 Dana Whitfield",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Canvas View",
                "https://github.com/hmori/CanvasView",
                "Copyright (c) 2014 Haruto Mori (hmori)",
                new MITLicense()));

        notices.addNotice(new Notice(
                "Butter Knife",
                "http://sporter.example/butterknife/",
                "Copyright 2013 Sam Porter",
                new ApacheSoftwareLicense20()));

        return notices;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled and other codes fall through with no effect; the event is
        // logged whatever resultCode is.
        switch (requestCode) {
            // request code given to the +1 button in onResume()
            case 1:
                AnalyticsLogger.getInstance(getContext()).logCustomEvent("plus_one", AnalyticsParam.of("screen", "about"));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView icon_share = (ImageView) view.findViewById(R.id.icon_share);
        // All four icons get the same primary-color tint; only the icon glyph differs per row.
        icon_share.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_share).color(ThemeColors.getPrimaryColor(getContext())));

        ImageView icon_rate = (ImageView) view.findViewById(R.id.icon_rate);
        icon_rate.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_rate_review).color(ThemeColors.getPrimaryColor(getContext())));

        ImageView icon_feedback = (ImageView) view.findViewById(R.id.icon_feedback);
        icon_feedback.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_feedback).color(ThemeColors.getPrimaryColor(getContext())));

        ImageView icon_licenses = (ImageView) view.findViewById(R.id.icon_licenses);
        icon_licenses.setImageDrawable(new IconDrawable(getContext(), FontAwesomeIcons.fa_legal).color(ThemeColors.getPrimaryColor(getContext())));

        // mPlusOneButton and the click handlers exist only after this call. The icons above use
        // findViewById and do not depend on it. onResume() dereferences mPlusOneButton, so it relies on
        // this bind having run first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the button appears or hides if availability changes while
        // the fragment is paused.
        if (InviteUtils.isPlayServicesAvailable(getContext())) {
            // The request code 1 passed here must match the case in onActivityResult, or the +1
            // event is never logged. The URL is built from the running package name, so it follows
            // whichever package the app is installed as.
            mPlusOneButton.initialize(
                    "https://play.google.com/store/apps/details?id=" + getContext()
                            .getPackageName(),
                    1);
            mPlusOneButton.setVisibility(View.VISIBLE);
        } else {
            mPlusOneButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rate)
    public void rate() {
        // The event is logged right after show() returns, so it records that the dialog opened,
        // not that a rating was given.
        RateAppDialog.create(getContext(), MaterialIcons.md_camera).show();
        AnalyticsLogger.getInstance(getContext()).logViewItem("rate_app_dialog", "rate_app_dialog", "about");
    }

    @OnClick(R.id.feedback)
    public void sendFeedback() {
        ShareHelper.sendFeedback(getContext());
        AnalyticsLogger.getInstance(getContext()).logViewItem("send_feedback_dialog", "send_feedback_dialog", "about");
    }

    @OnClick(R.id.licenses)
    public void showLicenses() {
        // createNotices runs on each click, so the notice list is rebuilt instead of cached.
        LicenseDialogs.showLicenses(getContext(), createNotices());
        AnalyticsLogger.getInstance(getContext()).logViewItemList("licenses");
    }

    @OnClick(R.id.share)
    public void share() {
        // Logging runs as soon as shareText returns, whatever the user then does with the share.
        ShareHelper.shareText(getContext(), getString(R.string.best_screenshot_app), null);
        AnalyticsLogger.getInstance(getContext()).logViewItemList("share_app", AnalyticsParam.of("screen", "about"));
    }

}
