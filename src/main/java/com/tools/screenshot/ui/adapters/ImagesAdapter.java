/*
 * Shows screenshot thumbnails in a RecyclerView, with selection from SelectableAdapter. Each bound
 * cell tags its frame view with its FavoriteImage, and the click handlers read that tag. A long
 * press toggles selection; a tap toggles while hasSelection() is true and otherwise opens the
 * image in ImageDetailsActivity. Thumbnails load through Glide, with a broken-image icon for
 * missing files, and removal updates the list, the RecyclerView and the selection together.
 */
package com.tools.screenshot.ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.favorites.FavoriteImage;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;
import ab.androidcommons.ui.selection.SelectableAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ImagesAdapter extends SelectableAdapter {

    private static final Logger logger = new Logger(ImagesAdapter.class.getSimpleName());
    private RequestManager imageLoader;

    /**
     * The caller's list is stored, not copied, so removals here also change it.
     */
    private List<FavoriteImage> images;
    
    public ImagesAdapter(Activity activity, List<FavoriteImage> images) {

        super(activity);
        this.imageLoader = Glide.with(activity);
        this.images = images;
    }
    
    private int indexOfFile(File file) {

        int size = images.size();
        for(int i=0;i<size;i++) {
            if( images.get(i).getFile().equals(file) ) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Zero until setDetailsMode is called; passed on when an image is opened.
     */
    private int detailsMode;

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_image layout; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageDirectoryViewHolder(this, v);
    }

    @Override
    public Object getItem(int adapterPosition) {
        return getImage(adapterPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageDirectoryViewHolder vh = (ImageDirectoryViewHolder) holder;
        // position indexes images directly, since this adapter has no ad rows.
        FavoriteImage image = images.get(position);

        File screenshotImage = images.get(position).getFile();
        // A null or deleted file gets a broken-image icon instead of a Glide load.
        if (screenshotImage != null && screenshotImage.exists()) {
            imageLoader.load(screenshotImage).centerCrop().into(vh.imageView);
        } else {
            vh.imageView.setImageDrawable(
                    new IconDrawable(activity, MaterialIcons.md_broken_image));
        }

        // The tag is how onItemClick and onItemLongClick find the image for this cell.
        vh.view.setTag(image);

        // The check overlay follows the current selection.
        vh.selected.setVisibility(
                isSelected(image) ?
                        View.VISIBLE : View.GONE);
    }

    public void removeImage(FavoriteImage image) {
        // Found by equals; when absent, the list is untouched but the selection removal below
        // still runs.
        int index = images.indexOf(image);
        if( index != -1 ) {
            // notifyItemRemoved lets the RecyclerView animate just that row away.
            images.remove(index);
            notifyItemRemoved(index);
        }

        super.removeSelected(image);
    }

    /**
     * Matches by file rather than by FavoriteImage, then removes through removeImage.
     */
    public void removeImageFile(File file) {
        int index = indexOfFile(file);
        if( index != -1 ) {
            removeImage(images.get(index));
        }
    }

    @Override
    public void removeSelected(Object o) {
        // Removing from the selection also removes the image from the list.
        removeImage((FavoriteImage) o);
    }

    public int indexOfImage(FavoriteImage image) {
        return images.indexOf(image);
    }

    public void setDetailsMode(int detailsMode) {
        this.detailsMode = detailsMode;
    }


    @Override
    public int getPosition(Object item) {
        return indexOfImage((FavoriteImage) item);
    }

    public FavoriteImage getImage(int pos) {
        return images.get(pos);
    }
    
    /**
     * Only selected files that still exist are included, as file URIs the receiving app can open.
     */
    public ArrayList<Uri> getImageUris() {
    	
    	ArrayList<Uri> list = new ArrayList<Uri>();
        // Only the selected images are turned into URIs, in the set's iteration order.
        Set<FavoriteImage> selectedItems = getSelectedItems();
        for(FavoriteImage image : selectedItems) {
            File file = image.getFile();
    		if(file.exists()) {
    			list.add(Uri.fromFile(file));
    		}
    	}
    	
    	return list;
    }

    class ImageDirectoryViewHolder extends RecyclerView.ViewHolder {

        public ImagesAdapter imagesAdapter;

        @Bind(R.id.iv_image)
        public ImageView imageView;
        
        @Bind(R.id.selected)
        public View selected;

        @Bind(R.id.fl_image)
        public View view;

        public ImageDirectoryViewHolder(ImagesAdapter imagesAdapter, View itemView) {
            super(itemView);
            this.imagesAdapter = imagesAdapter;
            ButterKnife.bind(this, itemView);
            // The check icon inside the selection overlay is tinted white.
            ImageView selectImage = (ImageView) selected.findViewById(R.id.image_select);
            selectImage.setImageDrawable(new IconDrawable(imagesAdapter.activity, MaterialIcons.md_done).colorRes(R.color.white));
        }

        @OnClick(R.id.fl_image)
        public void onClick() {
            // Delegates to the adapter, which reads the tag set in onBindViewHolder.
            imagesAdapter.onItemClick(view);
        }

        @OnLongClick(R.id.fl_image)
        public boolean onLongClick() {
            return imagesAdapter.onItemLongClick(view);
        }
    }

    private boolean onItemLongClick(View view) {

        FavoriteImage image = (FavoriteImage) view.getTag();
        // Always consumes the long press.
        toggle(image);
        return true;
    }
    
    private void onItemClick(View view) {

        FavoriteImage image = (FavoriteImage) view.getTag();

        // While anything is selected, taps add to or remove from the selection instead of opening
        // an image.
        if(hasSelection()) {
            toggle(image);
        } else {
            File screenshot = image.getFile();

            // A missing file only logs a warning, and nothing opens.
            if (screenshot == null || !screenshot.exists()) {
                logger.warn("onImageClick(): id from tag is empty");
            } else {
                // Opens in the details mode the fragment set.
                ImageDetailsActivity.start(activity, detailsMode, screenshot, null, 1);
            }
        }
    }
}
