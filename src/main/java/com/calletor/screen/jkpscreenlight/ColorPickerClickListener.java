/*
 * Handles the picker dialog's buttons. OK reads the wheel's current color and hands it to the
 * dialog's callback. Cancel dismisses the dialog explicitly. Any other button id is ignored.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.DialogInterface;

class ColorPickerClickListener implements DialogInterface.OnClickListener {

    final ColorPickerDialog dialog;

    ColorPickerClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                int color = this.dialog.colorWheel.getColor();
                // The alpha is not carried over, because getColor rebuilds the color from HSV
                // alone.
                this.dialog.callback.onColorSelected(color);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
