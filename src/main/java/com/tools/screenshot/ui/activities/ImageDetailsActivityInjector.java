/*
 * Dagger members injector for ImageDetailsActivity: it holds a BannerAdLoader provider and, on
 * each injectMembers call, sets the activity's helper field from provider.get(); create is a
 * static factory returning the same injector.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.ads.BannerAdLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageDetailsActivityInjector implements MembersInjector<ImageDetailsActivity> {
  private final Provider<BannerAdLoader> helperProvider;

  public ImageDetailsActivityInjector(Provider<BannerAdLoader> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<ImageDetailsActivity> create(Provider<BannerAdLoader> helperProvider) {  
    return new ImageDetailsActivityInjector(helperProvider);
  }

  @Override
  public void injectMembers(ImageDetailsActivity instance) {  
    // Rejects a null target before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = helperProvider.get();
  }
}
