package ab.androidcommons.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Ad configuration object holder.
 */
class AdConfig {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest.Builder requestBuilder;
    public AdListener listener;

    /**
     * Create new config for banner ad.
     */
    public static AdConfig createBanner(String adUnitId, AdListener listener){
        AdConfig loader = create(adUnitId, listener);
        loader.adSize = AdSize.BANNER;
        return loader;
    }

    /**
     * Create new config for native ad.
     */
    public static AdConfig createNative(String adUnitId, AdListener listener){
        // Native configs leave adSize null; it must be set before the load runs, as NativeAdLoader
        // does through setAdSize.
        return create(adUnitId, listener);
    }

    private static AdConfig create(String adUnitId, AdListener listener){
        AdConfig loader = new AdConfig();
        loader.adUnitId = adUnitId;
        loader.listener = listener;
        // Each config gets its own builder, and every entry in testDeviceIds is already added to
        // it.
        loader.requestBuilder = AdRequests.newRequestBuilder();
        return loader;
    }
}
