/*
 * A factory that returns the ViewGroup stored in a ViewGroupHolder on every get(). It throws a
 * NullPointerException with the message below if the holder contains null.
 */
package com.tools.screenshot.di;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewGroupProvider implements Factory<ViewGroup> {
  private final ViewGroupHolder module;

  public ViewGroupProvider(ViewGroupHolder module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ViewGroup get() {
    return Preconditions.checkNotNull(
        module.getViewGroup(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewGroup> create(ViewGroupHolder module) {
    return new ViewGroupProvider(module);
  }
}
