package com.tools.screenshot.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tools.screenshot.files.SavedFileEvent;
import com.tools.screenshot.ui.fragments.CropFragment;

import de.greenrobot.event.EventBus;

/**
 * Crops the image given in EXTRA_FILE_NAME. Once the cropped image is saved it returns RESULT_OK
 * with the saved file's path in EXTRA_FILE_NAME; CropFragment then closes the screen.
 */
public class CropActivity extends SettingsBaseActivity {
    private static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A higher priority than CropFragment's, so the result is set before the fragment
        // finishes the activity on the same event.
        EventBus.getDefault().register(this, 1);
    }

    @Override
    protected Fragment createContentFragment() {
        return CropFragment.newInstance(getIntent().getStringExtra(EXTRA_FILE_NAME));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(SavedFileEvent event) {
        Intent data = new Intent();
        data.putExtra(EXTRA_FILE_NAME, event.file.getAbsolutePath());
        setResult(RESULT_OK, data);
    }
}
