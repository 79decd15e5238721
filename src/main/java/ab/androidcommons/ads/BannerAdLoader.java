/*
 * Binds AdViewLoader to banner ads: its config carries the standard banner size, and each load
 * gets a new AdView for the given context.
 */
package ab.androidcommons.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** Loads a banner ad. */
public class BannerAdLoader extends AdViewLoader<AdView> {

    public BannerAdLoader(Context context, String adUnitId, ViewGroup container){
        super(context, adUnitId, container);
    }

    @Override
    protected AdConfig createAdConfig(String adUnitId, AdListener listener){
        return AdConfig.createBanner(adUnitId, listener);
    }

    @Override
    protected AdView createView(Context context){
        return new AdView(context);
    }
}
