package ab.androidcommons.ui.activities;

import ab.androidcommons.LayoutIds;
import ab.androidcommons.StringIds;
import ab.androidcommons.ViewIds;
import ab.androidcommons.ui.fragments.ThemeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Hosts the theme fragment under a toolbar titled with the select string.
 */
public class SelectThemeActivity extends BaseActivity {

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

        setContentView(LayoutIds.activity_fragment);

        // Only on first creation. On recreation the fragment manager restores the theme fragment
        // it already holds.
        if (savedInstanceState == null) {
            ThemeFragment themeFragment = new ThemeFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.content_fragment, themeFragment)
                    .commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Home goes to the declared parent activity. Any other item is left to the superclass.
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
