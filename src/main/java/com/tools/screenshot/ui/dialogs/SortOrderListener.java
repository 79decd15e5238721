/*
 * Callback that receives the SortingTechnique the user picked in the sort dialog.
 */
package com.tools.screenshot.ui.dialogs;

public interface SortOrderListener {
    void onSortOrderSelected(SortingTechnique sortingTechnique);
}
