/*
 * RecyclerView adapter base that tracks selected items in a set and shows the selected count as
 * the activity title, restoring the title captured at construction once the selection is empty.
 * Every selection change refreshes the title, the options menu and an optional empty view, which
 * is visible only when the adapter has no items. Subclasses supply getItem and getPosition to map
 * between list positions and items.
 */
package ab.androidcommons.ui.selection;

import ab.commons.text.StringUtils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter that keeps a set of selected items and shows their count as the activity title.
 *
 * @param <T> the view holder derived from {@link RecyclerView.ViewHolder}.
 * @param <K> item of collection for selection list.
 */
public abstract class SelectableAdapter<T extends RecyclerView.ViewHolder, K> extends RecyclerView.Adapter<T>
        implements Selectable<K> {

    public Activity activity;

    private View emptyView;

    /**
     * A HashSet, so selecting the same item twice keeps one entry; items need consistent equals
     * and hashCode.
     */
    private final HashSet<K> selectedItems = new HashSet<>();

    /**
     * Read once in the constructor, so later title changes by the activity are not picked up.
     */
    private CharSequence originalTitle;

    protected SelectableAdapter(Activity activity) {
        this.activity = activity;
        originalTitle = this.activity.getTitle();
    }

    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
    }

    public void removeSelected(K itemKey) {
        // The title changes only when the item was actually selected, but the empty view is
        // refreshed either way.
        if (!selectedItems.isEmpty()) {
            if (selectedItems.remove(itemKey)) {
                updateTitle();
            }
        }
        updateEmptyView();
    }

    protected void setEmptyViewVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Adds every item for positions 0 to getItemCount() - 1, then refreshes once instead of per item.
     */
    public void selectAll() {
        final int numItems = getItemCount();
        for (int i = 0; i < numItems; i++) {
            selectedItems.add(getItem(i));
        }
        refresh();
    }

    public void updateSelection(K itemKey) {
        updateTitle();
        // Redraws just the row that getPosition finds instead of the whole list.
        notifyItemChanged(getPosition(itemKey));
        updateEmptyView();
    }

    public void clearSelection() {
        selectedItems.clear();
        refresh();
    }

    public void select(K item) {
        selectedItems.add(item);
        updateSelection(item);
    }

    public Set<K> getSelectedItems() {
        // Returns the live set, not a copy, so changing it skips the title and empty-view refresh.
        return selectedItems;
    }

    public void deselect(K item) {
        selectedItems.remove(item);
        updateSelection(item);
    }

    public void refresh() {
        updateTitle();
        notifyDataSetChanged();
        updateEmptyView();
    }

    public boolean isAllSelected() {
        // Compares sizes only, so with no items and no selection it returns true (0 == 0).
        return selectedItems.size() == getItemCount();
    }

    public boolean isSelected(K item) {
        return selectedItems.contains(item);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public void toggle(K key) {
        if (isSelected(key))
            deselect(key);
        else
            select(key);
    }

    public boolean hasSelection() {
        return !selectedItems.isEmpty();
    }

    protected void updateEmptyView() {
        setEmptyViewVisible(getItemCount() == 0);
    }

    protected void updateTitle() {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportInvalidateOptionsMenu();
        }
        if (hasSelection()) {
            // Example: three selected items set the title to "3"; with none selected, the original
            // title comes back unless its string form is empty.
            activity.setTitle(String.valueOf(getSelectedCount()));
        } else if (!StringUtils.isEmpty(String.valueOf(originalTitle))) {
            activity.setTitle(originalTitle);
        }
    }
}
