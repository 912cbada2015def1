/*
 * Builds an alert dialog whose content is a ColorWheelView centered in a full-size RelativeLayout
 * and preset to the given color. OK and Cancel both go to one ColorPickerClickListener, which
 * reads the wheel and reports its color to the ColorSelectedListener passed in.
 */
package com.calletor.screen.jkpscreenlight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

    ColorWheelView colorWheel;

    final ColorSelectedListener callback;

    /**
     * Created during field initialization, before the constructor body runs. This works because
     * the listener reads colorWheel and callback only when a button is clicked.
     */
    private DialogInterface.OnClickListener buttonListener = new ColorPickerClickListener(
            this);

    public ColorPickerDialog(Context context, int color,
                             ColorSelectedListener listener) {
        super(context);
        this.callback = listener;

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        colorWheel = new ColorWheelView(context);
        // setColor fills the wheel's HSV state before the view is laid out or drawn.
        colorWheel.setColor(color);
        layout.addView(colorWheel, lp);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                buttonListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                buttonListener);
        setView(layout);
    }
}
