package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.util.MessageUtils;
import ab.commons.text.StringUtils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.print.PrintHelper;

import com.tools.screenshot.logging.Logger;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Prints the image given in EXTRA_FILE_NAME with the platform print dialog, and closes when the
 * print job is done or cancelled.
 */
public class PrintDialogActivity extends BaseActivity {
    private static final Logger LOG = new Logger(PrintDialogActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String imagePath = getIntent().getStringExtra("EXTRA_FILE_NAME");
        if (StringUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            MessageUtils.showMessage(this, getString(R.string.invalid_image_path));
            finish();
        } else {
            print(new File(imagePath));
        }
    }

    private void print(File file) {
        PrintHelper printHelper = new PrintHelper(this);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        try {
            printHelper.printBitmap(file.getName(), Uri.fromFile(file), new PrintFinishCallback(this));
        } catch (FileNotFoundException e) {
            LOG.error(e, "print(): file=%s", file.getAbsolutePath());
            MessageUtils.showMessage(this, getString(R.string.invalid_image_path));
            finish();
        }
    }
}
