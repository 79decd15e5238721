/*
 * Shows images through an ImagesFragment in one of three modes: all images, favorites, or the
 * images of one directory. startFavorites and startDirectory put the mode and directory into
 * intent extras. onCreate checks them, binds the toolbar, sets the title and places a fragment
 * built from them in the content area. When a screen started under REQUEST_SHOW_DETAILS returns
 * RESULT_OK, the fragment reruns its image search. Back first clears any selection in the fragment
 * before leaving.
 */
package com.tools.screenshot.ui.activities;

import ab.commons.text.StringUtils;
import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.util.MessageUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.fragments.ImagesFragment;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.Locale;

public class ImagesActivity extends BaseActivity {

    private static final Logger LOG = new Logger(ImagesActivity.class.getSimpleName());

    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_DIR_NAME = "EXTRA_DIR_NAME";

    /**
     * Modes passed to ImagesFragment.newInstance; an intent without a mode shows all images.
     */
    private static final int MODE_CURRENT = 0;
    private static final int MODE_GALLERY = 1;
    private static final int MODE_FAVORITES = 2;

    /**
     * Request code checked in onActivityResult; RESULT_OK under it triggers refreshFragment.
     */
    private static final int REQUEST_SHOW_DETAILS = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Read from the intent; it must be non-empty in gallery mode, and the title is taken from it.
     */
    private String mDirName;
    private int mode;

    /**
     * Starts ImagesActivity showing favorite images.
     *
     * @param context Context
     */
    public static void startFavorites(Context context) {
        Intent intent = new Intent(context, ImagesActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_FAVORITES);
        context.startActivity(intent);
    }

    /**
     * Starts ImagesActivity showing images of a directory.
     *
     * @param context  Context
     * @param dirName Directory name where images are to be searched
     */
    public static void startDirectory(Context context, String dirName) {
        Intent intent = new Intent(context, ImagesActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_GALLERY);
        intent.putExtra(EXTRA_DIR_NAME, dirName);
        context.startActivity(intent);
    }

    /**
     * In gallery mode the title is the last path segment, e.g. /sdcard/Pictures/Shots gives Shots.
     * A name without a separator is used whole, since lastIndexOf returns -1 and substring then
     * starts at 0.
     */
    private void updateTitle() {
        String result;
        if (mode == MODE_FAVORITES) {
            result = getString(R.string.favorites);
        } else if (mode == MODE_CURRENT) {
            result = getString(R.string.all_images);
        } else {
            result = mDirName.substring(mDirName.lastIndexOf(File.separatorChar) + 1);
        }
        setTitle(result);
    }

    /**
     * Does nothing when the content area holds no ImagesFragment.
     */
    private void refreshFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment instanceof ImagesFragment) {
            ((ImagesFragment) fragment).findImages();
        }
    }

    private void showFragment() {
        // replace drops any fragment already in the container, so only one list is shown.
        Fragment fragment = ImagesFragment.newInstance(mode, mDirName);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commit();
    }

    @Override
    protected Toolbar setupToolbar() {
        // Enables the Up arrow, which onOptionsItemSelected handles.
        Toolbar result = super.setupToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.debug(String.format(Locale.getDefault(),
                "onActivityResult(): reqCode=%d, resultCode=%d, data=%s",
                requestCode, resultCode, (data == null) ? "null" : data));
        switch (requestCode) {
            case REQUEST_SHOW_DETAILS:
                if (resultCode == RESULT_OK) {
                    refreshFragment();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // clear selection if selection is not empty
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment instanceof ImagesFragment) {
            // True means a selection was cleared and the back press is used up.
            if (((ImagesFragment) fragment).clearSelectionIfAny()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_images);

        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_CURRENT);
        mDirName = getIntent().getStringExtra(EXTRA_DIR_NAME);
        // A gallery request without a directory has nothing to list and no title to show, so it
        // ends at once.
        if (mode == MODE_GALLERY && StringUtils.isEmpty(mDirName)) {
            MessageUtils.showMessage(this, getString(R.string.invalid_image_path));
            finish();
        } else {
            // bind must come before updateTitle, because setTitle writes to mToolbar.
            ButterKnife.bind(this);
            setupToolbar();
            updateTitle();
            showFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // Builds a new task with the parent's back stack when NavUtils says the Up target is
            // not in this task; otherwise returns to the existing parent.
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            } else {
                NavUtils.navigateUpTo(this, upIntent);
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mToolbar.setTitle(title);
    }
}
