/*
 * Constants that hold the app's view ids, so library code finds its views through this one class.
 * The fields can't catch a view that is missing from a layout: findViewById returns null, and a
 * cast or call on that result then fails at run time.
 */
package ab.androidcommons;

import com.tools.screenshot_pro.R;

/** The library's view ids, as ids of the app's R. */
public final class ViewIds {
    public static final int btn_install = R.id.btn_install;
    public static final int content_fragment = R.id.content_fragment;
    public static final int icon_collapse = R.id.icon_collapse;
    public static final int in_house_apps = R.id.in_house_apps;
    public static final int iv_app = R.id.iv_app;
    public static final int negative_button = R.id.negative_button;
    public static final int positive_button = R.id.positive_button;
    public static final int recycler_view = R.id.recycler_view;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_app_description = R.id.tv_app_description;
    public static final int tv_app_name = R.id.tv_app_name;
    /**
     * These three ids are looked up by DirectoryFragment inside the fragment_directory layout, so
     * that layout must contain all of them.
     */
    public static final int tv_directory_path = R.id.tv_directory_path;
    public static final int list_directories = R.id.list_directories;
    public static final int btn_select_directory = R.id.btn_select_directory;

    private ViewIds() {
    }
}
