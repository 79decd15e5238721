/*
 * Shows the capture delay and auto-start settings with icons in the primary color, and hands their
 * state to a DelayPicker and an AutoStartPreference created fresh for each view. The delay row
 * appears only when DeviceRootedPreference reports a rooted device. Clicks on the rows, wired by
 * the binder, call show on the picker or toggle on the preference. The delay value text goes to
 * the picker as its summary view, and the checkbox goes to the preference. Unless the app is the
 * pro version, a native ad is loaded into the layout's ad slot.
 */
package com.tools.screenshot.ui.fragments;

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
import com.joanzapata.iconify.fonts.SimpleLineIconsIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.settings.AutoStartPreference;
import com.tools.screenshot.ui.settings.DelayPicker;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot_pro.R;
import ab.androidcommons.util.ThemeColors;

public class BeforeCaptureSettingsFragment extends Fragment {

  @Bind(R.id.screenshot_delay) View mScreenshotDelay;
  @Bind(R.id.icon_screenshot_delay) ImageView mIconDelay;
  @Bind(R.id.screenshot_delay_value) TextView mValueScreenshotDelay;
  @Bind(R.id.icon_auto_start) ImageView mIconAutoStart;
  @Bind(R.id.auto_start_value) CheckBox mValueAutoStart;

  /**
   * Both are created in onViewCreated and are null before it, so the click handlers rely on the
   * view having been created.
   */
  private AutoStartPreference autoStartToggle;
  private DelayPicker delayPicker;

  private String getAdTitle() {
    return CaptureScreenshotApplication.isPlusPackage(getContext()) ?
        getString(R.string.facebook_native_ad_settings_plus) : getString(R.string.facebook_native_ad_settings);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_before_capture_settings, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Created before binding, so they exist by the time a bound click can reach them.
    delayPicker = new DelayPicker(getContext());
    autoStartToggle = new AutoStartPreference(getContext());

    ButterKnife.bind(this, view);

    boolean isDeviceRooted = new DeviceRootedPreference(getContext()).getValue();
    // GONE rather than INVISIBLE, so the hidden delay row takes no space.
    mScreenshotDelay.setVisibility(isDeviceRooted ? View.VISIBLE : View.GONE);

    // Hands the bound views to the settings objects, which is why this comes after the bind call.
    delayPicker.setSummaryView(mValueScreenshotDelay);
    autoStartToggle.bindCheckBox(mValueAutoStart);

    int primaryColor = ThemeColors.getPrimaryColor(getContext());
    mIconAutoStart.setImageDrawable(new IconDrawable(getContext(), SimpleLineIconsIcons.icon_control_start)
        .color(primaryColor));
    mIconDelay.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_timer).color(primaryColor));

    loadNativeAd(view);
  }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

  private void loadNativeAd(final View view) {
    // Pro builds return before any ad lookup or load.
    if (CaptureScreenshotApplication.isProVersion(getContext())) {
      return;
    }

    View adView = view.findViewById(R.id.native_ad);

    NativeAdHolder nativeAdHolder = new NativeAdHolder(getContext(), getAdTitle());

    nativeAdHolder.setViewProvider(new NativeAdViews(this, adView));

    nativeAdHolder.loadAd();
  }

  /**
   * Reached only when the delay row is visible, which means on a rooted device, since a GONE view
   * gets no clicks.
   */
  @OnClick(R.id.screenshot_delay)
  public void setScreenshotDelay() {
    delayPicker.show();
  }

  @OnClick(R.id.auto_start)
  public void toggleAutoStart() {
    autoStartToggle.toggle();
  }

  /**
   * Finds the ad's icon, title, call-to-action and choices views by id within adView; the whole
   * slot is the clickable view.
   */
  static class NativeAdViews extends EmptyNativeAdViewProvider {
    final BeforeCaptureSettingsFragment fragment;
    final View adView;

    NativeAdViews(BeforeCaptureSettingsFragment fragment, View adView) {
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
