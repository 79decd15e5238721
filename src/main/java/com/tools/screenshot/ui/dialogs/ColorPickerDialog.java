/*
 * Shows a dialog where the user picks a paint color and a brush size, and reports both through the
 * ColorPickerListener in the listener field. onCreate inflates the layout, fills the size bar and
 * label from brushSize and the picker from color, then passes picker selections on to the listener
 * and closes the dialog. Brush size changes are reported live while the user drags, and the dialog
 * stays open during that.
 */
package com.tools.screenshot.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.ui.widgets.ColorPickerView;
import com.tools.screenshot_pro.R;

public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    private Context context;
    private int color;
    private ColorPickerView colorPickerView;
    /**
     * Package-private so code in this package can attach the receiver; brush size drags are
     * ignored while it is null, but a color pick calls it directly.
     */
    ColorPickerListener listener;
    private TextView brushSizeText;
    private SeekBar brushSizeBar;
    /**
     * Brush size that is shown and reported; the seek bar keeps it between 0 and 100.
     */
    private int brushSize;

    protected ColorPickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_color_picker);
        setTitle(context.getString(R.string.pick_a_color));

        brushSizeText = (TextView) this.findViewById(R.id.tv_paint_brush_size);
        brushSizeText.setText(context.getString(R.string.paint_brush_size) + ": " + brushSize);

        brushSizeBar = (SeekBar) this.findViewById(R.id.sb_paint_brush_size);
        brushSizeBar.setMax(100);
        // Set after setMax, so the value is clamped to 0 to 100; this programmatic change arrives
        // with fromUser false, so it sends no callback.
        brushSizeBar.setProgress(brushSize);
        brushSizeBar.setOnSeekBarChangeListener(this);

        colorPickerView = (ColorPickerView) this.findViewById(R.id.color_picker);
        colorPickerView.setOnColorChangedListener(new ColorPickerListener() {
            @Override
            public void onColorSelected(int color) {
                listener.onColorSelected(color);
                // Closes the dialog right after the color is reported, so one pick on the picker
                // ends the dialog.
                dismiss();
            }

            @Override
            public void onBrushSizeChanged(int brushSize) {

            }
        });
        colorPickerView.setInitialColor(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, and only when a listener exists; otherwise the stored size and
        // the label stay unchanged.
        if(fromUser && listener != null) {
            this.brushSize = progress;
            listener.onBrushSizeChanged(brushSize);
            brushSizeText.setText(context.getString(R.string.paint_brush_size) + ": " + brushSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
