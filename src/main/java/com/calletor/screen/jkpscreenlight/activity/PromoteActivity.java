/*
 * Shows an expandable two-level list of other apps, grouped under four categories, and opens a
 * tapped app's store page. onCreate inflates the layout and then calls setupPromotions. That
 * method fills the categories list and the itemsByCategory map, registers the click listener and
 * hands both collections to the adapter. The adapter and the listener share the list and the map:
 * the listener turns a tapped group and child position back into an item through them, so their
 * order and contents must stay in step.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.calletor.screen.jkpscreenlight.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromoteActivity extends Activity {

    /**
     * These four fields stay null until setupPromotions runs.
     */
    PromoteListAdapter adapter = null;
    ExpandableListView listView = null;
    List<String> categories = null;
    HashMap<String, List<PromoteItem>> itemsByCategory = null;

    /**
     * Needs the content view to be set first, since findViewById reads from the inflated layout.
     */
    void setupPromotions() {

        listView = findViewById(R.id.explv_promote_listview) ;

        // Group order is the order of this list. The map below is keyed by these localized titles,
        // so two categories whose strings resolve to the same text would share one entry, and the
        // later put would win.
        categories = new ArrayList<String>();
        itemsByCategory = new HashMap<String, List<PromoteItem>>();

        categories.add(getString(R.string.my_app_catagory_camera));
        categories.add(getString(R.string.my_app_catagory_gadget));
        categories.add(getString(R.string.my_app_catagory_travel_map_photo));
        categories.add(getString(R.string.my_app_catagory_time_manage));

        List<PromoteItem> cameraCategory = new ArrayList<>();
        PromoteItem pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_mirror_camera));
        pitem.setIconResId(R.drawable.api_mirror_camera_64);
        pitem.setPackageName("com.calletor.camera.jkpmirrorcamera");
        cameraCategory.add(pitem);
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_magnifier_camera));
        pitem.setIconResId(R.drawable.api_magnifier_camera_64);
        pitem.setPackageName("com.calletor.camera.jkpmagnifiercamera");
        cameraCategory.add(pitem);
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_gps_map_camera));
        pitem.setIconResId(R.drawable.api_gps_map_camera_64);
        pitem.setPackageName("com.calletor.gpsmapcamera");
        cameraCategory.add(pitem);

        List<PromoteItem> gadgetCategory = new ArrayList<>();
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_night_flash));
        pitem.setIconResId(R.drawable.api_night_flash_64);
        pitem.setPackageName("com.calletor.nightflash");
        gadgetCategory.add(pitem);
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_screen_light));
        pitem.setIconResId(R.drawable.api_screen_light_64);
        pitem.setPackageName("com.calletor.screen.jkpscreenlight");
        gadgetCategory.add(pitem);

        List<PromoteItem> travelCategory = new ArrayList<>();
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_gps_photo_viewer_google));
        pitem.setIconResId(R.drawable.api_gps_photo_viewer_googlemap_64);
        pitem.setPackageName("com.calletor.photopoi");
        travelCategory.add(pitem);
        pitem = new PromoteItem();
        // The same package also appears under camera, as a separate item object, so it is listed
        // in two groups.
        pitem.setTitle(getString(R.string.api_gps_map_camera));
        pitem.setIconResId(R.drawable.api_gps_map_camera_64);
        pitem.setPackageName("com.calletor.gpsmapcamera");
        travelCategory.add(pitem);

        List<PromoteItem> timeManageCategory = new ArrayList<>();
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_phone_usage_time));
        pitem.setIconResId(R.drawable.api_phone_usage_time_64);
        pitem.setPackageName("com.calletor.tmgr.phoneusagetime");
        timeManageCategory.add(pitem);
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_time_record_manager));
        pitem.setIconResId(R.drawable.api_time_record_manager_64);
        pitem.setPackageName("com.calletor.tmgr.timerecordmgr");
        timeManageCategory.add(pitem);
        pitem = new PromoteItem();
        pitem.setTitle(getString(R.string.api_tap_counter_manager));
        pitem.setIconResId(R.drawable.api_tap_counter_manager_64);
        pitem.setPackageName("com.calletor.tmgr.tapcountermgr");
        timeManageCategory.add(pitem);

        // Keys come from categories by index, so each list is paired with the group at that
        // position.
        itemsByCategory.put(categories.get(0), cameraCategory);
        itemsByCategory.put(categories.get(1), gadgetCategory);
        itemsByCategory.put(categories.get(2), travelCategory);
        itemsByCategory.put(categories.get(3), timeManageCategory);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Example: group 0, child 2 picks the third camera item. The lookup matches the
                // tapped row only while the adapter shows groups and children in the order of
                // categories and these lists.
                PromoteItem item = itemsByCategory.get(categories.get(groupPosition)).get(childPosition);
                String uri_str = "https://play.google.com/store/apps/details?id=" + item.getPackageName();

                // Prefer the Play Store app; fall back to any handler of the web link
                Intent goMarket = new Intent(Intent.ACTION_VIEW);
                goMarket.setData(Uri.parse(uri_str));
                goMarket.setPackage("com.android.vending");
                // If no installed store app can handle the link, the package restriction is
                // dropped so any viewer of the link, such as a browser, can open it.
                if(goMarket.resolveActivity(getPackageManager()) == null) {
                    goMarket = new Intent(Intent.ACTION_VIEW,  Uri.parse(uri_str));
                }

                startActivity(goMarket);
                return false;
            }
        });

        adapter = new PromoteListAdapter(this, categories, itemsByCategory);
        listView.setAdapter(adapter);
        // Opens the second group, the gadget category, at start; it runs after setAdapter so that
        // the group exists.
        listView.expandGroup(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        // Runs after setContentView so that the list view can be found.
        setupPromotions();
    }

}
