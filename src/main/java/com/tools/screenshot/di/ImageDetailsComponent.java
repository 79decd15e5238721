/*
 * Wires the providers that inject an ImageDetailsActivity. A context and a container view come
 * from the builder's holders, and the banner text is derived from the context. Both feed the ad
 * loader provider, which goes to the activity's members injector. inject delegates to that
 * injector, and because no provider caches, each injection builds a fresh loader.
 */
package com.tools.screenshot.di;

import android.content.Context;
import android.view.ViewGroup;

import ab.androidcommons.ads.BannerAdLoader;

import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivityInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageDetailsComponent implements ImageDetailsInjector {
  private Provider<Context> contextProvider;
  private Provider<ViewGroup> viewGroupProvider;
  private Provider<String> bannerTextProvider;
  private Provider<BannerAdLoader> createAdViewProvider;
  private MembersInjector<ImageDetailsActivity> imageDetailsActivityMembersInjector;

  ImageDetailsComponent(ImageDetailsComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ImageDetailsComponentBuilder builder() {
    return new ImageDetailsComponentBuilder();
  }

  private void initialize(final ImageDetailsComponentBuilder builder) {

    // Order matters: each provider must be created before the next provider that takes it as an
    // argument, or null would be passed in.
    this.contextProvider = ContextProvider.create(builder.contextModule);

    this.viewGroupProvider = ViewGroupProvider.create(builder.viewGroupModule);

    this.bannerTextProvider = BannerTextProvider.create(builder.adViewModule, contextProvider);

    this.createAdViewProvider =
        AdViewProvider.create(
            builder.adViewModule, contextProvider, bannerTextProvider, viewGroupProvider);

    this.imageDetailsActivityMembersInjector =
        ImageDetailsActivityInjector.create(createAdViewProvider);
  }

  @Override
  public void inject(ImageDetailsActivity imageDetailsActivity) {
    imageDetailsActivityMembersInjector.injectMembers(imageDetailsActivity);
  }
}
