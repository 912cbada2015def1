/*
 * Unchecks the first of two radio buttons, checks the second, shows the linked options layout and
 * sets the pending light mode to 1.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class ExpandOptionClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final RadioButton first, second;
    private final LinearLayout layout;

    ExpandOptionClickListener(MainActivity activity,
                              RadioButton first,
                              RadioButton second,
                              LinearLayout layout) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // This mirrors CollapseOptionClickListener. The value only becomes lightMode when
        // ApplySettingsClickListener copies it, so cancelling the dialog leaves the live mode
        // unchanged.
        first.setChecked(false);
        second.setChecked(true);
        layout.setVisibility(View.VISIBLE);
        activity.tmpLightMode = 1;
    }
}
