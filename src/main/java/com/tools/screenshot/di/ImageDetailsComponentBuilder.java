/*
 * Collects the modules for ImageDetailsComponent. The context and view group holders are required,
 * and the ad view factory is optional with a default. build() checks all of this before it
 * constructs the component.
 */
package com.tools.screenshot.di;

import dagger.internal.Preconditions;

public final class ImageDetailsComponentBuilder {
  ContextHolder contextModule;
  AdViewFactory adViewModule;
  ViewGroupHolder viewGroupModule;

  /**
   * Package-private; get instances from ImageDetailsComponent.builder().
   */
  ImageDetailsComponentBuilder() {}

  public ImageDetailsInjector build() {
    if (contextModule == null) {
      throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
    }
    if (viewGroupModule == null) {
      throw new IllegalStateException(ViewGroupHolder.class.getCanonicalName() + " must be set");
    }
    if (adViewModule == null) {
      // Created here when it was not set, since AdViewFactory needs no arguments.
      this.adViewModule = new AdViewFactory();
    }
    return new ImageDetailsComponent(this);
  }

  public ImageDetailsComponentBuilder setContextModule(ContextHolder contextModule) {
    // A null module is rejected here with a NullPointerException, so build() only sees null for
    // modules that were never set.
    this.contextModule = Preconditions.checkNotNull(contextModule);
    return this;
  }

  public ImageDetailsComponentBuilder setAdViewModule(AdViewFactory adViewModule) {
    this.adViewModule = Preconditions.checkNotNull(adViewModule);
    return this;
  }

  public ImageDetailsComponentBuilder setViewGroupModule(ViewGroupHolder viewGroupModule) {
    this.viewGroupModule = Preconditions.checkNotNull(viewGroupModule);
    return this;
  }
}
