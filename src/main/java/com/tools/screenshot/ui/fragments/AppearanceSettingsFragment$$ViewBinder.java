/*
 * Binds the theme and language views of the settings layout into an AppearanceSettingsFragment and
 * sends clicks on the language and theme rows to its chooseLanguage and chooseTheme methods. bind
 * needs the inflated view and must run before those fields are read; unbind clears the four view
 * fields but leaves the click listeners on the views.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class AppearanceSettingsFragment$$ViewBinder<T extends AppearanceSettingsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView fails
    // when the view does not match the field's type, so a layout change breaks binding at once
    // rather than later.
    view = finder.findRequiredView(source, R.id.icon_theme, "field 'mIconTheme'");
    target.mIconTheme = finder.castView(view, R.id.icon_theme, "field 'mIconTheme'");
    view = finder.findRequiredView(source, R.id.theme_value, "field 'mValueTheme'");
    target.mValueTheme = finder.castView(view, R.id.theme_value, "field 'mValueTheme'");
    view = finder.findRequiredView(source, R.id.icon_language, "field 'mIconLanguage'");
    target.mIconLanguage = finder.castView(view, R.id.icon_language, "field 'mIconLanguage'");
    view = finder.findRequiredView(source, R.id.language_value, "field 'mValueLanguage'");
    target.mValueLanguage = finder.castView(view, R.id.language_value, "field 'mValueLanguage'");
    // The language and theme rows get a listener only; no field holds them.
    view = finder.findRequiredView(source, R.id.language, "method 'chooseLanguage'");
    view.setOnClickListener(new LanguageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.theme, "method 'chooseTheme'");
    view.setOnClickListener(new ThemeClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mIconTheme = null;
    target.mValueTheme = null;
    target.mIconLanguage = null;
    target.mValueLanguage = null;
  }

  /**
   * Debounced, so a quick repeat click on the row is dropped instead of opening the language
   * dialog twice.
   */
  static class LanguageClickListener extends DebouncingOnClickListener {
    final AppearanceSettingsFragment$$ViewBinder binder;
    final AppearanceSettingsFragment target;

    LanguageClickListener(AppearanceSettingsFragment$$ViewBinder binder, AppearanceSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.chooseLanguage();
    }
  }

  static class ThemeClickListener extends DebouncingOnClickListener {
    final AppearanceSettingsFragment$$ViewBinder binder;
    final AppearanceSettingsFragment target;

    ThemeClickListener(AppearanceSettingsFragment$$ViewBinder binder, AppearanceSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.chooseTheme();
    }
  }
}
