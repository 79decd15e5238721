/*
 * Settings row with a seek bar for the shake threshold, stored as PREF_SHAKE_THRESHOLD. The bar
 * ranges from 0 to 3000 and starts at the stored value or 1500. Only releasing the bar saves, with
 * values under 500 raised to 500, and a service restart follows.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.prefs.PreferenceStore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot_pro.R;

public class ShakeSettingView extends BaseRootedSettingView implements SeekBar.OnSeekBarChangeListener
{
    public ShakeSettingView(final Context context)
    {
        super(context);
    }

    public ShakeSettingView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ShakeSettingView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ShakeSettingView(final Context context, final AttributeSet attrs,
                            final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDeviceRooted()
    {
        // Nothing
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        SeekBar mShakeSensitivity = (SeekBar) findViewById(R.id.sb_shake_threshold);
        // The max must be set before setProgress; otherwise a stored value above the SeekBar
        // default max of 100 would be cut down to that max.
        mShakeSensitivity.setMax(3000);
        int sensitivity = new PreferenceStore(getContext()).get("PREF_SHAKE_THRESHOLD", 3000 / 2);
        mShakeSensitivity.setProgress(sensitivity);
        // The listener is attached after the initial progress is set, and the progress callbacks
        // are empty anyway.
        mShakeSensitivity.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        final int threshold = seekBar.getProgress();

        // Example: releasing the bar at 320 snaps it to 500.
        if (threshold < 500)
        {
            seekBar.setProgress(500);
        }

        PreferenceStore prefs = new PreferenceStore(getContext());
        // Reads the bar again rather than threshold, so the snapped value of 500 is what gets
        // stored.
        prefs.put("PREF_SHAKE_THRESHOLD", seekBar.getProgress());

        ScreenshotHelper.restartService(getContext());
    }
}
