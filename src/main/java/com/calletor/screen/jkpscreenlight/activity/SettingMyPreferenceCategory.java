/*
 * Preference category header that forces its title to black text on a white background each time
 * it is bound, in place of the theme's colours.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 在設定上顯示的Category固定每項要顯示的字顏色要和背景襯底辨別易於發現
 */
public class SettingMyPreferenceCategory extends PreferenceCategory {
    public SettingMyPreferenceCategory(Context context) {
        super(context);
    }

    public SettingMyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingMyPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        // Super binds the title first; the colour calls come after it so they apply on top of
        // whatever super set.
        super.onBindView(view);

        TextView titleView = view.findViewById(android.R.id.title);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setTextColor(Color.BLACK);
    }



}
