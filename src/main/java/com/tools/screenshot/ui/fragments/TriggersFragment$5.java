package com.tools.screenshot.ui.fragments;

import com.google.android.gms.ads.AdListener;

class TriggersFragment$5 extends AdListener {
    final TriggersFragment fragment;

    TriggersFragment$5(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        // Uses the same guard as the native ad listener. The error code is not used.
        if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()))
        {
            this.fragment.showHouseAd();
        }
        else
        {
            TriggersFragment.logger.log("triggers fragment is detached");
        }
    }
}
