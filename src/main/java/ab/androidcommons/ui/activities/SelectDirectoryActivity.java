package ab.androidcommons.ui.activities;

import ab.androidcommons.LayoutIds;
import ab.androidcommons.StringIds;
import ab.androidcommons.ViewIds;
import ab.androidcommons.ui.fragments.DirectoryFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Lets the user pick a directory and reports back to the fragment that started it.
 */
public class SelectDirectoryActivity extends BaseActivity {
    /**
     * startPath travels as EXTRA_DIR_NAME and becomes the directory fragment's starting path. The
     * result returns to this fragment's onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, String startPath, int requestCode) {

        Context context = fragment.getContext();
        final Intent intent = new Intent(context, SelectDirectoryActivity.class);
        intent.putExtra("EXTRA_DIR_NAME", startPath);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs from BaseActivity.setContentView. The layout must contain the toolbar view, since super
     * returns null without one and setTitle would then throw.
     */
    @Override
    protected Toolbar setupToolbar() {
        Toolbar toolbar = super.setupToolbar();
        toolbar.setTitle(StringIds.select);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return toolbar;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_select_directory);

        // Only on first creation. After recreation the fragment manager brings back the fragment
        // it already holds, so a second one is not built.
        if (savedInstanceState == null) {
            DirectoryFragment directoryFragment = DirectoryFragment.newInstance(
                    getIntent().getStringExtra("EXTRA_DIR_NAME")
            );

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.content_fragment, directoryFragment)
                    .commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // Home navigates to the declared parent activity instead of just finishing. All other
        // items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(this)
                        // Add all of this activity's parents to the back stack
                        .addNextIntentWithParentStack(upIntent)
                                // Navigate up to the closest parent
                        .startActivities();
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                NavUtils.navigateUpTo(this, upIntent);
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
