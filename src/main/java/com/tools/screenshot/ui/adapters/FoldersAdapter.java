/*
 * Lists screenshot folders in a RecyclerView, adding one native ad row after the last folder for
 * non-pro builds. setFolders replaces the insertion-ordered folder map, refreshes, and starts the
 * ad load. Once the ad arrives, adLoaded and adPosition make getItemCount, getItemViewType and
 * onBindViewHolder treat that row as the ad and shift later rows by one. Folder positions come
 * from walking the map's keys in order, so a lookup costs time proportional to the position.
 * Removing a folder also drops it from the selection kept by SelectableAdapter.
 */
package com.tools.screenshot.ui.adapters;

import ab.androidcommons.ui.selection.SelectableAdapter;
import ab.androidcommons.util.DimensionUtils;
import ab.androidcommons.util.Typefaces;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.widgets.FolderView;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

public class FoldersAdapter extends SelectableAdapter {

    private static final Logger logger = new Logger(FoldersAdapter.class.getSimpleName());

    /**
     * view where the ad will be displayed
     */
    RelativeLayout adView;
    /**
     * Row of the ad in view positions; it is -1 until loadAd sets it to the folder count.
     */
    int adPosition = -1;

    /**
     * Keys are folders, each mapped to a set of files; LinkedHashMap keeps insertion order, which
     * is the row order.
     */
    private final LinkedHashMap<File, LinkedHashSet<File>> foldersMap = new LinkedHashMap<>();

    /**
     * is ad loaded
     */
    boolean adLoaded = false;

    private static final int VIEW_TYPE_AD = 1;
    private static final int VIEW_TYPE_FOLDER = 2;

    public FoldersAdapter(Activity activity) {
        super(activity);
    }

    // maps a view position to a folder position, skipping the ad row
    private int toDataPosition(int position) {
        return (adLoaded && position > adPosition) ?
                position - 1 : position;
    }

    private void loadAd() {

        if (CaptureScreenshotApplication.isProVersion(activity)) {
            logger.log("premium user not loading ad");
            return;
        }

        // The ad goes after the last folder; with three folders it sits at row 3.
        adPosition = foldersMap.size();

        // With no folders the ad row is switched off, even if an ad had loaded before.
        if (adPosition == 0) {
            adLoaded = false;
            logger.log("no folders are there, disabled ad");
            return;
        }

        // An ad that is already loaded is kept; only its row moves to the new end.
        if (adLoaded) {
            logger.log("ad already loaded, will be displayed @ pos=%d", adPosition);
            return;
        }

        // Inflated without a parent, so the layout params are set by hand below.
        adView = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.view_native_ad_folder, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 16dp margins on every side but the bottom
        int dp = (int) DimensionUtils.dpToPx(16.0f, activity);
        params.setMargins(dp, dp, dp, 0);

        adView.setLayoutParams(params);

        NativeAdHolder nativeAd = new NativeAdHolder(activity, getAdPlacement());
        nativeAd.setViewProvider(createAdViewBinder());
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // A click removes the ad row from the list.
                adLoaded = false;
                notifyItemRemoved(adPosition);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The row appears only once the ad data has arrived.
                adLoaded = true;
                notifyItemInserted(adPosition);
            }

