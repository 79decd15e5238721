/*
 * Supplies the banner ad loader and the banner text for the image details screen. The loader is
 * disabled in the pro version, and the text is chosen by whether the app is the plus package.
 */
package com.tools.screenshot.di;

import android.content.Context;
import android.view.ViewGroup;

import ab.androidcommons.ads.BannerAdLoader;

import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot_pro.R;

public class AdViewFactory {

  public AdViewFactory() {
  }

  private BannerAdLoader buildAdView(Context context, String unitId, ViewGroup layout) {
    BannerAdLoader view = new BannerAdLoader(context, unitId, layout);
    // No ads are loaded in the pro version.
    view.setDisabled(CaptureScreenshotApplication.isProVersion(context));
    return view;
  }

  public BannerAdLoader createAdView(Context context, String unitId, ViewGroup layout) {
    return buildAdView(context, unitId, layout);
  }

  public String getBannerText(Context context) {
    // The plus package gets its own string resource; every other package gets the regular one.
    if (CaptureScreenshotApplication.isPlusPackage(context)) {
      return context.getString(R.string.banner_ad_details_activity_plus);
    } else {
      return context.getString(R.string.banner_ad_details_activity);
    }
  }
}
