/*
 * Produces request builders already marked with test devices, and pushes an AdConfig onto an ad
 * view. loadInto picks the banner or native path by the view's runtime type. Both paths set size,
 * unit id and listener before loadAd, because the view needs size and unit id set before it loads.
 */
package ab.androidcommons.ads;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Builder for {@link com.google.android.gms.ads.AdRequest} objects.
 */
public class AdRequests {
    private static final String[] testDeviceIds = {
            AdRequest.DEVICE_ID_EMULATOR,
            "1C5F7A39D7EC2069FFFE2486E95C722B",
            "6D1642B88155430EDE4B4863011A2673",
            "8250446611D279C8A80A0A12DE09BD8A"
    };

    /**
     * Returns a new builder on each call, with every entry of testDeviceIds added, so requests
     * from the emulator and the listed devices count as test requests.
     */
    public static AdRequest.Builder newRequestBuilder(){
        AdRequest.Builder builder = new AdRequest.Builder();
        for(String deviceId : testDeviceIds)
            builder.addTestDevice(deviceId);
        return builder;
    }

    /**
     * Load ad view with the configuration.
     *
     * @param adView
     *         view to load ad into.
     */
    static void loadInto(View adView, AdConfig config){
        // Any view that is not an AdView is cast to NativeExpressAdView, so passing another view
        // type throws ClassCastException.
        if(adView instanceof AdView)
            loadBannerView((AdView) adView, config);
        else
            loadNativeView((NativeExpressAdView) adView, config);
    }

    private static void loadBannerView(AdView adView, AdConfig config){
        adView.setAdSize(config.adSize);
        adView.setAdUnitId(config.adUnitId);
        adView.setAdListener(config.listener);
        // The listener is set before this call, so AdViewLoader gets onAdLoaded or
        // onAdFailedToLoad for this request.
        adView.loadAd(config.requestBuilder.build());
    }

    private static void loadNativeView(NativeExpressAdView adView, AdConfig config){
        adView.setAdSize(config.adSize);
        adView.setAdUnitId(config.adUnitId);
        adView.setAdListener(config.listener);
        adView.loadAd(config.requestBuilder.build());
    }
}
