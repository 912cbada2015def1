/*
 * Animates the content background one tick at a time, starting each tick from pickerColor
 * converted to HSV. When prevLightMode is 1, it dims the value along a triangle wave driven by
 * breathStepTime. When prevColorMode is 1, it shifts the hue by an offset that grows every tick.
 * It reposts itself through blinkHandler at blinkIntervalMs before doing the work, so the loop
 * keeps running as long as that callback is not removed from blinkHandler.
 */
package com.calletor.screen.jkpscreenlight;

import android.graphics.Color;

class ColorCycleTask implements Runnable {

    final MainActivity activity;

    ColorCycleTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.blinkHandler.postDelayed(activity.blinkRunnable, activity.blinkIntervalMs);
        // breathStepTime counts down from breathStepDelay to 1, then wraps back to
        // breathStepDelay.
        activity.breathStepTime--;
        if (activity.breathStepTime <= 0) {
            activity.breathStepTime = activity.breathStepDelay;
        }
        Color.colorToHSV(activity.pickerColor, activity.hsvBuffer);
        if (activity.prevLightMode == 1) {
            float value = activity.hsvBuffer[2];
            int halfDelay = activity.breathStepDelay / 2;
            float delta;
            // Take breathStepDelay 20 (half 10), value 1 and breathMinAlpha 0.2. Step 5 gives 1 -
            // 5/10*0.8 = 0.6, and step 15 gives 1 - 5/10*0.8 = 0.6 as well. Step 10 reaches the
            // minimum of 0.2, and step 20 gives full brightness 1.
            if (activity.breathStepTime < halfDelay) {
                delta = value - activity.breathStepTime * value / halfDelay
                        * (1 - activity.breathMinAlpha);
            } else {
                delta = value - (activity.breathStepDelay - activity.breathStepTime)
                        * value / halfDelay * (1 - activity.breathMinAlpha);
            }
            if (!(delta > activity.hsvBuffer[2])) {
                activity.hsvBuffer[2] = delta;
            }
        }
        if (activity.prevColorMode == 1) {
            // The offset dynamicColorStep * dynamicSpeedFactor is added to the base hue on each
            // tick rather than accumulated, because hsvBuffer is reloaded from pickerColor above.
            // For example, base 100, step 3 and factor 10 give (100+30)%360+1 = 131. The +1 can
            // reach 360, which the next line maps to 0.
            float hue = (activity.hsvBuffer[0] + (activity.dynamicColorStep
                    * activity.dynamicSpeedFactor))
                    % 360.0f + 1;
            hue = (hue >= 360.0f) ? 0.0f : hue;
            activity.hsvBuffer[0] = hue;
            activity.dynamicColorStep++;
        }
        int color = Color.HSVToColor(activity.hsvBuffer);
        activity.contentLayout.setBackgroundColor(color);
    }
}
