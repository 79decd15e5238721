/*
 * Settings row for the floating overlay button that previews its size and opacity on an image view
 * and saves both to preferences. onFinishInflate binds the preview, applies the stored values and
 * positions two seek bars to match them. Only releasing a seek bar changes anything:
 * onStopTrackingTouch resizes or re-colours the preview, stores the value and restarts the
 * service. Both setters clamp their input before storing, so the values saved here never fall
 * below their minimums.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.util.DimensionUtils;
import ab.androidcommons.util.ThemeColors;
import ab.androidcommons.util.ViewUtils;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot_pro.R;

public class OverlaySettingView extends BaseRootedSettingView implements SeekBar.OnSeekBarChangeListener
{
    @Bind(R.id.iv_overlay)
    ImageView mImageView;

    /**
     * Clamps the value to at least 20 percent and converts it to an alpha from 0 to 255. For
     * example, 50 gives round(127.5) = 128, and 10 is raised to 20, giving 51. The clamped percent
     * is what gets stored.
     */
    private void setOverlayOpacity(int percent)
    {
        final double minPercent = 20D;
        percent = (int) (percent < minPercent ? minPercent : percent);
        int progress = Math.round(percent / 100F * 255F);

        int defaultColor = ThemeColors.getDefaultColor(getContext());
        int showColor = ColorUtils.setAlphaComponent(defaultColor, progress);
        ViewUtils.setBackground(mImageView, showColor);
        final PreferenceStore prefs = new PreferenceStore(getContext());
        prefs.put("PREF_OVERLAY_BUTTON_OPACITY", percent);
    }

    /**
     * Raises sizes below 24 dp to 24 and applies the value as both width and height in pixels. It
     * stores the value truncated to whole dp, so 37.6 dp is stored as 37.
     */
    private void setOverlaySize(float dp)
    {
        dp = dp < 24 ? 24 : dp;
        final ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        final int px = (int) DimensionUtils.dpToPx(dp, getContext());
        params.width = params.height = px;
        mImageView.setLayoutParams(params);
        final PreferenceStore prefs = new PreferenceStore(getContext());
        prefs.put("PREF_OVERLAY_BUTTON_SIZE", (int) dp);
    }

    public OverlaySettingView(final Context context)
    {
        super(context);
    }

    public OverlaySettingView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OverlaySettingView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public OverlaySettingView(final Context context, final AttributeSet attrs,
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
        // Binding must come before the setters below, which dereference mImageView.
        ButterKnife.bind(this, this);
        mImageView = (ImageView) findViewById(R.id.iv_overlay);
        mImageView.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_camera).colorRes(R.color.white));

        final PreferenceStore prefs = new PreferenceStore(getContext());
        final int defaultDp = 48;
        // The default is 48 dp, which the size bar shows as progress round(48 / 80 * 100) = 60.
        int overlaySize = prefs.get("PREF_OVERLAY_BUTTON_SIZE", defaultDp);
        setOverlaySize(overlaySize);
        final int defaultOpacity = 100;
        int overlayOpacity = prefs.get("PREF_OVERLAY_BUTTON_OPACITY", defaultOpacity);
        setOverlayOpacity(overlayOpacity);

        final SeekBar mOpacity = (SeekBar) findViewById(R.id.sb_opacity);
        // Progress and listeners are set in code here, and onProgressChanged is empty, so
        // restoring the bars saves nothing.
        mOpacity.setProgress(overlayOpacity);
        mOpacity.setOnSeekBarChangeListener(this);
        final SeekBar mSize = (SeekBar) findViewById(R.id.sb_size);
        final float maxDp = 80F;
        // The size bar runs in percent of 80 dp; onStopTrackingTouch applies the inverse of this
        // mapping.
        mSize.setProgress(Math.round(overlaySize / maxDp * 100F));
        mSize.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        final int progress = seekBar.getProgress();
        int id = seekBar.getId();
        AnalyticsLogger analytics = AnalyticsLogger.getInstance(getContext());

        if (id == R.id.sb_size)
        {
            final float maxDp = 80F;
            // Example: progress 60 gives 48 dp. Progress 10 gives 8 dp, which setOverlaySize
            // raises to 24, while the analytics event still reports 8.0.
            final float dp = progress / 100F * maxDp;
            setOverlaySize(dp);
            analytics.logCustomEvent("setting_changed",
                    AnalyticsParam.of("setting", "overlay_button_size"), AnalyticsParam.of("new_size", String.valueOf(dp)));
        }
        else if (id == R.id.sb_opacity)
        {
            // The opacity bar's progress is used directly as a percent, with values under 20
            // raised inside setOverlayOpacity.
            setOverlayOpacity(progress);
            analytics.logCustomEvent("setting_changed",
                    AnalyticsParam.of("setting", "overlay_button_opacity"),
                    AnalyticsParam.of("new_value", String.valueOf(progress)));
        }

        // Runs after either bar is released, once the new value has been stored.
        ScreenshotHelper.restartService(getContext());
    }
}
