/*
 * Card for one folder entry, whose key is the folder and whose value is its ordered set of image
 * files. onFinishInflate finds the cover, title, subtitle and two buttons and wires their clicks.
 * bind then fills those views and stores the entry, which the click handlers read later. Clicking
 * the cover opens ImagesActivity for the folder, and the share button shares every file in the
 * set.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.files.DeleteImagesTask;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

public class FolderView extends CardView implements View.OnClickListener {

    /**
     * Set by bind and read by the click handlers, so a card must be bound before it is clicked.
     */
    Map.Entry<File, LinkedHashSet<File>> entry;
    private ImageView coverView;
    private TextView titleView;
    private TextView subtitleView;

    public FolderView(final Context context) {
        super(context);
    }

    public FolderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs);
    }

    public FolderView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs);
    }

    /**
     * Builds file Uris in the set's iteration order and shares them together.
     */
    private void shareImages() {
        final LinkedHashSet<File> set = entry.getValue();
        final ArrayList<Uri> uris = new ArrayList<>();

        for (final File file : set) {
            uris.add(Uri.fromFile(file));
        }
        ShareUtils.share(getContext(), uris);
    }

    private void deleteImages() {
        new DeleteImagesTask(getContext(), entry.getValue());
    }

    /**
     * Uses the views found in onFinishInflate, so it must be called after inflation.
     */
    public void bind(final Map.Entry<File, LinkedHashSet<File>> entry) {
        final LinkedHashSet<File> set = entry.getValue();

        if (set != null && !set.isEmpty()) {
            // The cover is the first file in the set's iteration order; with a null or empty set,
            // nothing is loaded and the cover view is left unchanged.
            final File lastImage = set.iterator().next();

            Glide.with(getContext())
                    .load(lastImage)
                    .asBitmap()
                    .into(coverView);
        }
        titleView.setText(entry.getKey().getName());
        // A null set counts as 0; for example, 12 files show "12" followed by the images string,
        // formatted with the default locale.
        subtitleView.setText(String.format(Locale.getDefault(),
                "%d %s",
                set == null || set.isEmpty() ? 0 : set.size(),
                getContext().getString(R.string.images)));

        this.entry = entry;
    }

    /**
     * Handles the two buttons registered in onFinishInflate; any other id is ignored.
     */
    @Override public void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.ib_share) {
            shareImages();
        } else if (id == R.id.ib_delete) {
            deleteImages();

        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        coverView = (ImageView) findViewById(R.id.iv_cover);
        coverView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                // Opens the folder by its absolute path.
                ImagesActivity.startDirectory(getContext(), entry.getKey().getAbsolutePath());
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        final ImageButton shareButton = (ImageButton) findViewById(R.id.ib_share);
        shareButton.setOnClickListener(this);
        final IconDrawable shareIcon = new IconDrawable(getContext(), MaterialIcons.md_share);
        shareButton.setImageDrawable(shareIcon);

        final ImageButton deleteButton = (ImageButton) findViewById(R.id.ib_delete);
        deleteButton.setOnClickListener(this);
        final IconDrawable deleteIcon = new IconDrawable(getContext(), MaterialIcons.md_delete);
        deleteButton.setImageDrawable(deleteIcon);
    }
}
