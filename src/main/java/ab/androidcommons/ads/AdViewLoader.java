package ab.androidcommons.ads;

import ab.androidcommons.util.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Loads ads.
 *
 * @param <T>
 *         view type to load into.
 */
abstract class AdViewLoader<T extends View> extends AdListener implements Handler.Callback {
    /**
     * The loader is its own AdListener and is passed into the config, so ad callbacks arrive here
     * and are forwarded to the listener given to loadAd.
     */
    private boolean disabled;
    private Context context;
    private ViewGroup container;
    private Handler handler;
    private AdConfig config;
    private T adView;
    private AdListener listener;

    AdViewLoader(Context context, String adUnitId, ViewGroup container){
        this.context = context;
        // createAdConfig runs inside this constructor, so subclass fields are not yet initialised
        // when it is called.
        this.config = createAdConfig(adUnitId, this);
        this.container = container;
        disabled = false;
        // The handler is bound to the Looper of the thread that builds the loader, and
        // handleMessage runs there.
        handler = new Handler(this);
    }

    private void showAd(){
        // addView rejects a view that already has a parent, so the view is detached first and then
        // appended as the last child.
        ViewUtils.removeFromParent(adView);
        container.addView(adView, container.getChildCount());
    }

    protected abstract AdConfig createAdConfig(String adUnitId, AdListener listener);

    /**
     * Create a view that ad will be loaded into.
     *
     * @param context
     *         environment to create view to know.
     * @return view that ad will be loaded into.
     */
    protected abstract T createView(Context context);

    /**
     * Creates ad view and loads ad into it after a delay.
     */
    public T loadAd(AdListener listener){
        // Returns null when disabled, and then no load is scheduled. Otherwise the empty view is
        // returned at once, the request starts about one second later, and the view is added to
        // the container only in onAdLoaded.
        this.listener = listener;
        adView = null;
        // A load still pending from an earlier call is dropped, so each view is loaded once.
        handler.removeMessages(0);

        //if ad is not disabled
        if(!disabled){
            adView = createView(context);
            //load ad into ad view
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        return adView;
    }

    /**
     * Set size of ad. Must call this method before {@link #loadAd(com.google.android.gms.ads.AdListener)} method.
     *
     * @param adSize
     *         size of ad.
     */
    public void setAdSize(AdSize adSize){
        // Writes into the shared config, so it affects any load whose delayed message has not run
        // yet.
        this.config.adSize = adSize;
    }

    /**
     * Enable/disable ad. The {@link #loadAd(com.google.android.gms.ads.AdListener)} must be called before displaying the ad.
     *
     * @param disabled
     *         {@code true} to disable the ad, {@code false} to enable an ad.
     */
    public void setDisabled(boolean disabled){
        this.disabled = disabled;
    }

    @Override
    public boolean handleMessage(Message msg){
        // Loads into the view created by the most recent loadAd call.
        AdRequests.loadInto(adView, config);
        return false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode){
        if(listener != null)
            listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded(){
        showAd();
        if(listener != null)
            listener.onAdLoaded();
    }
}
