/*
 * Small helpers for view hierarchy, layout listener and background operations.
 */
package ab.androidcommons.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/** Small view operations. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Detaches the view from its parent; a null view or one without a parent is left as it is. */
    public static void removeFromParent(View view) {
        if (view != null) {
            final ViewParent parent = view.getParent();
            // A parent that isn't a ViewGroup is left unchanged, because only a ViewGroup has
            // removeView.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public static void removeGlobalLayoutListener(View view,
                                                  ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The view tree observer must be the one the listener was added to. Taking it from the
        // same view at removal time normally gives that observer.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** Fills the view's background with the colour. */
    public static void setBackground(View view, int color) {
        // Replaces any existing background drawable with a plain colour fill.
        view.setBackgroundColor(color);
    }
}
