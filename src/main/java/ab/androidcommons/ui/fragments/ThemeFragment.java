/*
 * Fragment that shows the ThemeColors theme names in a plain list built in code. A tap stores the
 * chosen theme and closes the host activity.
 */
package ab.androidcommons.ui.fragments;

import ab.androidcommons.util.ThemeColors;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the themes of ThemeColors. A tap stores that theme and finishes the host activity with
 * RESULT_OK.
 */
public class ThemeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // Rows come from getThemeNames, in the same order as ThemeColors' arrays, so a row's
        // position is that theme's index.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                ThemeColors.getThemeNames(getContext())));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Stores the tapped position as the theme index.
                ThemeColors.setTheme(getContext(), position);
                Activity activity = getActivity();
                // No data intent is attached. The caller only learns that a theme was chosen and
                // reads it from ThemeColors.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        return listView;
    }
}
