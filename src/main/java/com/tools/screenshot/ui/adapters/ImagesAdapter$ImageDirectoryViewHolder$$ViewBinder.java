/*
 * Binds an image cell's views into its view holder. It looks up the image, the selection overlay
 * and the frame by id, then gives the frame a debounced click listener calling onClick and a
 * long-click listener calling onLongClick. unbind clears the three fields.
 */
package com.tools.screenshot.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder<T extends ImagesAdapter.ImageDirectoryViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing, and the description names the field in
        // that error.
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'imageView'"), R.id.iv_image, "field 'imageView'");
        target.selected = finder.findRequiredView(source, R.id.selected, "field 'selected'");
        View view;
        view = finder.findRequiredView(source, R.id.fl_image, "field 'view', method 'onClick', and method 'onLongClick'");
        target.view = view;
        // The debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view.setOnLongClickListener(new LongClickListener(this, target));
    }

    /**
     * Listeners stay on the view; only the holder's references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.selected = null;
        target.view = null;
    }

    /**
     * Long-press listener of an image cell. The holder's result tells whether the press was consumed.
     */
    static class LongClickListener implements View.OnLongClickListener {
        final ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder binder;
        final ImagesAdapter.ImageDirectoryViewHolder target;

        LongClickListener(ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder binder,
                ImagesAdapter.ImageDirectoryViewHolder target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public boolean onLongClick(View view) {
            return target.onLongClick();
        }
    }
}
