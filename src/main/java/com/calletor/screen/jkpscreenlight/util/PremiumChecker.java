package com.calletor.screen.jkpscreenlight.util;

import android.content.Context;

import billing.BillingService;

public class PremiumChecker {
    static final String PREMIUM_PRODUCT_ID = "premium";

    /**
     * Whether the store's billing service reports the premium purchase as owned.
     */
    public static boolean isPremium(Context context) {
        return BillingService.isPurchased(context, PREMIUM_PRODUCT_ID);
    }
}
