/*
 * Wraps a RelativeLayout as a RecyclerView row holder, keeping a typed reference so binding code
 * can reach the layout without casting.
 */
package com.tools.screenshot.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

class RelativeLayoutViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout layoutView;

    public RelativeLayoutViewHolder(RelativeLayout layoutView) {
        super(layoutView);
        this.layoutView = layoutView;
    }
}
