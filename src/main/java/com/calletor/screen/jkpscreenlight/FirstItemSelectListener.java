/*
 * Stores the selected spinner position in tmpBreathCount, which ApplySettingsClickListener later
 * copies into breathCount.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.widget.AdapterView;

class FirstItemSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    FirstItemSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // The raw position is kept as is, so the spinner's item order defines the stored values.
        // When nothing is selected, the pending value is left alone.
        activity.tmpBreathCount = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //do nothing
    }
}
