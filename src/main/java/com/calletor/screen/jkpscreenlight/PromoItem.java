/*
 * Holds one promotion row's title, subtitle and drawable resource id; the adapter here reads only
 * the title and the icon.
 */
package com.calletor.screen.jkpscreenlight;

public class PromoItem {

	String title;
	String subtitle;
	int iconRes;

	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return title;
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}
	public String getSubtitle(){
		return subtitle;
	}

	public void setIconRes(int iconRes){
		this.iconRes = iconRes;
	}
	public int getIconRes(){
		return iconRes;
	}

}
