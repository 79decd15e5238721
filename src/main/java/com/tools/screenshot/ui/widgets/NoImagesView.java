/*
 * Placeholder shown when there are no images. Each constructor inflates view_no_images into this
 * LinearLayout and sets its image view to a material image icon tinted with the secondary text
 * color.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot_pro.R;

public class NoImagesView extends LinearLayout {
    public NoImagesView(final Context context) {
        super(context);
        inflateContent();
    }

    public NoImagesView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateContent();
    }

    public NoImagesView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs);
        inflateContent();
    }

    public NoImagesView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs);
        inflateContent();
    }

    private void inflateContent() {
        // In layout previews nothing is inflated, so the container stays empty.
        if (!isInEditMode()) {
            // Inflated with this view as the parent for layout parameters but not attached, then
            // added exactly once below.
            final View noImagesView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.view_no_images, this, false);

            final ImageView ivImages = (ImageView) noImagesView.findViewById(R.id.iv_images);
            final IconDrawable icon = new IconDrawable(getContext(), MaterialIcons.md_image)
                    .colorRes(R.color.secondary_text);
            ivImages.setImageDrawable(icon);

            addView(noImagesView);
        }
    }
}
