/*
 * Callback pair for a chosen color and a changed brush size.
 */
package com.tools.screenshot.ui.dialogs;

public interface ColorPickerListener {
    void onColorSelected(int color);
    void onBrushSizeChanged(int brushSize);
}
