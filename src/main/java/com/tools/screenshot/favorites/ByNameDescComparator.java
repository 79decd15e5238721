/*
 * Sorts favorites by file name in the reverse direction through a shared file comparator; the
 * comparator is stateless, so one instance can be shared.
 */
package com.tools.screenshot.favorites;

import java.util.Comparator;

import files.sort.comparator.FileComparators;

/* package */ final class ByNameDescComparator implements Comparator<FavoriteImage> {

    /**
     * Orders favorites by their files using FileComparators.NAME_DESC; the favorite flag plays no
     * part.
     */
    @Override
    public int compare(FavoriteImage image1, FavoriteImage image2) {
        return FileComparators.NAME_DESC.compare(image1.getFile(), image2.getFile());
    }
}
