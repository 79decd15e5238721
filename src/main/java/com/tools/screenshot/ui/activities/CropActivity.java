package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.util.MessageUtils;
import ab.commons.text.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tools.screenshot.files.SavedFileEvent;
import com.tools.screenshot.ui.fragments.CropFragment;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

/**
 * Crops the image given in EXTRA_FILE_NAME. Once the cropped image is saved it returns RESULT_OK
 * with the saved file's path in EXTRA_FILE_NAME; CropFragment then closes the screen.
 */
public class CropActivity extends BaseActivity {
    private static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_fragment);

        String imagePath = getIntent().getStringExtra(EXTRA_FILE_NAME);
        if (StringUtils.isEmpty(imagePath)) {
            MessageUtils.showMessage(this, getString(R.string.invalid_image_path));
            finish();
            return;
        }

        // A higher priority than CropFragment's, so the result is set before the fragment
        // finishes the activity on the same event.
        EventBus.getDefault().register(this, 1);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fragment, CropFragment.newInstance(imagePath))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(SavedFileEvent event) {
        Intent data = new Intent();
        data.putExtra(EXTRA_FILE_NAME, event.file.getAbsolutePath());
        setResult(RESULT_OK, data);
    }
}
