/*
 * Asks the user whether to share the app, records the answer as an integer in a private
 * preferences file, then closes. Each of the four buttons finishes the activity. Three of them
 * first set shareStatus and persist it through saveShareStatus, and the share-now button also
 * opens a plain-text send intent carrying the app's store link.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calletor.screen.jkpscreenlight.R;

public class ShareAppActivity extends Activity {

    Button shareNowButton;
    Button alreadySharedButton;
    Button dontAskButton;
    Button shareLaterButton;
    /**
     * The buttons here only ever write 1, 2 or 3; 0 stays in memory as the starting value.
     */
    public int shareStatus = 0; // 0 : 未確定, 1 : 要分享, 2 : 已分享, 3 : App拒絕分享或下次不需分享

    private void bindViews() {

        shareNowButton = findViewById(R.id.btn_share_now);
        alreadySharedButton = findViewById(R.id.btn_already_share);
        dontAskButton = findViewById(R.id.btn_dont_ask_me_again);
        shareLaterButton = findViewById(R.id.btn_share_it_next_time);

        shareNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareStatus = 1;
                // Saved before the share sheet opens, so the stored value is 1 even if the user
                // then cancels sharing.
                saveShareStatus();
                Toast.makeText(ShareAppActivity.this, getString(R.string.thanks_i_love_you), Toast.LENGTH_SHORT).show();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.calletor.screen.jkpscreenlight");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                finish();
            }
        });
        alreadySharedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareStatus = 2;
                saveShareStatus();
                Toast.makeText(ShareAppActivity.this, getString(R.string.thanks_i_love_you), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        dontAskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareStatus = 3;
                saveShareStatus();
                Toast.makeText(ShareAppActivity.this, getString(R.string.thanks_use_app), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Share-later saves nothing, so whatever value was stored before stays in place.
        shareLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Readers of the flag must use the same file name and the share_app_flag key. apply writes to
     * disk in the background. Example: tapping don't-ask stores 3.
     */
    public void saveShareStatus() {
        SharedPreferences sharedPref = getSharedPreferences("JK.Fantasy_PlayRating.ini", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("share_app_flag", shareStatus);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_app_activity);
        bindViews();
    }
}
