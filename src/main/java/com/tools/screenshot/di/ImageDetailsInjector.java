/*
 * Contract for filling an ImageDetailsActivity's injected members, implemented by
 * ImageDetailsComponent.
 */
package com.tools.screenshot.di;

import com.tools.screenshot.ui.activities.ImageDetailsActivity;

public interface ImageDetailsInjector {
  void inject(ImageDetailsActivity imageDetailsActivity);
}
