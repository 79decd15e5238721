package com.tools.screenshot.ui.fragments;

import ab.androidcommons.util.OverlayPermissions;

import android.view.View;

class TriggersFragment$1 implements View.OnClickListener {
    final TriggersFragment fragment;

    TriggersFragment$1(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Read before bindToggle, because bindToggle flips the setting.
        boolean wasEnabled = this.fragment.overlaySetting.isOverlayEnabled();
        this.fragment.bindToggle(this.fragment.overlaySetting, this.fragment.mOverlayButton, this);
        // The negation of wasEnabled, meaning this click turned the overlay on.
        boolean turnedOn = wasEnabled ^ true;
        if (turnedOn)
        {
            // turning the overlay on needs the draw-over-other-apps permission
            if (!OverlayPermissions.canDrawOverlays(this.fragment.getContext())) {
                // The setting is already on when the dialog appears. Choosing ignore leaves it on
                // without the permission.
                this.fragment.showPermissionDialog();
            }
        }
        else {
            TriggersFragment.logger.log("turned off overlay setting");
        }
    }
}
