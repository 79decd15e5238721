package com.tools.screenshot.ui.fragments;

import ab.androidcommons.util.OverlayPermissions;

import android.content.DialogInterface;

class TriggersFragment$8 implements DialogInterface.OnClickListener {
    final TriggersFragment fragment;

    TriggersFragment$8(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Code 2 must match the case in TriggersFragment.onActivityResult.
        OverlayPermissions.requestOverlayPermission(this.fragment, 2);
    }
}
