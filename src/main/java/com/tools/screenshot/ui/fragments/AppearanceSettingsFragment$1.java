package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

import ab.androidcommons.ui.settings.LocaleUtils;

/**
 * Runs on a dialog click. It refreshes the shown language name, then finishes the host activity
 * with RESULT_OK.
 */
class AppearanceSettingsFragment$1 implements DialogInterface.OnClickListener {
  final AppearanceSettingsFragment fragment;

  AppearanceSettingsFragment$1(AppearanceSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.mValueLanguage.setText(LocaleUtils.getLocaleName(fragment.getContext(), fragment.localeCodes, fragment.languageNames));

    fragment.finishWithResult();
  }
}
