package com.tools.screenshot.favorites;

import java.util.Comparator;

import files.sort.comparator.FileComparators;

/* package */ final class ByKeyGComparator implements Comparator<FavoriteImage> {

    /**
     * Orders favorites by their files using FileComparators.KEY_G; the favorite flag plays no
     * part.
     */
    @Override
    public int compare(FavoriteImage image1, FavoriteImage image2) {
        return FileComparators.KEY_G.compare(image1.getFile(), image2.getFile());
    }
}
