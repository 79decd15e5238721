/*
 * Shows the current app language and theme with icons tinted in the theme's primary color, and
 * lets the user change either one. The language row opens a locale dialog, and the theme row
 * starts SelectThemeActivity with request code 1. After a language pick, or a theme result of
 * RESULT_OK, finishWithResult sets RESULT_OK on the host activity and finishes it. The locale code
 * and name arrays are loaded once per view and shared by the first label, the dialog and its
 * listener. Unless the app is the pro version, a native ad is loaded into the layout's ad slot.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.ui.activities.SelectThemeActivity;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.ui.settings.LocaleUtils;
import ab.androidcommons.util.ThemeColors;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot_pro.R;

public class AppearanceSettingsFragment extends Fragment {

  /**
   * Filled from R.array.locales and R.array.languages in onViewCreated and null until then, so the
   * language click handler and dialog listener depend on that having run.
   */
  String[] localeCodes;
  String[] languageNames;
  @Bind(R.id.theme_value) TextView mValueTheme;
  @Bind(R.id.icon_theme) ImageView mIconTheme;
  @Bind(R.id.language_value) TextView mValueLanguage;
  @Bind(R.id.icon_language) ImageView mIconLanguage;

  /**
   * Picks the ad title string by whether the app runs as the plus package.
   */
  private String getAdTitle() {
    return CaptureScreenshotApplication.isPlusPackage(getContext()) ?
        getString(R.string.facebook_native_ad_settings_plus) : getString(R.string.facebook_native_ad_settings);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_appearance_settings, container, false);
  }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    localeCodes = getContext().getResources().getStringArray(R.array.locales);
    languageNames = getContext().getResources().getStringArray(R.array.languages);

    // Must come before the setText and setImageDrawable calls below, which would otherwise hit
    // null fields.
    ButterKnife.bind(this, view);


    mValueLanguage.setText(LocaleUtils.getLocaleName(getContext(), localeCodes, languageNames));
    mValueTheme.setText(ThemeColors.getThemeName(getContext()));

    int primaryColor = ThemeColors.getPrimaryColor(getContext());
    mIconLanguage.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_language)
        .color(primaryColor));
    mIconTheme.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_style)
        .color(primaryColor));

    loadNativeAd(view);
  }

  private void loadNativeAd(final View view) {
    // Pro builds skip the ad entirely, and the ad view stays as the layout defines it.
    if (CaptureScreenshotApplication.isProVersion(getContext())) {
      return;
    }

    View adView = view.findViewById(R.id.native_ad);

    NativeAdHolder nativeAdHolder = new NativeAdHolder(getContext(), getAdTitle());

    // The provider gives NativeAdHolder the child views of the ad slot to fill.
    nativeAdHolder.setViewProvider(new NativeAdViews(this, adView));

    nativeAdHolder.loadAd();
  }

  @OnClick(R.id.language)
  public void chooseLanguage() {
    LocaleUtils.showLocaleDialog(getContext(), localeCodes, languageNames, new LanguageChosenListener(this));
    AnalyticsLogger.getInstance(getContext()).logViewItemList("languages");
  }

  @OnClick(R.id.theme)
  public void chooseTheme() {
    // Request code 1 is matched in onActivityResult, which ignores any other code.
    startActivityForResult(new Intent(getContext(), SelectThemeActivity.class), 1);
    AnalyticsLogger.getInstance(getContext()).logViewItemList("themes");
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // A cancelled theme picker leaves both the label and the host activity as they are.
        if (resultCode == Activity.RESULT_OK) {
          mValueTheme.setText(ThemeColors.getThemeName(getContext()));
          finishWithResult();
        }
        break;
    }
  }

  /**
   * Finishes the host activity with RESULT_OK, which the activity that started it receives in its
   * own onActivityResult.
   */
  final void finishWithResult() {
    Activity activity = getActivity();
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  static class LanguageChosenListener implements DialogInterface.OnClickListener {
    final AppearanceSettingsFragment fragment;

    LanguageChosenListener(AppearanceSettingsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Ignores which; the label is read again from LocaleUtils against the stored arrays, and
      // then the host is finished.
      fragment.mValueLanguage.setText(LocaleUtils.getLocaleName(fragment.getContext(), fragment.localeCodes, fragment.languageNames));

      fragment.finishWithResult();
    }
  }

  /**
   * Supplies the ad's icon, title, call-to-action and choices views by id from inside adView, and
   * makes the whole slot the clickable view.
   */
  static class NativeAdViews extends EmptyNativeAdViewProvider {
    final AppearanceSettingsFragment fragment;
    final View adView;

    NativeAdViews(AppearanceSettingsFragment fragment, View adView) {
      this.fragment = fragment;
      this.adView = adView;
    }

    @Override
    public ImageView getIconView() {
      return (ImageView) adView.findViewById(R.id.native_ad_icon);
    }

    @Override
    public TextView getTitleView() {
      return (TextView) adView.findViewById(R.id.native_ad_title);
    }

    @Override
    public TextView getCallToActionView() {
      return (TextView) adView.findViewById(R.id.native_ad_call_to_action);
    }

    @Override
    public View getClickableView() {
      return adView;
    }

    @Override
    public ImageView getAdChoicesView() {
      return (ImageView) adView.findViewById(R.id.native_ad_choices_icon);
    }
  }
}
