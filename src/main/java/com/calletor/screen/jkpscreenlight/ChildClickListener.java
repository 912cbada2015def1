/*
 * Opens a store page when an entry in the promotion list is tapped. When includeSketchCamera is
 * set, group 0 child 0 opens a fixed store URI. Every other entry builds a market details URI from
 * the item's subtitle, found by looking up the group's name in categoryList and then the child
 * index in promoteItemsByCategory.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final MainActivity activity;

    ChildClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (activity.includeSketchCamera
                && groupPosition == 0
                && childPosition == 0) {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("samsungapps://ProductDetail/com.calletor.jkpcoloreffectcamera"));
            // FLAG_INCLUDE_STOPPED_PACKAGES is added only above Honeycomb. Older API levels get
            // the same intent without it.
            if (activity.sdkVersion > Build.VERSION_CODES.HONEYCOMB) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            activity.startActivity(intent);
        } else {
            String address = "market://details?id="
                    + activity.promoteItemsByCategory.get(activity.categoryList.get(groupPosition)).get(childPosition).getSubtitle();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(address));
            activity.startActivity(intent);
        }
        // Returning false reports the click to the list view as not consumed.
        return false;
    }
}
