package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's NativeExpressAdView: a placeholder that says "Ad" (see BaseAdView). */
public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
