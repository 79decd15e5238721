package files.sort.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * File orders: B name ascending, C name descending, D last modified ascending, E last modified
 * descending, F size ascending, G size descending. Names compare without regard to case.
 */
public final class FileComparators {

    public static final Comparator<File> KEY_B = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return first.getName().compareToIgnoreCase(second.getName());
        }
    };

    public static final Comparator<File> KEY_C = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return KEY_B.compare(second, first);
        }
    };

    public static final Comparator<File> KEY_D = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return compareLongs(first.lastModified(), second.lastModified());
        }
    };

    public static final Comparator<File> KEY_E = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return KEY_D.compare(second, first);
        }
    };

    public static final Comparator<File> KEY_F = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return compareLongs(first.length(), second.length());
        }
    };

    public static final Comparator<File> KEY_G = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return KEY_F.compare(second, first);
        }
    };

    private FileComparators() {
    }

    private static int compareLongs(long first, long second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }
}
