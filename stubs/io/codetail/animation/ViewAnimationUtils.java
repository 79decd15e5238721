package io.codetail.animation;

import android.view.View;

/**
 * Working replacement for CircularReveal's io.codetail.animation.ViewAnimationUtils: the reveal is
 * the platform's android.view.ViewAnimationUtils.createCircularReveal (API 21+).
 */
public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        // There is no fallback below API 21, unlike CircularReveal, which animates through a
        // reveal parent on older versions.
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
