/*
 * Two-way mapping between list items and adapter positions, for code that tracks selections.
 */
package ab.androidcommons.ui.selection;

/**
 * Items of a list that can be selected, looked up by adapter position and back.
 *
 * @param <K> item of the list.
 */
public interface Selectable<K> {
    /**
     * The item at the given adapter position.
     */
    K getItem(int position);

    /** Adapter position of the item. */
    int getPosition(K item);
}
