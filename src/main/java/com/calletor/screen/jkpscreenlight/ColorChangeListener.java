/*
 * Takes the color chosen in the picker, paints the content background with it and stores it as
 * pickerColor, the base color that ColorCycleTask reads on each tick. It then reapplies the light
 * effect.
 */
package com.calletor.screen.jkpscreenlight;

class ColorChangeListener implements ColorSelectedListener {

    final MainActivity activity;

    ColorChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        activity.contentLayout.setBackgroundColor(color);
        activity.pickerColor = color;
        activity.applyLightEffect();
    }
}
