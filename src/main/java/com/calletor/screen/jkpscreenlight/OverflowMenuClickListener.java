/*
 * Builds and shows the main screen's overflow popup on each tap. It forces the menu icons to show,
 * shows or hides the promotion category by flavor and market availability, and then passes item
 * taps to OverflowMenuItemClickListener.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class OverflowMenuClickListener implements View.OnClickListener {

	final MainActivity activity;

	OverflowMenuClickListener(MainActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popupMenu = new PopupMenu(activity.getApplicationContext(), v);
		Menu menu = popupMenu.getMenu();
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.option_main_menu, menu);
		//アイコン表示
		try{
			// PopupMenu has no public switch for icons, so the code finds the private mPopup
			// helper by reflection and calls setForceShowIcon(true) on it. If any step fails, the
			// stack trace is printed and the menu shows without icons.
			Field[] fields = popupMenu.getClass().getDeclaredFields();
			for(Field field:fields){
				if("mPopup".equals(field.getName())){
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
					Method setForceShowIcon = classPopupHelper.getMethod("setForceShowIcon", new Class[]{boolean.class});
					setForceShowIcon.invoke(menuPopupHelper, new Object[]{true});
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The category is hidden for the SECOND flavor and for any other flavor when hasMarketApp
		// is false.
		if(activity.appFlavor==AppFlavor.SECOND){
			menu.findItem(R.id.menu_my_app_category).setVisible(false);//　他社へのエールカテゴリーの非表示
		}else{
			if(!activity.hasMarketApp){
				menu.findItem(R.id.menu_my_app_category).setVisible(false);//　他社へのエールカテゴリーの非表示
			}else{
				menu.findItem(R.id.menu_my_app_category).setVisible(true);//　他社へのエールカテゴリーの表示
			}
		}
		popupMenu.setOnMenuItemClickListener(new OverflowMenuItemClickListener(this));
		popupMenu.show();
	}

}
