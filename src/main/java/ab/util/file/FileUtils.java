/*
 * Static helpers that read a file's extension from its name and compare two files by path.
 */
package ab.util.file;

import java.io.File;

/**
 * File name helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The text after the last dot of the name, without the dot; empty when there is none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives "gz", ".png" gives "png", and a name ending in a dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * True when both are null or both have the same absolute path.
     */
    public static boolean isSame(File first, File second) {
        if (first == null || second == null) {
            return first == second;
        }
        // Only the path text is compared, and neither file needs to exist.
        return first.getAbsolutePath().equals(second.getAbsolutePath());
    }
}
