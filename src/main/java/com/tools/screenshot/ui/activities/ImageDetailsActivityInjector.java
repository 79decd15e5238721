package com.tools.screenshot.ui.activities;

import ab.androidcommons.ads.BannerAdLoader;

public final class ImageDetailsActivityInjector implements a.a_2<ImageDetailsActivity> {
  private final b.a.a_2<BannerAdLoader> analyticsProvider;

  public ImageDetailsActivityInjector(b.a.a_2<BannerAdLoader> analyticsProvider) {  
    // Checked only when assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static a.a_2<ImageDetailsActivity> create(b.a.a_2<BannerAdLoader> analyticsProvider) {  
    return new ImageDetailsActivityInjector(analyticsProvider);
  }

  @Override
  public void a(ImageDetailsActivity instance) {  
    // Fails fast with a message rather than writing into a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = analyticsProvider.b();
  }
}
