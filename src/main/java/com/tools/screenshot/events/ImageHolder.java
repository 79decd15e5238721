/*
 * Holder for the favorite images one load produced; the list reference is final, but its contents
 * can change.
 */
package com.tools.screenshot.events;

import com.tools.screenshot.favorites.FavoriteImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the images found by one load.
 */
public class ImageHolder {
    public final List<FavoriteImage> images = new ArrayList<>();
}
