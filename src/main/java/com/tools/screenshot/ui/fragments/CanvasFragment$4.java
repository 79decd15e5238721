package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.tools.screenshot.ui.widgets.ColorPickerView;

/**
 * OK handler of the paint dialog. It applies color, alpha, type, width and size, and then switches
 * to DRAW mode.
 */
class CanvasFragment$4 implements DialogInterface.OnClickListener {
    final CanvasFragment owner;
    final ColorPickerView colorPicker;
    final SeekBar alphaBar;
    final Spinner typeSpinner;
    final SeekBar widthBar;
    final SeekBar sizeBar;

    CanvasFragment$4(CanvasFragment fragment, ColorPickerView view, SeekBar bar, Spinner spinner, SeekBar bar1, SeekBar bar2) {
        this.owner = fragment;
        this.colorPicker = view;
        this.alphaBar = bar;
        this.typeSpinner = spinner;
        this.widthBar = bar1;
        this.sizeBar = bar2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The spinner tag must already be set, or getTag() is null. It must also be a valid index:
        // for example, tag 2 selects values()[2]. Options are set before the mode change.
        owner.setPaintOptions(this.colorPicker.getSelectedColor(),
                this.alphaBar.getProgress(),
                com.android.graphics.a_2.values()[Integer.parseInt(typeSpinner.getTag()
                        .toString())], this.widthBar.getProgress(),
                this.sizeBar.getProgress());
        owner.changeMode(com.android.graphics.b_2.DRAW);
    }
}
