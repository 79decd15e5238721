package com.google.android.gms.ads;

/** Stand-in for AdMob's AdSize: a width and height in dp; FULL_WIDTH spans the parent. */
public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
