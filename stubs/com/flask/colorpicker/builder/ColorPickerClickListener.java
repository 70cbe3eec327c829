// Stand-in for the com.flask.colorpicker library (not served by Maven Central):
// listener for the dialog's positive button.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Called when the colour picker dialog's positive button is pressed. */
public interface ColorPickerClickListener {
    /**
     * @param dialog the dialog
     * @param selectedColor the selected colour, ARGB
     * @param allColors the selected colours (here just the one)
     */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
