/*
 * RelativeLayout that lists apps in a vertical RecyclerView. Each constructor fills apps with one
 * hard-coded entry whose name and description come from string resources, with a 40 dp Material
 * icon and a package name. onFinishInflate then finds the RecyclerView among the inflated children
 * and hands this view to a new AppListAdapter.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.StringIds;
import ab.androidcommons.ViewIds;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import java.util.LinkedList;
import java.util.List;

public class InHouseApps extends RelativeLayout {

    public InHouseApps(Context context) {
        super(context);
        // Runs before any XML child exists, so the list is complete by the time onFinishInflate
        // builds the adapter.
        populateApps();
    }

    public InHouseApps(Context context, AttributeSet attrs) {
        super(context, attrs);
        populateApps();
    }

    public InHouseApps(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        populateApps();
    }

    public InHouseApps(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        populateApps();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // recycler_view must be among this layout's inflated children; a missing id leaves null
        // and setLayoutManager throws.
        RecyclerView appRecyclerList = (RecyclerView) findViewById(ViewIds.recycler_view);
        appRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        appRecyclerList.setAdapter(new AppListAdapter(this));
    }

    /**
     * Field initializers run after super() and before the constructor body, so the list exists
     * when populateApps adds to it.
     */
    final List<AppItem> apps = new LinkedList<>();

    private void populateApps() {
        // In edit mode the list stays empty.
        if (!isInEditMode()) {
            AppItem voiceRecorder = new AppItem(this);
            voiceRecorder.name = getContext().getString(StringIds.ab_voice_recorder);
            voiceRecorder.description = getContext().getString(StringIds.high_quality_recorder);
            IconDrawable iconDrawable = new IconDrawable(getContext(), MaterialIcons.md_keyboard_voice);
            iconDrawable.sizeDp(40);
            voiceRecorder.icon = iconDrawable;
            voiceRecorder.packageName = "com.appdoodle.tools.callandvoicerecorder";

            apps.add(voiceRecorder);
        }
    }
}
