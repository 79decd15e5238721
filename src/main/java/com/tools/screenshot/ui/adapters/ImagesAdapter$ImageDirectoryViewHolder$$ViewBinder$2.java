package com.tools.screenshot.ui.adapters;

import android.view.View;

/**
 * Long-press listener of an image cell. The holder's result tells whether the press was consumed.
 */
class ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder$2 implements View.OnLongClickListener {
    final ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder binder;
    final ImagesAdapter.ImageDirectoryViewHolder target;

    ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder$2(ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder binder,
            ImagesAdapter.ImageDirectoryViewHolder target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        return target.onLongClick();
    }
}
