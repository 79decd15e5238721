/*
 * Pairs an image file with a favorite flag and gives the pair value semantics: equals and hashCode
 * both use the file and the flag, so two instances for the same file with different flags are
 * unequal.
 */
package com.tools.screenshot.favorites;

import java.io.File;
import java.util.Comparator;

/**
 * Simple "Model" class of an image file that can contain the "favorite" status.
 */
public class FavoriteImage {
    public static final Comparator<FavoriteImage> BY_NAME_ASC = new ByNameAscComparator();
    public static final Comparator<FavoriteImage> BY_NAME_DESC = new ByNameDescComparator();
    public static final Comparator<FavoriteImage> BY_LAST_MODIFIED_ASC = new ByLastModifiedAscComparator();
    public static final Comparator<FavoriteImage> BY_LAST_MODIFIED_DESC = new ByLastModifiedDescComparator();
    public static final Comparator<FavoriteImage> BY_SIZE_ASC = new BySizeAscComparator();
    public static final Comparator<FavoriteImage> BY_SIZE_DESC = new BySizeDescComparator();

    private File file;
    /**
     * Stored boxed but set from a primitive by the only constructor, so it is non-null for every
     * constructed instance.
     */
    private Boolean favorite;


    public FavoriteImage(File file, boolean favorite) {
        this.file = file;
        this.favorite = favorite;
    }

    public File getFile() {
        return this.file;
    }

    public boolean getFavorite() {
        return this.favorite;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FavoriteImage))
            return false;

        FavoriteImage other = (FavoriteImage) obj;
        boolean sameFile = file == null ? other.file == null : file.equals(other.file);
        boolean sameFavorite = favorite == null ? other.favorite == null : favorite.equals(other.favorite);

        return sameFile && sameFavorite;
    }

    @Override
    public int hashCode() {
        int hash = 0;

        hash = (file == null ? 0 : file.hashCode()) + 37*(hash + 1);
        // Worked example: hash starts at 0, so the previous line gives fileHash + 37 and this line
        // gives 38 * (that + 1) + flagHash; a null file with a false flag gives 38 * 38 + 1237 =
        // 2681.
        hash = (hash + 1) + (favorite == null ? 0 : favorite.hashCode()) + 37*(hash + 1);

        return hash;
    }

    @Override
    public String toString() {
        return String.format("Image=[file=%s fav=%b]", file.getAbsolutePath(), favorite);
    }
}
