/*
 * Checks that a selectable adapter keeps its selection by item and mirrors it in the activity's
 * title: the selected count while anything is selected, and the title set before any selection
 * once the selection is empty again. The nested adapter gives the base class a fixed list of
 * letters and the lookups between item and position.
 */
package ab.androidcommons.ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectableAdapterTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The title the adapter must restore whenever the selection becomes empty.
        activity.setTitle("Files");
    }

    @Test
    public void selectionCountIsTheTitle() {
        Letters adapter = new Letters(activity, "a", "b", "c");
        // One selected item makes the title "1".
        adapter.toggle("b");
        assertTrue(adapter.isSelected("b"));
        assertEquals("1", activity.getTitle().toString());

        // Toggling the same item again deselects it, leaving no selection.
        adapter.toggle("b");
        assertFalse(adapter.hasSelection());
        assertEquals("Files", activity.getTitle().toString());

        // Selecting all three items makes the title "3".
        adapter.selectAll();
        assertTrue(adapter.isAllSelected());
        assertEquals("3", activity.getTitle().toString());

        adapter.clearSelection();
        assertEquals(0, adapter.getSelectedCount());
        assertEquals("Files", activity.getTitle().toString());
    }

    static class Letters extends SelectableAdapter<RecyclerView.ViewHolder, String> {
        final List<String> items;

        Letters(AppCompatActivity activity, String... items) {
            super(activity);
            this.items = Arrays.asList(items);
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getPosition(String item) {
            // indexOf gives -1 for an item not in the list.
            return items.indexOf(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is enough; the test never
            // binds views.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
