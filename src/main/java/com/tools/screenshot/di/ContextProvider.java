/*
 * A factory that returns the Context stored in a ContextHolder on every get(). It throws a
 * NullPointerException if the holder was given null.
 */
package com.tools.screenshot.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final ContextHolder module;

  public ContextProvider(ContextHolder module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextHolder module) {
    return new ContextProvider(module);
  }
}
