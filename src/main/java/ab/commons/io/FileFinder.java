/*
 * Collects every file under a root directory that passes an optional filter, walking the tree
 * depth first. The chained setters store the root and the filter on the instance, and find starts
 * a fresh walk from them on each call. Directories are walked into but never added to the result.
 */
package ab.commons.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the files under a directory, descending into every subdirectory, that the filter accepts.
 */
public class FileFinder {
    private File directory;
    private FileFilter filter;

    public FileFinder inDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    public FileFinder filter(FileFilter filter) {
        this.filter = filter;
        return this;
    }

    /**
     * Returns an empty list when no directory was given or it cannot be listed.
     */
    public List<File> find() {
        List<File> found = new ArrayList<>();
        if (directory != null) {
            collect(directory, found);
        }
        return found;
    }

    private void collect(File dir, List<File> found) {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, so that branch adds
        // nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, found);
            } else if (filter == null || filter.accept(child)) {
                found.add(child);
            }
        }
    }
}
