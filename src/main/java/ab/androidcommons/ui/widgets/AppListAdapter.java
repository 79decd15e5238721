/*
 * RecyclerView adapter that reads its rows straight from its host's apps list. Each row inflates
 * item_in_house_app and is filled from one AppItem.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.LayoutIds;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows the apps of its InHouseApps host, one row each with an install button. */
class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
    final InHouseApps host;

    AppListAdapter(InHouseApps host) {
        this.host = host;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_in_house_app, parent, false);
        // The holder gets the adapter itself along with the row view.
        return new AppViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Reads host.apps live and keeps no copy, so the host must call the adapter's notify
        // methods after it changes the list.
        AppItem item = host.apps.get(position);
        holder.iconView.setImageDrawable(item.icon);
        holder.nameView.setText(item.name);
        holder.descriptionView.setText(item.description);
        // Binding the package name as a tag lets one click handler serve every row's install
        // button.
        holder.installButton.setTag(item.packageName);
    }

    @Override
    public int getItemCount() {
        // The count comes from the same live list as onBindViewHolder, so the two always agree.
        return host.apps.size();
    }
}
