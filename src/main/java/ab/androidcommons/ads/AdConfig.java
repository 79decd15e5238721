/*
 * Holds the ad unit id, size, request builder and listener that AdRequests.loadInto copies onto an
 * ad view before loading. Both factories go through create, which gives each config its own
 * request builder with test devices already added.
 */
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
        AdConfig config = create(adUnitId, listener);
        // Only banners get a size here; native configs keep adSize null until setAdSize is called,
        // which NativeAdLoader does in its constructor.
        config.adSize = AdSize.BANNER;
        return config;
    }

    /**
     * Create new config for native ad.
     */
    public static AdConfig createNative(String adUnitId, AdListener listener){
        return create(adUnitId, listener);
    }

    private static AdConfig create(String adUnitId, AdListener listener){
        AdConfig config = new AdConfig();
        config.adUnitId = adUnitId;
        config.listener = listener;
        config.requestBuilder = AdRequests.newRequestBuilder();
        return config;
    }
}
