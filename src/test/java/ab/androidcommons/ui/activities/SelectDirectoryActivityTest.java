/*
 * Robolectric tests of SelectDirectoryActivity, using real folders on Robolectric's file system.
 * start launches it at a path given in EXTRA_DIR_NAME, and tapRow clicks a listed folder by name.
 * pickedPath presses the select button and reads the chosen path from the result intent under the
 * same extra. The third test checks up navigation through a subclass that records the intent.
 */
package ab.androidcommons.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.ViewIds;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelectDirectoryActivityTest {

    private static SelectDirectoryActivity start(String startPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDirectoryActivity.class)
                .putExtra("EXTRA_DIR_NAME", startPath);
        return Robolectric.buildActivity(SelectDirectoryActivity.class, intent).setup().get();
    }

    private static void tapRow(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(ViewIds.list_directories);
        // Rows are matched by their item text, so tapping relies on the adapter holding plain
        // folder names.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                // A null view is enough, since the click goes straight to the list's item click
                // listener with the position and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Failing with the name makes a missing row obvious instead of letting the test go on in
        // the wrong folder.
        throw new AssertionError(name + " not listed");
    }

    private static String pickedPath(Activity activity) {
        activity.findViewById(ViewIds.btn_select_directory).performClick();
        // Select must both finish the activity and set RESULT_OK; only then is the path read from
        // the result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("EXTRA_DIR_NAME");
    }

    @Test
    public void pickingASubfolderReturnsItsPath() {
        File start = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pictures");
        File screens = new File(start, "Screens");
        // mkdirs returns false if the folder already exists, so both folders must be freshly
        // created; the && skips the second call when the first fails.
        assertTrue(screens.mkdirs() && new File(start, "b").mkdirs());
        SelectDirectoryActivity activity = start(start.getAbsolutePath());

        ListView list = (ListView) activity.findViewById(ViewIds.list_directories);
        // The parent row leads, and "b" precedes "Screens" only under case-insensitive order.
        assertEquals(3, list.getCount()); // "..", "b", "Screens"
        tapRow(activity, "Screens");

        // Tapping a folder moves into it, and the path label updates before anything is picked.
        assertEquals(screens.getAbsolutePath(),
                ((TextView) activity.findViewById(ViewIds.tv_directory_path)).getText().toString());
        assertEquals(screens.getAbsolutePath(), pickedPath(activity));
    }

    @Test
    public void parentRowGoesUpAndMissingStartOpensExternalStorage() {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "DCIM").mkdirs());
        // A start path that does not exist falls back to external storage, where DCIM is listed.
        SelectDirectoryActivity activity = start(new File(storage, "missing").getAbsolutePath());

        tapRow(activity, "DCIM");
        tapRow(activity, "..");
        // The ".." row returns from DCIM to the storage root, which then becomes the picked path.
        assertEquals(storage.getAbsolutePath(), pickedPath(activity));
    }

    @Test
    public void upNavigatesToTheDeclaredParent() throws Exception {
        ComponentName self = new ComponentName(RuntimeEnvironment.getApplication(), UpRecorder.class);
        ActivityInfo info = new ActivityInfo();
        info.packageName = self.getPackageName();
        info.name = self.getClassName();
        info.parentActivityName = SelectThemeActivity.class.getName();
        // Declaring SelectThemeActivity as the parent in the package manager gives up navigation a
        // target for UpRecorder.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);

        UpRecorder activity = Robolectric.buildActivity(UpRecorder.class).setup().get();
        // The home item must be handled and passed to navigateUpTo rather than ignored.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(SelectThemeActivity.class.getName(), activity.upIntent.getComponent().getClassName());
    }

    /** Records the up navigation that the host leaves to the system. */
    public static class UpRecorder extends SelectDirectoryActivity {
        Intent upIntent;

        @Override
        public boolean navigateUpTo(Intent intent) {
            upIntent = intent;
            return true;
        }
    }
}
