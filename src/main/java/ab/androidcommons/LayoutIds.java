/*
 * Constants that hold the app's layout resource ids, so library code names every layout it
 * inflates through this one class.
 */
package ab.androidcommons;

import com.tools.screenshot_pro.R;

/** The library's layouts, as ids of the app's R. */
public final class LayoutIds {
    public static final int activity_fragment = R.layout.activity_fragment;
    public static final int activity_in_house_apps = R.layout.activity_in_house_apps;
    public static final int activity_select_directory = R.layout.activity_select_directory;
    /**
     * The expansion panel footer and header layouts are listed here and inflated by code
     * elsewhere.
     */
    public static final int expansion_panel_footer = R.layout.expansion_panel_footer;
    public static final int expansion_panel_header = R.layout.expansion_panel_header;
    public static final int item_in_house_app = R.layout.item_in_house_app;
    public static final int fragment_directory = R.layout.fragment_directory;

    /**
     * Private, so the class is never instantiated; only its constants are used.
     */
    private LayoutIds() {
    }
}
