/*
 * Static, stateless comparators for sorting lists of File. Each descending comparator calls its
 * ascending twin with the arguments swapped, so the two always mirror each other exactly.
 */
package files.sort.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * File orders by name, last modified time and size, each ascending and descending. Names compare
 * without regard to case.
 */
public final class FileComparators {

    public static final Comparator<File> NAME_ASC = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            // Case-insensitive, so "b" sorts before "Screens", where plain compareTo would put the
            // uppercase name first.
            return first.getName().compareToIgnoreCase(second.getName());
        }
    };

    public static final Comparator<File> NAME_DESC = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return NAME_ASC.compare(second, first);
        }
    };

    public static final Comparator<File> LAST_MODIFIED_ASC = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            // lastModified is 0 for a file that does not exist, so missing files sort first in
            // ascending order.
            return compareLongs(first.lastModified(), second.lastModified());
        }
    };

    public static final Comparator<File> LAST_MODIFIED_DESC = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return LAST_MODIFIED_ASC.compare(second, first);
        }
    };

    public static final Comparator<File> SIZE_ASC = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            // length is 0 for a missing file, and its value for a directory is unspecified.
            return compareLongs(first.length(), second.length());
        }
    };

    public static final Comparator<File> SIZE_DESC = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return SIZE_ASC.compare(second, first);
        }
    };

    private FileComparators() {
    }

    private static int compareLongs(long first, long second) {
        // Returns an explicit -1, 0 or 1 instead of subtracting and casting to int, which would
        // drop the high bits of large differences.
        return first < second ? -1 : (first == second ? 0 : 1);
    }
}
