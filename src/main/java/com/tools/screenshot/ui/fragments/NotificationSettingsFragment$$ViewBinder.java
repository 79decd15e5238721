/*
 * Wires a NotificationSettingsFragment to its inflated layout: bind finds the icon and value views
 * by id, casts them into the fragment's fields, and puts a debounced click listener on the
 * priority row that calls chooseNotificationPriority. unbind clears only the two view fields, so
 * the listener stays on the row view.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class NotificationSettingsFragment$$ViewBinder<T extends NotificationSettingsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout missing any of these views cannot bind.
    view = finder.findRequiredView(source, R.id.icon_notification_priority, "field 'mIconNotificationPriority'");
    target.mIconNotificationPriority = finder.castView(view, R.id.icon_notification_priority, "field 'mIconNotificationPriority'");
    view = finder.findRequiredView(source, R.id.notification_priority_value, "field 'mValueNotificationPriority'");
    target.mValueNotificationPriority = finder.castView(view, R.id.notification_priority_value, "field 'mValueNotificationPriority'");
    view = finder.findRequiredView(source, R.id.notification_priority, "method 'chooseNotificationPriority'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseNotificationPriority();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIconNotificationPriority = null;
    target.mValueNotificationPriority = null;
  }
}
