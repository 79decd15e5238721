/*
 * Holds the Context that ContextProvider returns to the image details component.
 */
package com.tools.screenshot.di;

import android.content.Context;

public class ContextHolder {
  private Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }

  Context getContext() {
    return context;
  }
}
