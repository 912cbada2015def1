/*
 * Carries out the overflow menu choices: settings, the promotion dialog, store pages for the
 * developer and for this app, and an about dialog. Store links depend on the activity's appFlavor.
 * NONE and FIRST use market: URIs, SECOND and THIRD use their own store schemes, and LAST does
 * nothing.
 */
package com.calletor.screen.jkpscreenlight;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

class OverflowMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final OverflowMenuClickListener owner;

	OverflowMenuItemClickListener(OverflowMenuClickListener a){
		owner = a;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch(item.getItemId()){
		case R.id.menu_settings: {
			Intent i = new Intent();
			i.setClass(owner.activity, SettingPreferenceActivity.class);
			// Request code 1024 identifies the settings screen's result when it comes back to the
			// activity.
			owner.activity.startActivityForResult(i, 1024);
			break;
		}case R.id.menu_my_app_category: {// 他社へのエール
			owner.activity.showPromoteDialog();
			break;
		}case R.id.menu_goto_my_apps_web: {// 開発元の他の製品の表示
			if(owner.activity.appFlavor==AppFlavor.NONE||owner.activity.appFlavor==AppFlavor.FIRST){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"Example.Apps"));
				owner.activity.startActivity(i);
			}else if(owner.activity.appFlavor==AppFlavor.SECOND){
				Intent i = new Intent();
				i.setData(Uri.parse("samsungapps://SellerDetail/"+"ielwefazcb"));
				// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, so it is added only above
				// HONEYCOMB (API 11); older devices get just the other two flags.
				if(owner.activity.sdkVersion>Build.VERSION_CODES.HONEYCOMB){
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}else{
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				owner.activity.startActivity(i);
			}else if(owner.activity.appFlavor==AppFlavor.THIRD){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p="+"com.calletor.morseaudio"+"&showAll=1"));
				owner.activity.startActivity(i);
			}else if(owner.activity.appFlavor==AppFlavor.LAST){
			}
			break;
		}case R.id.menu_goto_this_app_web: {// このアプリの表示
			if(owner.activity.appFlavor==AppFlavor.NONE||owner.activity.appFlavor==AppFlavor.FIRST){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.calletor.screen.jkpscreenlight"));
				owner.activity.startActivity(i);
			}else if(owner.activity.appFlavor==AppFlavor.SECOND){
				Intent i = new Intent();
				i.setData(Uri.parse("samsungapps://ProductDetail/"+"com.calletor.screen.jkpscreenlight"));
				if(owner.activity.sdkVersion>Build.VERSION_CODES.HONEYCOMB){
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}else{
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				owner.activity.startActivity(i);
			}else if(owner.activity.appFlavor==AppFlavor.THIRD){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p="+"com.calletor.screen.jkpscreenlight"));
				// Unlike the THIRD-flavor developer link, this link adds FLAG_ACTIVITY_NEW_TASK.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.activity.startActivity(i);
			}else if(owner.activity.appFlavor==AppFlavor.LAST){
			}
			break;
		}case R.id.menu_about: {// 環境情報
			Dialog dialog = new Dialog(owner.activity);
			dialog.setContentView(R.layout.about_dialog);
			// Lets the back key dismiss the about dialog.
			dialog.setCancelable(true);
			dialog.show();
			break;
		}
		}
		// Returns true for every id, including ones not listed, so each click counts as handled.
		return true;
	}

}
