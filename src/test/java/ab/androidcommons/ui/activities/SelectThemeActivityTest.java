/*
 * Robolectric tests of theme selection. They check that a theme picked in SelectThemeActivity is
 * stored and read back by ThemeColors. They also check that it is applied to the next activity's
 * toolbar and status bar, and that an unknown stored theme falls back to the first entry.
 */
package ab.androidcommons.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.ViewIds;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.util.ThemeColors;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeActivityTest {

    @Test
    public void pickedThemeIsStoredAndApplied() {
        SelectThemeActivity picker = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        // The theme list is reached as the first child of the content container, not found by its
        // own id.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(ViewIds.content_fragment)).getChildAt(0);
        assertEquals("Indigo", list.getItemAtPosition(0));
        // Position 2 is the third entry, which the test expects to be "Red".
        list.performItemClick(null, 2, 2);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Red", ThemeColors.getThemeName(context));
        assertEquals(0xFFF44336, ThemeColors.getPrimaryColor(context));

        // A fresh activity shows whether the stored choice is applied when an activity is created,
        // not only inside the picker.
        Activity next = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        assertEquals(0xFFF44336, ((ColorDrawable) next.findViewById(ViewIds.toolbar).getBackground()).getColor());
        assertEquals(ThemeColors.getBackgroundColor(context), next.getWindow().getStatusBarColor());
    }

    @Test
    public void unknownStoredThemeFallsBackToTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // 42 is not a stored theme name, and the getters must still answer with the first entry.
        PreferenceStore.getInstance(context).put("PREF_THEME", 42);
        assertEquals("Indigo", ThemeColors.getThemeName(context));
        assertEquals(0xFF3F51B5, ThemeColors.getPrimaryColor(context));
    }
}
