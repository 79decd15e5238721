package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SeekBar;

import com.tools.screenshot.ui.widgets.ColorPickerView;

/**
 * OK handler of the text dialog. The text is read when OK is clicked, and size and opacity are
 * passed as raw seek-bar progress.
 */
class CanvasFragment$6 implements DialogInterface.OnClickListener {
    final CanvasFragment owner;
    final ColorPickerView colorPicker;
    final EditText textInput;
    final SeekBar sizeBar;
    final SeekBar opacityBar;

    CanvasFragment$6(CanvasFragment fragment, ColorPickerView view, EditText text, SeekBar bar, SeekBar bar1) {
        this.owner = fragment;
        this.colorPicker = view;
        this.textInput = text;
        this.sizeBar = bar;
        this.opacityBar = bar1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setTextSettings(this.colorPicker
                        .getSelectedColor(), this.textInput
                        .getText().toString(), this.sizeBar.getProgress(),
                this.opacityBar.getProgress());
        // Switches to TEXT mode only after the text settings are applied.
        owner.changeMode(com.android.graphics.b_2.TEXT);
    }
}
