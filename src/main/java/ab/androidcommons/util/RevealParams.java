/*
 * Mutable settings for a circular reveal of a view, read by RevealUtils.createRevealAnimator.
 */
package ab.androidcommons.util;

import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Parameters for revealing.
 */
public class RevealParams {
    public View view;
    public boolean reverse;
    public int centerX, centerY;
    public TimeInterpolator interpolator;
    public int duration;

    public RevealParams(View view, TimeInterpolator interpolator, int duration){
        this.view = view;
        this.interpolator = interpolator;
        this.duration = duration;
        // The centre defaults to the view's top-left corner, and reverse false means the circle
        // grows.
        this.centerX = this.centerY = 0;
        this.reverse = false;
    }

}
