/*
 * Test screen whose single button starts MainActivity; onCreate inflates the layout and then wires
 * that button.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calletor.screen.jkpscreenlight.R;

/**
 * 測試用程式
 */
public class TestRootActivity extends Activity {

    Button gotoMainButton;

    /**
     * Needs setContentView to have run so that the button can be found.
     */
    void setupGotoMainButton() {

        gotoMainButton = findViewById(R.id.btn_espresso_goto_MainActivity);

        gotoMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity is not finished after the launch, so it stays on the back stack
                // beneath MainActivity.
                Intent goMainpg = new Intent(TestRootActivity.this, MainActivity.class);
                startActivity(goMainpg);

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_root);
        setupGotoMainButton();
    }

}
