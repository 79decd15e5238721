/*
 * Preference switch for the button-combo screenshot trigger. While the device is not rooted, every
 * attempt to uncheck it is undone and nothing is passed on. On a rooted device, checking it also
 * opens a dialog with the trigger steps before the change goes to PreferenceSwitch.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot_pro.R;

/**
 * Switch for "PREF_BUTTON_COMBO", which defaults to on. While isDeviceRooted() is false, it is
 * always forced back to checked.
 */
public class ButtonsComboSwitch extends PreferenceSwitch implements CompoundButton.OnCheckedChangeListener {
    /**
     * The only constructor; the listener is set up after the superclass has built the switch.
     */
    public ButtonsComboSwitch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setupListener();
    }

    private void setupListener() {
        // Layout previews skip both the forced check and the listener.
        if (!isInEditMode()) {
            // Forced before the listener is attached, so this initial setChecked does not pass
            // through onCheckedChanged.
            ensureChecked();
            setOnCheckedChangeListener(this);
        }
    }

    public void ensureChecked() {
        if (!isDeviceRooted()) {
            setChecked(true);
        }
    }

    /**
     * Reapplies the unrooted rule whenever the superclass reports a change in the rooted state.
     */
    @Override protected void onDeviceRootedChanged(final boolean value) {
        ensureChecked();
    }

    @Override protected String getPreferenceKey() {
        return "PREF_BUTTON_COMBO";
    }

    @Override protected String getTitle() {
        return getContext().getString(R.string.buttons_combo);
    }

    @Override protected boolean getPreferenceDefaultValue() {
        return true;
    }


    @Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (!isDeviceRooted()) {
            // setChecked(true) reenters this method with isChecked true, which then does nothing
            // further; super is never called in this unrooted branch.
            if (!isChecked) {
                setChecked(true);
            }
        } else {
            if (isChecked) {
                // Shows the steps from ScreenshotHelper in a dialog whose OK button only dismisses
                // it.
                final View dialogView = View.inflate(getContext(), R.layout.dialog_trigger_steps, null);
                final TextView tvSteps = (TextView) dialogView.findViewById(R.id.tv_trigger_steps);
                tvSteps.setText(ScreenshotHelper.createTriggerSteps(getContext()));

                final IconDrawable icon = new IconDrawable(getContext(), MaterialIcons.md_camera)
                        .colorRes(R.color.black);

                new AlertDialog.Builder(getContext())
                        .setIcon(icon)
                        .setTitle(getContext().getString(R.string.to_take_a_screenshot))
                        .setView(dialogView)
                        .setPositiveButton(getContext().getString(android.R.string.ok), null)
                        .create()
                        .show();
            }
            // Reached only on a rooted device, for both checking and unchecking.
            super.onCheckedChanged(buttonView, isChecked);
        }
    }
}
