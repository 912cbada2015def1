/*
 * Preference category header whose title is drawn as black text on a white background after the
 * normal binding.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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
	protected void onBindView(View view){
		// super binds the title first, and the colors are set afterwards so that they apply on top
		// of that binding.
		super.onBindView(view);
		TextView title = view.findViewById(android.R.id.title);
		title.setBackgroundColor(Color.WHITE);
		title.setTextColor(Color.BLACK);
	}

}
