package com.calletor.screen.jkpscreenlight.activity.controller;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.calletor.screen.jkpscreenlight.activity.MainActivity;

/**
 * Background colour of the content: the fixed chosen colour (colorMode 0), or a dynamic one whose
 * hue moves on from the chosen colour every 50 ms (colorMode 1).
 */
public class ThemeController {
    static final int TICK_MS = 50;
    static final float SPEED_FACTOR = 1.0f;

    MainActivity activity;
    int colorStep = 0;
    float[] hsv = new float[3];
    Handler colorHandler = new Handler(Looper.getMainLooper());
    Runnable colorRunnable = new Runnable() {
        @Override
        public void run() {
            colorHandler.postDelayed(colorRunnable, TICK_MS);
            // Starts from the chosen colour on every tick, so a new colour takes effect at once.
            Color.colorToHSV(activity.appSettings.backgroundColor, hsv);
            // hue = (base + step × speed) % 360 + 1, and a result of 360 wraps to 0.
            float hue = (hsv[0] + colorStep * SPEED_FACTOR) % 360.0f + 1;
            hue = (hue >= 360.0f) ? 0.0f : hue;
            hsv[0] = hue;
            colorStep++;
            activity.contentLayout.setBackgroundColor(Color.HSVToColor(hsv));
        }
    };

    public void init(MainActivity activity) {
        this.activity = activity;
    }

    public void applyColor() {
        activity.contentLayout.setBackgroundColor(activity.appSettings.backgroundColor);
    }

    public void toggle() {
        if (activity.appSettings.colorMode == 0) {
            activity.appSettings.colorMode = 1;
            startCycle();
        } else {
            activity.appSettings.colorMode = 0;
            colorHandler.removeCallbacks(colorRunnable);
            applyColor();
        }
    }

    public void setupViews() {
        if (activity.appSettings.colorMode == 1) {
            startCycle();
        }
    }

    public void pause() {
        colorHandler.removeCallbacks(colorRunnable);
    }

    public void resume() {
        if (activity.appSettings.colorMode == 1) {
            colorHandler.removeCallbacks(colorRunnable);
            colorHandler.postDelayed(colorRunnable, TICK_MS);
        }
    }

    void startCycle() {
        colorHandler.removeCallbacks(colorRunnable);
        colorStep = 0;
        colorHandler.postDelayed(colorRunnable, TICK_MS);
    }
}
