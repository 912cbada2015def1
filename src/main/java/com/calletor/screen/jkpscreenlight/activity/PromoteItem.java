package com.calletor.screen.jkpscreenlight.activity;

import com.calletor.screen.jkpscreenlight.PromoItem;

/**
 * The promo entry under the names that PromoteActivity uses: the package name is the subtitle.
 */
public class PromoteItem extends PromoItem {

    public void setIconResId(int iconResId) {
        setIconRes(iconResId);
    }

    public void setPackageName(String packageName) {
        setSubtitle(packageName);
    }

    public String getPackageName() {
        return getSubtitle();
    }
}
