/*
 * Constants that hold the app's animation resource ids, so library code can name them through this
 * one class.
 */
package ab.androidcommons;

import com.tools.screenshot_pro.R;

/** The library's animations, as ids of the app's R. */
public final class AnimIds {
    public static final int scale_alpha_in = R.anim.scale_alpha_in;
    public static final int scale_alpha_out = R.anim.scale_alpha_out;

    private AnimIds() {
    }
}
