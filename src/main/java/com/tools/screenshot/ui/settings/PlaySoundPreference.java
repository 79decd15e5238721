/*
 * Boolean setting stored under PREF_PLAY_SOUND_SETTING, off by default, with the default given as
 * the text form of false.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

public class PlaySoundPreference extends BooleanPreference {

    public PlaySoundPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_PLAY_SOUND_SETTING";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(false);
    }
}
