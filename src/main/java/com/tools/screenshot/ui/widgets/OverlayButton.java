/*
 * The constructor does all the setup: it reads size and opacity, builds a tinted round camera icon
 * and adds it to the WindowManager at once, so constructing one shows it. remove takes it down
 * again. Clicks go to ScreenshotHelper, tagged as the overlay trigger.
 */
package com.tools.screenshot.ui.widgets;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.util.DimensionUtils;
import ab.androidcommons.util.ThemeColors;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ScreenshotHelper;

/**
 * Floating camera button drawn over other apps while the trigger service runs; a tap takes a
 * screenshot. Size (dp) and opacity (percent) come from the overlay settings.
 */
public class OverlayButton implements View.OnClickListener {

    /**
     * Trigger name passed along with each capture request from this button.
     */
    private static final String TRIGGER_OVERLAY_BUTTON = "Overlay Button";

    private final Context context;
    private final WindowManager windowManager;
    private ImageView button;

    public OverlayButton(Service service) {
        this.context = service;
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        PreferenceStore prefs = new PreferenceStore(service);
        // The default is 48 dp; at a density of 2 that is 96 px for both width and height.
        int sizePx = (int) DimensionUtils.dpToPx(prefs.get("PREF_OVERLAY_BUTTON_SIZE", 48), service);
        // Percent mapped to 0–255: the default 100 gives 255, and 50 gives round(127.5) = 128.
        int alpha = Math.round(prefs.get("PREF_OVERLAY_BUTTON_OPACITY", 100) / 100F * 255F);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ColorUtils.setAlphaComponent(ThemeColors.getDefaultColor(service), alpha));

        button = new ImageView(service);
        button.setImageDrawable(new IconDrawable(service, MaterialIcons.md_camera).color(Color.WHITE));
        button.setBackground(background);
        // A quarter of the size on each side: for 96 px that is 24 px, leaving a 48 px area for
        // the icon.
        button.setPadding(sizePx / 4, sizePx / 4, sizePx / 4, sizePx / 4);
        button.setOnClickListener(this);

        // Android O and later reject TYPE_PHONE for app overlays and require
        // TYPE_APPLICATION_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and the back button with the app underneath;
        // TRANSLUCENT lets the oval's alpha show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(sizePx, sizePx, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the middle of the screen's end edge.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(button, params);
    }

    @Override
    public void onClick(View v) {
        ScreenshotHelper.takeScreenshot(context, TRIGGER_OVERLAY_BUTTON);
    }

    /**
     * Takes the button off the screen; later calls do nothing.
     */
    public void remove() {
        if (button != null) {
            windowManager.removeView(button);
            button = null;
        }
    }
}
