package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tools.screenshot_pro.R;

/**
 * A screen with a toolbar over one content fragment. The toolbar shows the activity's label, and Up
 * closes the screen.
 */
public abstract class SettingsBaseActivity extends BaseActivity {

    /**
     * The fragment shown below the toolbar; called once per new screen, not on re-creation.
     */
    protected abstract Fragment createContentFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fragment, createContentFragment())
                    .commit();
        }
    }

    @Override
    protected Toolbar setupToolbar() {
        Toolbar toolbar = super.setupToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
