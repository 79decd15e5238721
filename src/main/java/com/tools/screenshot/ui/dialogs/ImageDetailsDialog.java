/*
 * Shows a details dialog for one image file: its name, last-modified date and time, resolution,
 * size and containing folder. The file is fixed at construction, and onCreate fills every view
 * once from helper utilities, so changes to the file on disk do not show while the dialog is open.
 */
package com.tools.screenshot.ui.dialogs;

import ab.androidcommons.util.ThemeColors;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tools.screenshot.capture2.DateFormatUtils;
import com.tools.screenshot.capture2.FileInfoUtils;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot_pro.R;

import java.io.File;

public class ImageDetailsDialog extends AlertDialog {

    private Context context;
    private File file;
    private TextView fileNameView;
    private TextView dateView;
    private TextView timeView;
    private TextView resolutionView;
    private TextView sizeView;
    private TextView locationView;

    public ImageDetailsDialog(Context context, File file) {
        super(context);
        this.context = context;
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_image_details);

        fileNameView = (TextView)this.findViewById(R.id.tv_file_name);
        // The name header takes the theme's primary color so it reads as the dialog's title bar.
        fileNameView.setBackgroundColor(ThemeColors.getPrimaryColor(context));
        fileNameView.setText(FileInfoUtils.getName(file));

        dateView = (TextView)this.findViewById(R.id.tv_date);
        // Date and time both come from the same lastModified value; java.io.File gives 0 for a
        // missing file, and that 0 is formatted like any other timestamp.
        dateView.setText(DateFormatUtils.formatDate(file.lastModified()));

        timeView = (TextView)this.findViewById(R.id.tv_time);
        timeView.setText(DateFormatUtils.formatTime(file.lastModified()));

        resolutionView = (TextView)this.findViewById(R.id.tv_resolution);
        resolutionView.setText(ShareUtils.getResolution(file));

        sizeView = (TextView)this.findViewById(R.id.tv_size);
        sizeView.setText(FileInfoUtils.getSize(file));

        locationView = (TextView)this.findViewById(R.id.tv_loc);
        String parentPath = file.getParent();
        // getParent is null for a path with no parent part, such as a bare shot.png, so the
        // absolute path is shown instead and the location is never blank.
        parentPath = parentPath == null ? file.getAbsolutePath() : parentPath;
        locationView.setText(parentPath);
    }
}
