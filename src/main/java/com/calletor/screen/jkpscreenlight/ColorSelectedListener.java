/*
 * Callback through which the color picker hands back the chosen packed color int.
 */
package com.calletor.screen.jkpscreenlight;

public interface ColorSelectedListener {

    void onColorSelected(int color);
}
