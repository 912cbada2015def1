/*
 * Shows four choices about rating the app. The first three store 1, 2 or 3 under play_rating_flag
 * in the JK.Fantasy_PlayRating.ini preferences and close the screen, while the fourth closes
 * without writing, so any earlier value stays. Rate now also opens the app's store page.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calletor.screen.jkpscreenlight.R;

public class PlayRatingActivity extends Activity {
    Button btnRateNow, btnAlreadyRate, btnDontAskAgain, btnRateItNextTime;
    /**
     * Stays 0 until a button sets it; saveRatingChoice writes whatever it holds, so each handler
     * sets it first.
     */
    public int ratingChoice = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_rating_activity);
        initButtons();
    }

    private void initButtons() {
        btnRateNow = findViewById(R.id.btn_rate_now);
        btnAlreadyRate = findViewById(R.id.btn_already_rate);
        btnDontAskAgain = findViewById(R.id.btn_dont_ask_me_again);
        btnRateItNextTime = findViewById(R.id.btn_rate_it_next_time);

        btnRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingChoice = 1;
                saveRatingChoice();
                String msg = getString(R.string.thanks_i_love_you);
                Toast.makeText(PlayRatingActivity.this, msg, Toast.LENGTH_SHORT).show();
                // The store app is tried first; if nothing resolves the pinned intent, an unpinned
                // VIEW intent is sent instead.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calletor.screen.jkpscreenlight"));
                intent.setPackage("com.android.vending");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calletor.screen.jkpscreenlight"));
                    startActivity(intent);
                }
                // finish runs right after startActivity, so leaving the store page doesn't return
                // to this screen.
                finish();
            }
        });

        btnAlreadyRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingChoice = 2;
                saveRatingChoice();
                String msg = getString(R.string.thanks_i_love_you);
                Toast.makeText(PlayRatingActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        btnDontAskAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingChoice = 3;
                saveRatingChoice();
                String msg = getString(R.string.thanks_use_app);
                Toast.makeText(PlayRatingActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        btnRateItNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void saveRatingChoice() {
        // apply writes to disk in the background; reads through these preferences see the new
        // value at once.
        SharedPreferences settings = getSharedPreferences("JK.Fantasy_PlayRating.ini", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("play_rating_flag", ratingChoice);
        editor.apply();
    }
}
