package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize: a width and height in dp; FULL_WIDTH spans the parent. The stand-in
 * ad views show the same placeholder at any size, so nothing is kept.
 */
public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
