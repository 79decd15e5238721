/*
 * Folder browser fragment. showDirectory sets the shared current folder, the path label and the
 * adapter rows. A row tap calls it again with the parent or a child folder, and the select button
 * ends the host activity with current's absolute path. onCreateView must create the label and the
 * adapter before the first showDirectory, because showDirectory writes to both.
 */
package ab.androidcommons.ui.fragments;

import ab.androidcommons.LayoutIds;
import ab.androidcommons.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Folder browser. Lists the sub-folders of the current folder under a ".." row that goes up; a tap
 * on a folder goes into it, and the select button returns the current folder to the host activity
 * as EXTRA_DIR_NAME with RESULT_OK.
 */
public class DirectoryFragment extends Fragment {
    /**
     * Argument key for the folder to open first.
     */
    private static final String ARG_START_PATH = "ARG_START_PATH";
    /**
     * Label of the row that goes up one level; it is always the first row and never comes back
     * from the folder scan.
     */
    private static final String PARENT = "..";

    /**
     * The folder on screen; the row click handler resolves names against it and selectDirectory
     * returns it.
     */
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    /** A start path that is null or no folder opens external storage instead. */
    public static DirectoryFragment newInstance(String startPath) {
        DirectoryFragment fragment = new DirectoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_START_PATH, startPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_directory, container, false);
        pathView = (TextView) view.findViewById(ViewIds.tv_directory_path);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());

        ListView listView = (ListView) view.findViewById(ViewIds.list_directories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                String name = adapter.getItem(position);
                // The ".." row only exists when current has a parent, so getParentFile here never
                // yields null. Any other name is a sub-folder of current.
                showDirectory(PARENT.equals(name) ? current.getParentFile() : new File(current, name));
            }
        });
        view.findViewById(ViewIds.btn_select_directory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDirectory();
            }
        });

        // Missing arguments, a missing path, or a path that isn't an existing folder all lead to
        // the external storage root.
        String startPath = getArguments() != null ? getArguments().getString(ARG_START_PATH) : null;
        File start = startPath != null ? new File(startPath) : null;
        showDirectory(start != null && start.isDirectory() ? start : Environment.getExternalStorageDirectory());
        return view;
    }

    private void showDirectory(File directory) {
        current = directory;
        pathView.setText(directory.getAbsolutePath());
        // Clears the old rows first, so rows from the folder shown before never mix with the new
        // ones.
        adapter.clear();
        // A root folder has no parent, so it gets no ".." row. For example, "/" lists only its
        // sub-folders.
        if (directory.getParentFile() != null) {
            adapter.add(PARENT);
        }
        adapter.addAll(listSubdirectories(directory));
    }

    /** Names of the folder's sub-folders, sorted ignoring case; empty when it cannot be read. */
    private static List<String> listSubdirectories(File directory) {
        List<String> names = new ArrayList<>();
        // listFiles returns null when the folder can't be read, and that case leaves the list
        // empty.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only folders are kept, hidden ones included, because the browser picks a folder
                // and never a file.
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        // Case-insensitive sort, so "b", "A", "c" becomes "A", "b", "c".
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    private void selectDirectory() {
        Activity activity = getActivity();
        Intent data = new Intent();
        // The host reads the chosen path from the "EXTRA_DIR_NAME" extra; it is always an absolute
        // path.
        data.putExtra("EXTRA_DIR_NAME", current.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
