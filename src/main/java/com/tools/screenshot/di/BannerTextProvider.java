/*
 * A factory that asks AdViewFactory for the banner text on each get(), using the context its
 * provider returns at that moment. ImageDetailsComponent passes this provider into the unit id
 * slot of AdViewProvider.
 */
package com.tools.screenshot.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BannerTextProvider implements Factory<String> {
  private final AdViewFactory module;
  private final Provider<Context> contextProvider;

  public BannerTextProvider(AdViewFactory module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // A null string throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getBannerText(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      AdViewFactory module, Provider<Context> contextProvider) {
    return new BannerTextProvider(module, contextProvider);
  }
}
