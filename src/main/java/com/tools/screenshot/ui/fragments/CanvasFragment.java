/*
 * CanvasFragment lets the user draw shapes or place text over an image file on a CanvasView, then
 * save the result. newInstance stores the file path in the arguments, and onCreate reads it back
 * into imageFile. onViewCreated waits for the canvas's first layout to record its size, then calls
 * loadImage. loadImage first ensures write-storage permission, asking with request code 1 and
 * retrying from onRequestPermissionsResult, then loads the file with Glide, resizes the canvas to
 * the bitmap and draws it. Menu items open dialogs whose OK buttons push settings into the canvas
 * through setPaintOptions or setTextSettings and switch the canvas mode. Any SavedFileEvent
 * received over EventBus finishes the host activity.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.image.ImageTarget;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.OverlayPermissions;
import ab.commons.text.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.android.graphics.CanvasView;
import com.android.graphics.CanvasView.Drawer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.files.SaveBitmapTask;
import com.tools.screenshot.files.SavedFileEvent;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.widgets.ColorPickerView;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CanvasFragment extends Fragment {

    /**
     * One logger shared by every instance, tagged with the class's simple name.
     */
    static final Logger LOG = new Logger(CanvasFragment.class.getSimpleName());

    /** View the drawing is done on */
    CanvasView canvasView;

    /** width of the image to draw */
    int imageWidth;

    /** height of image to draw */
    int imageHeight;

    /** file of the image to draw */
    File imageFile;

    /**
     * Registers for EventBus here; onDestroy() unregisters. Without the pair, a SavedFileEvent could reach
     * a fragment that is gone.
     */
    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Register for EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the registration made in onActivityCreated, and does so before the superclass
     * teardown runs.
     */
    @Override
    public void onDestroy() {
        // Unregister from EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here would add it twice.
        View view = inflater.inflate(R.layout.fragment_canvas, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind view
        canvasView = (CanvasView) view.findViewById(R.id.view_canvas);

        // Load the image once the canvas has been laid out
        canvasView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The suppression covers removeGlobalOnLayoutListener, the deprecated spelling of
            // removeOnGlobalLayoutListener.
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // The listener removes itself so the image loads only once. Without this, every
                // later layout pass would fire it again, including the pass caused by
                // setLayoutParams in onResourceReady, so the image would load again and again.
                canvasView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The canvas's laid-out size, for example 1080x1600, is recorded here and handed
                // to the Glide target in loadImage. These fields stay 0 until this callback has
                // run.
                imageWidth = canvasView.getWidth();
                imageHeight = canvasView.getHeight();
                loadImage();
            }
        });

        // Default text for text mode
        canvasView.setText(getString(R.string.draw));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected on this fragment.
        setHasOptionsMenu(true);

        // Unpack arguments
        Bundle args = getArguments();
        // Arguments are absent when newInstance got an empty path. imageFile then stays null, and
        // loadImage reports that the file does not exist and finishes the activity.
        if (args != null) {
            // The key must match the one written in newInstance.
            String cachedFilePath = args.getString("EXTRA_FILE_NAME");
            if (!StringUtils.isEmpty(cachedFilePath)) {
                imageFile = new File(cachedFilePath);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.draw, menu);

        // Set actionbar icons
        Activity activity = getActivity();
        // updateMenuIcons reads canvasView.getMode(), so this path depends on canvasView having
        // been bound in onViewCreated.
        if (activity != null) {
            updateMenuIcons(activity, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Delegates to the canvas, so canvasView must already be bound. Calling this before
     * onViewCreated would throw a NullPointerException.
     */
    public boolean hasUnsavedChanges() {
        return canvasView.hasChanges();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so each recognised item reports the event as handled. Only unknown IDs
        // take the superclass's answer.
        boolean handled = true;

        // For each item, the analytics event is logged right after the action starts. For the
        // dialog items this is when the dialog opens, whether or not the user later presses OK.
        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());

        int menuItemId = item.getItemId();
        if (menuItemId == R.id.action_brush) {
            showBrushOptions();
            analyticsLogger.logSelectContent("draw_screen_menu_item", "open_brush_settings");
        }
        else if (menuItemId == R.id.action_undo) {
            // Undo and redo act at once, with no confirmation.
            canvasView.undo();
            analyticsLogger.logSelectContent("draw_screen_menu_item", "undo_last_draw");
        }
        else if (menuItemId == R.id.action_redo) {
            canvasView.redo();
            analyticsLogger.logSelectContent("draw_screen_menu_item", "redo_last_draw");
        }
        else if (menuItemId == R.id.action_clear) {
            // Clearing goes through a confirmation dialog; the canvas is only cleared if OK is
            // pressed.
            showClearDialog();
            analyticsLogger.logSelectContent("draw_screen_menu_item", "clear_canvas");
        }
        else if (menuItemId == R.id.action_save) {
            saveDrawing();
            analyticsLogger.logSelectContent("draw_screen_menu_item", "save_changes");
        }
        else if (menuItemId == R.id.action_text_mode) {
            showTextSettingsDialog();
            analyticsLogger.logSelectContent("draw_screen_menu_item", "open_text_settings");
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request code that loadImage passes to requestPermissions. Any other code
        // is ignored.
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a denial and finishes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, loadImage runs again and now passes its permission check,
                    // using the size recorded at layout.
                    loadImage();
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    } else {
                        LOG.error("activity is null");
                    }
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Shows a color picker dialog, and then sets the current selected color on the Canvas
     */
    private void showBrushOptions() {
        // The dialog and its string lookups need an Activity; with none, nothing is shown.
        final Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        // The null parent works because AlertDialog.setView supplies the container. As a result,
        // the root layout params from the XML are not applied.
        final View content = LayoutInflater.from(activity).inflate(R.layout.dialog_draw_settings, null);

        // Initialize data
        final ColorPickerView colorPicker = (ColorPickerView) content.findViewById(R.id.color_picker);
        // The picker starts at the fill color. setPaintOptions and loadImage always set the fill
        // and stroke colors together.
        colorPicker.setInitialColor(canvasView.getPaintFillColor());
        LOG.debug(String.format(Locale.getDefault(), "showBrushOptions(): intialColor=%d", canvasView.getPaintStrokeColor()));

        final SeekBar brushSizeSeekBar = (SeekBar) content.findViewById(R.id.seek_bar_brush_size);
        // The float stroke width is rounded for the integer seek bar. For example, 12.6 becomes
        // 13, and pressing OK writes 13 back.
        final int paintBrushSize = Math.round(canvasView.getPaintStrokeWidth());
        // The range is 0 to 30. SeekBar clamps setProgress to its max, so a width of 40 would show
        // as 30, and pressing OK would then set the width to 30.
        brushSizeSeekBar.setMax(30);
        brushSizeSeekBar.setProgress(paintBrushSize);
        LOG.debug(String.format(Locale.getDefault(), "showBrushOptions(): initial paintBrushSize=%d", paintBrushSize));

        final Spinner spinnerDrawers = (Spinner) content.findViewById(R.id.spinner_drawers);
        List<Drawer> arrayTypeDrawers = Arrays.asList(Drawer.values());
        // The tag keeps the selected index. The OK handler reads it back and maps it with
        // Drawer.values()[index].
        final int position = arrayTypeDrawers.indexOf(canvasView.getDrawer()); // Position of the current canvas drawer
        spinnerDrawers.setTag(position);
        List<String> data = new ArrayList<>();
        // Names are added in Drawer.values() order, so spinner position i is Drawer.values()[i]. A
        // constant with no case here adds a null entry.
        for (Drawer drawerType : Drawer.values()) {
            String displayName = null;
            switch (drawerType) {
                case PEN: {
                     displayName = activity.getString(R.string.pen);
                    break;
                }
                case LINE: {
                    displayName = activity.getString(R.string.line);
                    break;
                }
                case RECTANGLE: {
                    displayName = activity.getString(R.string.rectangle);
                    break;
                }
                case CIRCLE: {
                    displayName = activity.getString(R.string.circle);
                    break;
                }
                case ELLIPSE: {
                    displayName = activity.getString(R.string.ellipse);
                    break;
                }
                case QUADRATIC_BEZIER: {
                    displayName = activity.getString(R.string.quadratic_arc);
                    break;
                }
                case QUBIC_BEZIER: {
                    displayName = activity.getString(R.string.cubic_arc);
                    break;
                }
            }
            data.add(displayName);

        }
        // simple_spinner_dropdown_item supplies the text1 TextView that each name is bound to.
        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, data);
        spinnerDrawers.setAdapter(adapter);
        // Preselects the current drawer. The listener below only runs when the user changes the
        // selection; until then the tag keeps the index set above.
        spinnerDrawers.setSelection(position);
        spinnerDrawers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                LOG.debug(String.format(Locale.getDefault(), "onItemSelected(): pos=%d, id=%d", position, id));
                // This position is the listener's own parameter, not the outer final one. Each
                // pick overwrites the tag, and the OK handler reads it.
                spinnerDrawers.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final SeekBar blurSeekBar = (SeekBar) content.findViewById(R.id.seek_bar_blur);
        // Blur is rounded like the brush size. The seek bar's max is not set here, so its maximum
        // comes from the layout or the widget's default.
        final int blur = Math.round(canvasView.getBlur());
        blurSeekBar.setProgress(blur);


        final SeekBar opacitySeekBar = (SeekBar) content.findViewById(R.id.seek_bar_opacity);
        // 0 to 255 is the full alpha range, so the seek bar maps directly to the canvas opacity.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(canvasView.getOpacity());

        // Build icon
        IconDrawable iconDrawableDialog = new IconDrawable(activity, MaterialIcons.md_brush)
                .colorRes(R.color.black);

        // Show dialog
        new AlertDialog.Builder(activity)
                .setIcon(iconDrawableDialog)
                .setTitle(activity.getString(R.string.draw_settings))
                .setView(content)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This relies on the spinner list and Drawer.values() having the same order.
                        Integer drawerTag = (Integer) spinnerDrawers.getTag();
                        // All five current widget values are passed even if the user left them
                        // untouched. setPaintOptions compares each one with the canvas and only
                        // applies and logs those that differ.
                        setPaintOptions(colorPicker.getSelectedColor(),
                                brushSizeSeekBar.getProgress(),
                                Drawer.values()[drawerTag],
                                blurSeekBar.getProgress(),
                                opacitySeekBar.getProgress());
                        // Drawing settings always return the canvas to DRAW mode. For example,
                        // after text mode, pressing OK here switches back and refreshes the menu
                        // icons.
                        changeMode(CanvasView.Mode.DRAW);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Sets the brush size and color to the values selected by the user
     *
     * @param brushSize The new brush size
     * @param color The new color to set
     * @param drawerType The new type of drawer
     * @param blur The new blur
     * @param opacity The new brush opacity
     */
    final void setPaintOptions(Integer color, Integer brushSize, Drawer drawerType, Integer blur, Integer opacity) {
        // drawerType must not be null, because toString() is called on it in this log line.
        LOG.debug(String.format(Locale.getDefault(), "setPaintOptions(): color=%d, size=%d, drawer=%s, blur=%d, opacity=%d", color, brushSize, drawerType.toString(), blur, opacity));

        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());

        boolean isColorUpdated = false;
        // One color drives both fill and stroke. A change is detected against the fill color only.
        if (canvasView.getPaintFillColor() != color) {
            canvasView.setPaintFillColor(color);
            canvasView.setPaintStrokeColor(color);
            isColorUpdated = true;
        }

        boolean isBrushSizeUpdated = false;
        // The Integer is unboxed and widened to compare with the float width. For example, a width
        // of 12.6 against 13 differs, so the width becomes exactly 13.0.
        if (canvasView.getPaintStrokeWidth() != brushSize) {
            canvasView.setPaintStrokeWidth(brushSize);
            isBrushSizeUpdated = true;
        }

        boolean isDrawerUpdated = false;
        if (canvasView.getDrawer() != drawerType) {
            canvasView.setDrawer(drawerType);
            isDrawerUpdated = true;
        }

        boolean isBlurUpdated = false;
        if (canvasView.getBlur() != blur) {
            canvasView.setBlur(blur);
            isBlurUpdated = true;
        }

        boolean isOpacityUpdated = false;
        if (canvasView.getOpacity() != opacity) {
            canvasView.setOpacity(opacity);
            isOpacityUpdated = true;
        }

        // Analytics are sent only after all setters have run, with one event per value that
        // actually changed. Pressing OK with nothing changed logs nothing here.
        if (isColorUpdated) {
            analyticsLogger.logSelectContent("paint_brush_color", String.valueOf(color));
        }

        if (isBrushSizeUpdated) {
            analyticsLogger.logSelectContent("paint_brush_stroke_width", String.valueOf(brushSize));
        }

        if (isDrawerUpdated) {
            analyticsLogger.logSelectContent("canvas_drawer_type", drawerType.toString());
        }

        if (isBlurUpdated) {
            analyticsLogger.logSelectContent("paint_brush_blur", String.valueOf(blur));
        }

        if (isOpacityUpdated) {
            analyticsLogger.logSelectContent("paint_brush_opacity", String.valueOf(opacity));
        }
    }

    /**
     * Confirmation dialog before wiping the canvas; Cancel has no listener and only closes it.
     */
    private void showClearDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        IconDrawable iconDrawableDialog = new IconDrawable(activity, MaterialIcons.md_clear)
                .colorRes(R.color.black);
        new AlertDialog.Builder(activity)
                .setIcon(iconDrawableDialog)
                .setTitle(getString(R.string.clear))
                .setMessage(String.format("%s?", activity.getString(R.string.all_changes_will_be_lost)))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         // After clearing, the text is reset to the same default that
                         // onViewCreated sets. This keeps getText() non-null for setTextSettings.
                         canvasView.clear();
                         canvasView.setText(getString(R.string.draw));
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Text-mode counterpart of showBrushOptions. It offers color, text, font size and opacity, and
     * OK switches the canvas to TEXT mode.
     */
    private void showTextSettingsDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        final View content = LayoutInflater.from(activity).inflate(R.layout.dialog_draw_text_settings, null);

        // Initialize data
        final ColorPickerView colorPicker = (ColorPickerView) content.findViewById(R.id.color_picker);
        // Starts from the stroke color, which the shown setters always keep equal to the fill
        // color.
        colorPicker.setInitialColor(canvasView.getPaintStrokeColor());

        final EditText text = (EditText) content.findViewById(R.id.et_text);
        text.setText(canvasView.getText());

        final SeekBar textSizeSeekBar = (SeekBar) content.findViewById(R.id.seek_bar_text_size);
        // The font size is rounded to fit the integer seek bar, whose max comes from the layout.
        textSizeSeekBar.setProgress(Math.round(canvasView.getFontSize()));

        final SeekBar opacitySeekBar = (SeekBar) content.findViewById(R.id.seek_bar_opacity);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(canvasView.getOpacity());

        // Build icon
        IconDrawable iconDrawableDialog = new IconDrawable(activity, MaterialIcons.md_format_color_text)
                .colorRes(R.color.black);

        new AlertDialog.Builder(activity)
                .setIcon(iconDrawableDialog)
                .setTitle(activity.getString(R.string.text_mode_settings))
                .setView(content)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is passed exactly as entered, including an empty string.
                        setTextSettings(colorPicker.getSelectedColor(),
                                text.getText().toString(),
                                textSizeSeekBar.getProgress(),
                                opacitySeekBar.getProgress());
                        // changeMode does nothing if TEXT is already the mode.
                        changeMode(CanvasView.Mode.TEXT);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Factory that passes the image path through the arguments Bundle, so onCreate can read it
     * back when the framework recreates the fragment.
     */
    public static CanvasFragment newInstance(String cachedFilePath) {
        CanvasFragment fragment = new CanvasFragment();

        // A null or empty path produces a fragment with no arguments at all.
        if (!StringUtils.isEmpty(cachedFilePath)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_FILE_NAME", cachedFilePath);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Sets the settings for text drawing on the canvas
     *
     * @param color The color to set
     * @param text The text to draw
     * @param fontSize The font size to use
     * @param opacity The text opacity
     */
    private void setTextSettings(int color, String text, int fontSize, int opacity) {
        // Each value is compared with the canvas. Only values that differ are applied, and each of
        // those logs its own analytics event.
        LOG.debug(String.format(Locale.getDefault(), "setTextSettings(): color=%d, text=%s, textSize=%d, opacity=%d", color, text, fontSize, opacity));

        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());

        // The change check uses the stroke color, while setPaintOptions checks the fill color.
        // Both setters write the two colors together.
        if (canvasView.getPaintStrokeColor() != color) {
            canvasView.setPaintStrokeColor(color);
            canvasView.setPaintFillColor(color);
            analyticsLogger.logSelectContent("draw_text_color", String.valueOf(color));
        }
        // canvasView.getText() must not be null. It gets the default text in onViewCreated and
        // again after a clear.
        if (!canvasView.getText().equals(text)) {
            canvasView.setText(text);
            analyticsLogger.logSelectContent("draw_text", text);
        }
        // The int font size is compared with the canvas's current size. A fractional size such as
        // 14.5 never equals the seek bar value, so OK rewrites it as a whole number.
        if (canvasView.getFontSize() != fontSize) {
            canvasView.setFontSize(fontSize);
            analyticsLogger.logSelectContent("draw_text_font_size", String.valueOf(fontSize));
        }
        if (canvasView.getOpacity() != opacity) {
            canvasView.setOpacity(opacity);
            analyticsLogger.logSelectContent("draw_text_opacity", String.valueOf(opacity));
        }
    }

    /**
     * Called from onCreateOptionsMenu, and rebuilt whenever changeMode invalidates the menu. The
     * mode icons reflect the canvas's current mode.
     */
    private void updateMenuIcons(Activity activity, Menu menu) {

        // Half of 255 is 127.5, which Math.round turns into an alpha of 128.
        final int menuIconOpacity = Math.round(0.5f * 255);

        MenuItem brushMenuItem = menu.findItem(R.id.action_brush);
        IconDrawable iconBrush = new IconDrawable(activity, MaterialIcons.md_brush)
                .colorRes(R.color.white)
                .actionBarSize();
        // The brush icon is dimmed unless the mode is DRAW, and the text icon unless it is TEXT.
        // In ERASER mode both are dimmed. Undo, redo, save and clear are never dimmed.
        if (canvasView.getMode() != CanvasView.Mode.DRAW) {
            iconBrush.setAlpha(menuIconOpacity);
        }
        brushMenuItem.setIcon(iconBrush);

        MenuItem textModeMenuItem = menu.findItem(R.id.action_text_mode);
        IconDrawable iconTextMode = new IconDrawable(activity, MaterialIcons.md_format_color_text)
                .colorRes(R.color.white)
                .actionBarSize();
        if (canvasView.getMode() != CanvasView.Mode.TEXT) {
            iconTextMode.setAlpha(menuIconOpacity);
        }
        textModeMenuItem.setIcon(iconTextMode);

        MenuItem undoMenuItem = menu.findItem(R.id.action_undo);
        undoMenuItem.setIcon(new IconDrawable(activity, MaterialIcons.md_undo)
                .colorRes(R.color.white)
                .actionBarSize());

        MenuItem redoMenuItem = menu.findItem(R.id.action_redo);
        redoMenuItem.setIcon(new IconDrawable(activity, MaterialIcons.md_redo)
                .colorRes(R.color.white)
                .actionBarSize());

        MenuItem saveMenuItem = menu.findItem(R.id.action_save);
        saveMenuItem.setIcon(new IconDrawable(activity, MaterialIcons.md_save)
                .colorRes(R.color.white)
                .actionBarSize());

        MenuItem clearMenuItem = menu.findItem(R.id.action_clear);
        clearMenuItem.setIcon(new IconDrawable(activity, MaterialIcons.md_clear)
                .colorRes(R.color.white)
                .actionBarSize());
    }

    /**
     * Switches the canvas to the given mode, tells the user and refreshes the menu icons
     */
    private void changeMode(CanvasView.Mode mode) {
        // Choosing the current mode again shows no message and leaves the menu unchanged.
        if (canvasView.getMode() == mode) {
            LOG.debug(String.format("changeMode(): mode already set to %s", mode.toString()));
            return;
        }
        // The mode is set before the activity check, so the canvas switches even when no message
        // can be shown.
        canvasView.setMode(mode);

        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        // Stays null for any mode other than DRAW, TEXT and ERASER.
        String message = null;
        switch (mode) {
            case DRAW:
                message = getString(R.string.drawing_mode_enabled);
                break;
            case TEXT:
                message = activity.getString(R.string.text_mode_enabled);
                break;
            case ERASER:
                message = activity.getString(R.string.erasure_mode_enabled);
                break;
            default:
                break;
        }
        MessageUtils.showMessage(activity, message);
        // Only AppCompatActivity hosts get the menu rebuilt. On other hosts the icon dimming stays
        // as it was until the menu is recreated.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportInvalidateOptionsMenu();
        }
    }

    /**
     * Hands the canvas bitmap, the source imageFile and the preference key "PREF_SAVE_OPTION_DRAW"
     * to SaveBitmapTask. The screen closes only when a SavedFileEvent arrives in
     * onEventMainThread.
     */
    private void saveDrawing() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }
        // Save the edited bitmap
        new SaveBitmapTask(activity, imageFile, canvasView.getBitmap(), "PREF_SAVE_OPTION_DRAW");
    }

    /**
     * Needs the canvas size recorded at first layout. It is called from that layout listener, and
     * again from onRequestPermissionsResult once permission is granted.
     */
    public void loadImage() {
        // Check permission
        if (!OverlayPermissions.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LOG.debug("do not have write external storage permission");
            // Uses request code 1. The answer arrives in onRequestPermissionsResult, which either
            // calls this method again or finishes the activity.
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
        }
        else {
            final Activity activity = getActivity();
            if (activity == null) {
                LOG.error("activity is null");
                return;
            }

            // A null path or a file that does not exist both lead to a message and then close the
            // screen.
            if (imageFile != null && imageFile.exists()) {
                // Glide.with(this) ties the request to this fragment's lifecycle. fitCenter scales
                // the image while keeping its aspect ratio, and the canvas size is passed to
                // ImageTarget.
                Glide
                        .with(this)
                        .load(imageFile)
                        .asBitmap()
                        .fitCenter()
                        .into(new ImageTarget<Bitmap>(activity, imageWidth, imageHeight) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                super.onResourceReady(bitmap, animation);
                                // A null bitmap is treated as a failed load and ends the screen.
                                if (bitmap == null) {
                                    activity.finish();
                                    return;
                                }
                                // The canvas is resized to the decoded bitmap and centered in its
                                // RelativeLayout parent. For example, a 1080x2160 image fit into a
                                // 1080x1600 box arrives as 800x1600, and the canvas becomes
                                // 800x1600.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        bitmap.getWidth(), bitmap.getHeight());
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                canvasView.setLayoutParams(params);
                                // Layout params are set before the bitmap is drawn, so the canvas
                                // and the image share one size.
                                canvasView.drawBitmap(bitmap);
                                // Set the default color for text and brush
                                int defaultAccentColor = ContextCompat.getColor(activity, R.color.color_accent);
                                // Resets both colors to the theme accent after each load. This is
                                // the starting color the brush and text dialogs then show.
                                canvasView.setPaintFillColor(defaultAccentColor);
                                canvasView.setPaintStrokeColor(defaultAccentColor);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Wraps the cause with the image path before passing it on.
                                super.onLoadFailed(new RuntimeException(String.format(
                                        "CanvasFragment.onLoadFailed(): mFileImage=%s",
                                        imageFile.getAbsolutePath()), e), errorDrawable);
                                // Any load failure closes the screen after the error has been
                                // passed to the superclass.
                                activity.finish();
                            }
                        });
            } else {
                MessageUtils.showMessage(activity, getString(R.string.file_does_not_exist));
                activity.finish();
            }
        }
    }

    /**
     * EventBus delivers events to a method with this name on the main thread, so finish() runs on
     * the UI thread. The event's contents are not read.
     */
    public void onEventMainThread(SavedFileEvent event) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            LOG.error("CanvasFragment.onEventMainThread(): activity is null");
        }
    }
}
