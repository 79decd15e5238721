/*
 * Holds the container ViewGroup that ViewGroupProvider returns to the image details component.
 */
package com.tools.screenshot.di;

import android.view.ViewGroup;

public class ViewGroupHolder {
  private ViewGroup viewGroup;

  public ViewGroupHolder(ViewGroup viewGroup) {
    this.viewGroup = viewGroup;
  }

  ViewGroup getViewGroup() {
    return viewGroup;
  }
}
