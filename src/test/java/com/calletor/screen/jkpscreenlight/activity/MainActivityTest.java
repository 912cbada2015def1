/*
 * Runs the activity-package MainActivity under Robolectric: start-up state, brightness by drag,
 * keys and seek bar, bar toggling, colour picking, colour cycling, the countdown, the overflow
 * menu and the back-press prompts. Premium status is set through BillingService.setPurchased and
 * consent through the IAB TCF keys in the default preferences, and together with the launch count
 * these decide whether back opens the rating or the share screen. unpay() clears the purchase
 * after each test, so every test starts without premium.
 */
package com.calletor.screen.jkpscreenlight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import billing.BillingService;
import com.calletor.screen.jkpscreenlight.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String STATE = "JK.Fantasy_ScreenLight_V1.0.0.ini";

    @After
    public void unpay() {
        BillingService.setPurchased("premium", false);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * setup() runs create, start and resume; nothing is idled, so a test advances the looper
     * itself when it needs ticks.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    static int bg(MainActivity a) {
        return ((ColorDrawable) a.contentLayout.getBackground()).getColor();
    }

    static float light(MainActivity a) {
        return a.getWindow().getAttributes().screenBrightness;
    }

    static void key(MainActivity a, int code, int times) {
        for (int i = 0; i < times; i++) a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Sends down, an optional move and up, 20 ms apart, all on y 0; dx 0 makes a tap that the
     * gesture detector sees as a single tap.
     */
    static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        if (dx != 0) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10 + dx, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10 + dx, 0, 0));
    }

    /**
     * A quarter of the shorter screen side, used as the drag distance.
     */
    static float quarter() {
        return Math.min(MainActivity.displayMetrics.widthPixels, MainActivity.displayMetrics.heightPixels) / 4f;
    }

    static PopupMenu menu(MainActivity a) {
        click(a, R.id.btn_option);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static void pick(PopupMenu p, int id) {
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
        idle(0);
    }

    /**
     * Builds a fresh activity so it reads the current preferences, presses back, and returns the
     * class name of the activity started, or null.
     */
    static String backTarget() {
        MainActivity a = start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void launches(int count) {
        prefs("JK.Fantasy_CEC_ForNotCamera_V1.0.6.ini").edit().putInt("app_used_count", count).commit();
    }

    /**
     * Writes the two keys ConsentChecker reads: consent holds when GDPR does not apply or the
     * purpose string starts with "1".
     */
    static void consent(int gdpr, String purposes) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("IABTCF_gdprApplies", gdpr).putString("IABTCF_PurposeConsents", purposes).commit();
    }

    @Test
    public void startAppliesSavedSettings() {
        prefs(STATE).edit().putInt("pickerColor", Color.RED).putInt("screenBrightness", 6)
                .putInt("screenOffIndex", 1).putInt("fx_color_mode", 1).commit();
        MainActivity a = start();
        assertEquals(Color.RED, bg(a));
        assertEquals(6, ((SeekBar) a.findViewById(R.id.sb_panel)).getProgress());
        // Level 6 gives 0.2 + 6 × 0.1 = 0.8.
        assertEquals(0.8f, light(a), 1e-4);
        // Timer index 1 means 60 seconds, shown as "01 : 00".
        assertEquals("01 : 00", a.countdownButton.getText().toString());
        idle(50);
        // Colour mode 1 starts the cycle at start-up; on the first tick red's hue 0 becomes (0 +
        // 0) % 360 + 1 = 1, so the colour is no longer pure red.
        assertNotEquals(Color.RED, bg(a));
    }

    @Test
    public void dragVolumeKeysAndSeekBarSetBrightness() {
        MainActivity a = start();
        SeekBar bar = a.findViewById(R.id.sb_panel);
        drag(a.contentLayout, quarter());
        // A rightward drag of a quarter takes the level from its default of 4 up to 8.
        assertEquals(8, bar.getProgress());
        key(a, KeyEvent.KEYCODE_VOLUME_UP, 1);
        assertEquals(1.0f, light(a), 1e-4);
        // Nine presses from 8 pass 0, and the level is clamped there at 0.2.
        key(a, KeyEvent.KEYCODE_VOLUME_DOWN, 9);
        assertEquals(0, bar.getProgress());
        assertEquals(0.2f, light(a), 1e-4);
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // A D-pad step on the seek bar moves it to level 1, so changes from the bar itself also
        // set brightness.
        assertEquals(0.3f, light(a), 1e-4);
    }

    @Test
    public void tapTogglesBarAndPickedColourIsKept() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        View bar = a.findViewById(R.id.layout_bot_bar);
        drag(a.contentLayout, 0);
        idle(500);
        assertEquals(View.GONE, bar.getVisibility());
        drag(a.contentLayout, 0);
        idle(500);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(a, R.id.btn_bot_bar_colorpicker);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The drag ends at x 0, y 0, the top-left corner of the saturation/brightness square,
        // which the test expects to give white.
        drag(d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), -10);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Color.WHITE, bg(a));
        c.pause();
        // The picked colour is written to the state file on pause.
        assertEquals(Color.WHITE, prefs(STATE).getInt("pickerColor", 0));
        c.stop().destroy();
    }

    @Test
    public void functionCyclesColourAndCountdownFinishes() {
        MainActivity a = start();
        int fixed = bg(a);
        // The function button toggles colour mode; the first press starts the 50 ms cycle, and two
        // ticks show two different colours.
        click(a, R.id.btn_bot_bar_function);
        idle(50);
        int first = bg(a);
        idle(50);
        assertNotEquals(fixed, first);
        assertNotEquals(first, bg(a));
        click(a, R.id.btn_bot_bar_function);
        idle(100);
        // The second press stops the cycle and paints the fixed colour again.
        assertEquals(fixed, bg(a));
        click(a, R.id.btn_countdown);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("01 : 00", a.countdownButton.getText().toString());
        idle(1000);
        assertEquals("00 : 59", a.countdownButton.getText().toString());
        assertFalse(a.isFinishing());
        // Together with the earlier 1000 ms this makes 60 s, the tick that reaches zero and
        // finishes the activity.
        idle(59000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void overflowMenuOpensSettingsPromoteAndAbout() {
        MainActivity a = start();
        PopupMenu p = menu(a);
        // Without premium the my-app category is hidden.
        assertFalse(p.getMenu().findItem(R.id.menu_my_app_category).isVisible());
        pick(p, R.id.menu_settings);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1024, r.requestCode);
        assertEquals(SettingPreferenceActivity.class.getName(), r.intent.getComponent().getClassName());
        prefs("JK.Fantasy_SettingPreference.ini").edit().putString("pk_volume_key", "0")
                .putString("pk_gesture_mode", "0").commit();
        shadowOf(a).receiveResult(r.intent, MainActivity.RESULT_OK, null);
        // With volume-key mode and gesture mode both "0", neither the key nor the drag changes the
        // level, so brightness stays at level 4, 0.6.
        key(a, KeyEvent.KEYCODE_VOLUME_UP, 1);
        drag(a.contentLayout, quarter());
        assertEquals(0.6f, light(a), 1e-4);
        pick(menu(a), R.id.menu_about);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BillingService.setPurchased("premium", true);
        a = start();
        p = menu(a);
        // With premium the category shows and opens PromoteActivity, not a dialog.
        assertTrue(p.getMenu().findItem(R.id.menu_my_app_category).isVisible());
        pick(p, R.id.menu_my_app_category);
        assertEquals(PromoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksPaidUserToRateElseCloses() {
        launches(10);
        // GDPR applies and the purpose string starts with "1", so consent is given; premium then
        // decides between the rating prompt and closing.
        consent(1, "1011");
        BillingService.setPurchased("premium", true);
        assertEquals(PlayRatingActivity.class.getName(), backTarget());
        BillingService.setPurchased("premium", false);
        assertNull(backTarget());
    }

    /** Prompt rules: consent, stored rating choice, share at 45, rating before share at 90. */
    @Test
    public void promptRules() {
        BillingService.setPurchased("premium", true);
        launches(10);
        // The purpose string starts with "0", so consent is missing and no prompt opens.
        consent(1, "0111");
        assertNull(backTarget());
        consent(0, "");
        // Flag 3 is a stored rating answer, so count 10 gives nothing.
        prefs("JK.Fantasy_PlayRating.ini").edit().putInt("play_rating_flag", 3).commit();
        assertNull(backTarget());
        launches(45);
        // At 45 the share prompt still opens, because it has its own flag.
        assertEquals(ShareAppActivity.class.getName(), backTarget());
        prefs("JK.Fantasy_PlayRating.ini").edit().clear().commit();
        launches(90);
        // With both flags cleared, count 90 opens the rating prompt first.
        assertEquals(PlayRatingActivity.class.getName(), backTarget());
    }
}
