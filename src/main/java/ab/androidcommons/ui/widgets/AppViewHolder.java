/*
 * Holds the views of one app row built for AppListAdapter and wires its install button. The views
 * are looked up once by id when the holder is made, and a click on the button opens the Play Store
 * through IntentHelper with the string in the button's tag.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.ViewIds;
import ab.androidcommons.util.IntentHelper;
import ab.androidcommons.util.Typefaces;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView descriptionView;
    public Button installButton;

    final AppListAdapter adapter;

    public AppViewHolder(AppListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = (ImageView) itemView.findViewById(ViewIds.iv_app);
        nameView = (TextView) itemView.findViewById(ViewIds.tv_app_name);
        descriptionView = (TextView) itemView.findViewById(ViewIds.tv_app_description);
        installButton = (Button) itemView.findViewById(ViewIds.btn_install);
        // btn_install must exist in itemView, or this call throws; the bold typeface comes from
        // the context of the adapter's host.
        installButton.setTypeface(Typefaces.getBold(adapter.host.getContext()));

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be set before a click; a null tag throws on toString.
                IntentHelper.openPlayStore(adapter.host.getContext(), v.getTag().toString());
            }
        });
    }
}
