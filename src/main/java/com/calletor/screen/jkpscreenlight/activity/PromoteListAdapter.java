package com.calletor.screen.jkpscreenlight.activity;

import android.content.Context;

import com.calletor.screen.jkpscreenlight.PromoExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The promo list adapter under the name that PromoteActivity uses.
 */
public class PromoteListAdapter extends PromoExpandableListAdapter {

    public PromoteListAdapter(Context context, List groups, HashMap children) {
        super(context, groups, children);
    }
}
