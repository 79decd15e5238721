package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.ui.fragments.CanvasFragment;
import com.tools.screenshot_pro.R;

/**
 * Draws over the image given in EXTRA_FILE_NAME. CanvasFragment saves the drawing and closes the
 * screen; leaving with an unsaved drawing asks first.
 */
public class CanvasActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return CanvasFragment.newInstance(getIntent().getStringExtra("EXTRA_FILE_NAME"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment instanceof CanvasFragment && ((CanvasFragment) fragment).hasUnsavedChanges()) {
            // unsaved drawing, ask before discarding it
            new AlertDialog.Builder(this)
                    .setIcon(new IconDrawable(this, MaterialIcons.md_fullscreen_exit)
                            .colorRes(R.color.black))
                    .setTitle(getString(R.string.exit))
                    .setMessage(getString(R.string.all_changes_will_be_lost))
                    .setPositiveButton(getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setNegativeButton(getString(android.R.string.cancel), null)
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