            // On error adLoaded is left as it was, so no ad row is added.
            @Override
            public void onError(Ad ad, AdError adError) {
            }
        });

        nativeAd.loadAd();
    }

    private EmptyNativeAdViewProvider createAdViewBinder() {

        // Every getter looks its view up in adView, the single inflated ad layout.
        return new EmptyNativeAdViewProvider() {
            @Override
            public ImageView getIconView() {
                return (ImageView) adView.findViewById(R.id.icon_ad);
            }

            @Override
            public TextView getTitleView() {
                return (TextView) adView.findViewById(R.id.tv_title);
            }

            @Override
            public TextView getBodyView() {
                return (TextView) adView.findViewById(R.id.tv_body);
            }

            @Override
            public MediaView getMediaView() {
                return (MediaView) adView.findViewById(R.id.media_view);
            }

            @Override
            public TextView getCallToActionView() {
                // The call-to-action text gets the regular typeface before it is handed over.
                TextView cta = (TextView) adView.findViewById(R.id.tv_cta);
                cta.setTypeface(Typefaces.getRegular(activity));
                return cta;
            }

            @Override
            public View getClickableView() {
                return adView;
            }
        };
    }

    private String getAdPlacement() {
        return CaptureScreenshotApplication.isPlusPackage(activity) ?
                activity.getString(R.string.native_ad_placement_folders_plus) :
                activity.getString(R.string.native_ad_placement_folders);
    }

    @Override
    public int getItemCount() {
        int size = foldersMap.size();
        // One extra row while the ad is loaded.
        return adLoaded ? ++size : size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_AD:
                // Every ad holder wraps the same adView instance.
                return new RelativeLayoutViewHolder(adView);
            case VIEW_TYPE_FOLDER:
                return new FolderViewHolder((FolderView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
            default:
                throw new UnsupportedOperationException(String.format("Unsupported viewType value=%s", String.valueOf(viewType)));
        }
    }

    @Override
    public Object getItem(int adapterPosition) {
        return getFolder(adapterPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Ad rows are skipped; only folder rows are bound below.
        if (holder instanceof RelativeLayoutViewHolder) {
            return;
        }

        if (foldersMap.isEmpty()) {
            return;
        }

        int dataPosition = toDataPosition(position);

        logger.log(String.format(Locale.getDefault(), "original pos=%d derived pos=%d", position, dataPosition));

        int i = 0;
        Iterator<Map.Entry<File, LinkedHashSet<File>>> iterator = foldersMap.entrySet().iterator();
        Map.Entry<File, LinkedHashSet<File>> mapEntry = null;

        // Steps the iterator dataPosition + 1 times; for dataPosition 2 the third entry is bound.
        while (i <= dataPosition) {
            mapEntry = iterator.next();
            i++;
        }

        FolderViewHolder vh = (FolderViewHolder) holder;
        vh.folderView.bind(mapEntry);
    }

    public void removeFolder(File file) {
        int j = 0;
        for (File folder : foldersMap.keySet()) {
            if (folder.equals(file)) {
                // The removal inside the loop is followed by break, so the iterator is never
                // advanced after the map changes.
                foldersMap.remove(folder);
                // Keeps the ad row after the last folder.
                if (j < adPosition) {
                    --adPosition;
                }
                // j is the folder's index, which is also its row while the ad row sits after it.
                notifyItemRemoved(j);
                break;
            }
            j += 1;
        }

        // Runs even when the folder was not found, so the selection removal happens either way.
        super.removeSelected(file);
    }

    @Override
    public void removeSelected(Object o) {
        // Removing from the selection removes the folder from the list as well.
        removeFolder((File) o);
    }

    public void setFolders(LinkedHashMap<File, LinkedHashSet<File>> folders) {
        foldersMap.clear();
        foldersMap.putAll(folders);
        notifyDataSetChanged();
        loadAd();
        // after loadAd, which drops a loaded ad row when no folder is left
        updateEmptyView();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the row at adPosition is typed as an ad, and only while adLoaded is true.
        return adLoaded && (position == adPosition) ?
                VIEW_TYPE_AD : VIEW_TYPE_FOLDER;
    }

    public int indexOfFolder(File file) {
        int i = 0;

        for (File f : foldersMap.keySet()) {
            if (f.equals(file)) {
                break;
            }

            i += 1;
        }

        // When file is absent, the folder count is returned; with three folders that is 3.
        return i;
    }

    public File getFolder(int pos) {
        int j = 0;
        Iterator<File> iterator = foldersMap.keySet().iterator();
        File f = null;
        // Walks pos + 1 keys; a pos at or past the folder count makes iterator.next() throw
        // NoSuchElementException.
        while (j <= pos) {
            f = iterator.next();
            j += 1;
        }

        return f;
    }


    @Override
    public int getPosition(Object identifiable) {
        return indexOfFolder((File) identifiable);
    }
}
