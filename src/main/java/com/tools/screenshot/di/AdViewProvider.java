/*
 * A factory that builds a BannerAdLoader on each get() by pulling a context, a unit id and a
 * container from their providers and passing them to AdViewFactory.createAdView. Nothing is
 * cached, so every call creates a new loader and asks each provider again.
 */
package com.tools.screenshot.di;

import android.content.Context;
import android.view.ViewGroup;

import ab.androidcommons.ads.BannerAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AdViewProvider implements Factory<BannerAdLoader> {
  private final AdViewFactory module;
  private final Provider<Context> contextProvider;
  private final Provider<String> unitProvider;
  private final Provider<ViewGroup> viewGroupProvider;

  public AdViewProvider(
      AdViewFactory module,
      Provider<Context> contextProvider,
      Provider<String> unitProvider,
      Provider<ViewGroup> viewGroupProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is
    // accepted here.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert unitProvider != null;
    this.unitProvider = unitProvider;
    assert viewGroupProvider != null;
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public BannerAdLoader get() {
    // A null loader from the factory method throws a NullPointerException carrying this message
    // instead of being injected.
    return Preconditions.checkNotNull(
        module.createAdView(contextProvider.get(), unitProvider.get(), viewGroupProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BannerAdLoader> create(
      AdViewFactory module,
      Provider<Context> contextProvider,
      Provider<String> unitProvider,
      Provider<ViewGroup> viewGroupProvider) {
    return new AdViewProvider(module, contextProvider, unitProvider, viewGroupProvider);
  }
}
