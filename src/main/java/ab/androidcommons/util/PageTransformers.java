/*
 * Builds a ViewPager transformer that shrinks and fades pages as they move away from the centre.
 */
package ab.androidcommons.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformers for view pagers.
 */
public final class PageTransformers {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private PageTransformers() {
    }

    /**
     * Shrinks and fades pages as they scroll away from the centre.
     */
    public static ViewPager.PageTransformer create() {
        return new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The position is the page's offset in page widths from the centre. Pages beyond
                // one width either side are hidden completely.
                if (position < -1 || position > 1) {
                    // off screen
                    page.setAlpha(0f);
                } else {
                    // The scale falls as the page moves away and stops at 0.85 once |position|
                    // reaches 0.15. Example: position 0.1 gives scale 0.9.
                    float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    // Alpha follows the scale in a straight line from 0.5 at scale 0.85 to 1 at
                    // scale 1. Example: scale 0.9 gives 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
                    page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                }
            }
        };
    }
}
