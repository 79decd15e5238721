/*
 * Lets favorite lists be sorted by file modification time through a shared file comparator,
 * reading each FavoriteImage's File; the comparator keeps no state.
 */
package com.tools.screenshot.favorites;

import java.util.Comparator;

import files.sort.comparator.FileComparators;

/* package */ final class ByLastModifiedAscComparator implements Comparator<FavoriteImage> {

    /**
     * Orders favorites by their files using FileComparators.LAST_MODIFIED_ASC; the favorite flag plays no
     * part.
     */
    @Override
    public int compare(FavoriteImage image1, FavoriteImage image2) {
        return FileComparators.LAST_MODIFIED_ASC.compare(image1.getFile(), image2.getFile());
    }
}
