/*
 * Mutable holder for one app row's name, description, icon and package name. It is filled in
 * elsewhere and read by AppListAdapter.
 */
package ab.androidcommons.ui.widgets;

import android.graphics.drawable.Drawable;

/** One app of the in-house apps list. */
class AppItem {
    /**
     * The InHouseApps instance whose list holds this item.
     */
    final InHouseApps host;
    String name;
    String description;
    Drawable icon;
    /** Play Store package name, set as the install button's tag. */
    String packageName;

    AppItem(InHouseApps host) {
        this.host = host;
    }
}
