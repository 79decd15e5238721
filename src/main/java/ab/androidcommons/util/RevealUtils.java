package ab.androidcommons.util;

import android.view.View;

/**
 * Provides methods for circular reveals.
 */
public class RevealUtils {

    /**
     * Computes circle for revealing.
     */
    public static RevealCircle computeRevealCircle(View v){
        // getLeft and the other edges are in parent coordinates, so the centre is too; for
        // example, left 100 and right 300 give cx 200.
        int cx = (v.getLeft() + v.getRight()) / 2;
        int cy = (v.getTop() + v.getBottom()) / 2;
        // The diagonal is used as the radius, so the circle covers the whole view from any centre
        // inside it, a corner included.
        int radius = (int) Math.ceil(Math.hypot(v.getWidth(), v.getHeight()));

        // center coordinates and final radius
        return new RevealCircle(cx, cy, radius);
    }

    /**
     * Creates reveal animator for given parameters.
     */
    public static io.codetail.animation.SupportAnimator createRevealAnimator(RevealParams params){
        RevealCircle circle = computeRevealCircle(params.view);

        // The radii swap when reverse is set: 0 to radius reveals, radius to 0 hides. The centre
        // comes from params, not from the computed circle.
        io.codetail.animation.SupportAnimator animator =
                io.codetail.animation.ViewAnimationUtils.createCircularReveal(params.view, params.centerX, params.centerY, params.reverse ? (float) circle.radius : 0f,
                                 params.reverse ? 0f : (float) circle.radius);

        // set attributes
        animator.setInterpolator(params.interpolator);
        animator.setDuration(params.duration);
        return animator;
    }
}
