/*
 * Wraps a FolderView as a RecyclerView row holder and keeps a typed reference to it for binding.
 */
package com.tools.screenshot.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.tools.screenshot.ui.widgets.FolderView;

class FolderViewHolder extends RecyclerView.ViewHolder {

    public FolderView folderView;

    public FolderViewHolder(FolderView folderView) {
        super(folderView);
        this.folderView = folderView;
    }
}
