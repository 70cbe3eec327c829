// Stand-in for the com.flask.colorpicker library (not served by Maven Central):
// listener told about each colour picked on the wheel.
package com.flask.colorpicker;

/** Called when the user picks a colour on a {@link ColorPickerView}. */
public interface OnColorSelectedListener {
    /** @param selectedColor the picked colour, ARGB */
    void onColorSelected(int selectedColor);
}
