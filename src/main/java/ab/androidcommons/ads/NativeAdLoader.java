/*
 * Binds AdViewLoader to native express ads, creating a new NativeExpressAdView for every load.
 */
package ab.androidcommons.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/** Loads {@link com.google.android.gms.ads.NativeExpressAdView}. */
public class NativeAdLoader extends AdViewLoader<NativeExpressAdView> {
    public NativeAdLoader(Context context, String adUnitId, AdSize size, ViewGroup container){
        super(context, adUnitId, container);
        // Native configs start with no size, so the given size is stored here before any loadAd
        // call, as setAdSize requires.
        setAdSize(size);
    }

    @Override
    protected AdConfig createAdConfig(String adUnitId, AdListener listener){
        return AdConfig.createNative(adUnitId, listener);
    }

    @Override
    protected NativeExpressAdView createView(Context context){
        return new NativeExpressAdView(context);
    }
}
