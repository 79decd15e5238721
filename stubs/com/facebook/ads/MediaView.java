// Stand-in for Facebook Audience Network's MediaView: the view a native ad's cover image or video
// goes in. With no ad service here it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the media of the native ad it is given.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Would show the ad's media; there is none here, so the view stays empty.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
