/*
 * Single-choice setting for the format of saved images. It offers png and jpeg, is stored under
 * image_format, and defaults to png. Values pass unchanged between the stored text and the choice,
 * and getCompressFormat maps the current choice to the Bitmap.CompressFormat used for encoding.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import ab.androidcommons.ui.preference.SingleChoiceDialogPreference;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.tools.screenshot_pro.R;

import java.util.Locale;

public class ImageFormatPreference extends SingleChoiceDialogPreference {

    /**
     * The choice strings are also the stored values, so they must match the case labels in
     * getCompressFormat exactly.
     */
    public static final String[] FORMATS = {"png", "jpeg"};

    public ImageFormatPreference(Context context) {
        super(context);
    }

    @Override
    protected String[] getChoices() {
        return FORMATS;
    }

    @Override
    protected Drawable getIcon() {
        return new IconDrawable(getContext(), MaterialCommunityIcons.mdi_file_image);
    }

    @Override
    public String serialize(Object value) {
        return formatValue((String)value);
    }

    public String formatValue(String value) {
        return value;
    }

    @Override
    public Object deserialize(String value) {
        return parseValue(value);
    }

    public String parseValue(String value) {
        return value;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.save_as);
    }

    @Override
    protected String getKey() {
        return "image_format";
    }

    @Override
    public String getDefaultValue() {
        return "png";
    }

    public Bitmap.CompressFormat getCompressFormat() {
        // A stored value other than png or jpeg, such as PNG in upper case, reaches the default
        // branch and throws IllegalArgumentException; a null value throws NullPointerException
        // from the string switch.
        String saveAsImageType = (String) getValue();
        switch (saveAsImageType) {
            case "png":
                return Bitmap.CompressFormat.PNG;
            case "jpeg":
                return Bitmap.CompressFormat.JPEG;
            default:
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "illegal image type=%s", saveAsImageType));
        }
    }
}
