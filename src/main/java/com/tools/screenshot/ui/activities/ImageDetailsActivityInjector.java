package com.tools.screenshot.ui.activities;

import ab.androidcommons.ads.BannerAdLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageDetailsActivityInjector implements MembersInjector<ImageDetailsActivity> {
  private final Provider<BannerAdLoader> analyticsProvider;

  public ImageDetailsActivityInjector(Provider<BannerAdLoader> analyticsProvider) {  
    // Checked only when assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ImageDetailsActivity> create(Provider<BannerAdLoader> analyticsProvider) {  
    return new ImageDetailsActivityInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ImageDetailsActivity instance) {  
    // Fails fast with a message rather than writing into a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = analyticsProvider.get();
  }
}
