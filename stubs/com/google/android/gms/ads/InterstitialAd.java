package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for AdMob's InterstitialAd: loadAd "loads" at once, and show() opens a plain dialog that
 * says "Ad". A shown ad must be loaded again.
 */
public final class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The dialog opens even when nothing is loaded; the real show does nothing then.
     */
    public void show() {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(placeholder);
        dialog.show();
        loaded = false;
    }
}
