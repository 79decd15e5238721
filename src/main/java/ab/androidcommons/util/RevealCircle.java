/*
 * Immutable centre point and radius that describe a circular reveal.
 */
package ab.androidcommons.util;

/** Centre and radius of a circular reveal. */
public class RevealCircle {
    public final int cx;
    public final int cy;
    public final int radius;

    public RevealCircle(int cx, int cy, int radius) {
        this.cx = cx;
        this.cy = cy;
        this.radius = radius;
    }
}
