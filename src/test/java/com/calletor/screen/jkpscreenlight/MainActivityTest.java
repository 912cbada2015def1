/*
 * Drives the top-level MainActivity end to end under Robolectric, through its seek bar, volume
 * keys, dialogs, overflow menu and back press. It checks the window brightness, the content
 * background, the countdown text and the values left in the SharedPreferences files. Each test
 * first writes the preference files it needs, then calls start(), so the new activity reads those
 * values when it is created. The back() helper fixes the launch count and the stored rating and
 * share answers, then reports which prompt, if any, a back press opens. Whether a store client is
 * installed and whether a network is up are set through Robolectric shadows.
 */
package com.calletor.screen.jkpscreenlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import com.calletor.screen.jkpscreenlight.activity.PlayRatingActivity;
import com.calletor.screen.jkpscreenlight.activity.ShareAppActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Preference file names the activity reads: light state (colour, brightness, timer), settings
     * screen values, and the launch counter.
     */
    static final String LIGHT = "JK.Fantasy_ScreenLight_V1.0.0.ini";
    static final String SETTINGS = "JK.Fantasy_SettingPreference.ini";
    static final String USAGE = "JK.Fantasy_CEC_ForNotCamera_V1.0.6.ini";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String file) {
        return app().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * setup() runs create, start and resume, then 200 ms of main-looper time passes so work posted
     * during start-up has run before any assertion.
     */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(200);
        return c;
    }

    /**
     * Moves the paused main looper's clock forward, running every task due in that window, such as
     * the 50 ms colour ticks and the 1 s countdown ticks.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The content layout's background is expected to be a plain ColorDrawable, so its colour can
     * be read directly.
     */
    static int background(Activity a) {
        return ((ColorDrawable) a.findViewById(R.id.layout_content).getBackground()).getColor();
    }

    static float brightness(Activity a) {
        return a.getWindow().getAttributes().screenBrightness;
    }

    static SeekBar seekBar(Activity a) {
        return a.findViewById(R.id.sb_panel);
    }

    static boolean key(Activity a, int code) {
        return a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * idle(0) runs tasks that are already due, so a dialog shown through a post has appeared
     * before the latest one is fetched.
     */
    static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The overflow popup has to be opened by clicking before its menu exists, and the item is then
     * fired through the menu itself.
     */
    static void menu(Activity a, int item) {
        click(a, R.id.btn_option);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        idle(0);
    }

    /**
     * Registers a package with the store client's name, so the activity finds a store app on the
     * device.
     */
    static void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app().getPackageManager()).installPackage(store);
    }

    /**
     * Passing null leaves no active network, which the prompt rules treat as offline.
     */
    static void network(boolean on) {
        NetworkInfo info = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Presses back at the given launch count and stored answers; gives the class started, or null. */
    static String back(int count, int rating, int share) {
        // Both prompt flags live in one file: 0 means no stored answer, so the prompt is still
        // allowed.
        prefs(USAGE).edit().putInt("app_used_count", count).commit();
        prefs("JK.Fantasy_PlayRating.ini").edit().putInt("play_rating_flag", rating).putInt("share_app_flag", share).commit();
        MainActivity a = start().get();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent i = shadowOf(a).getNextStartedActivity();
        // exitRequested must be true exactly when no prompt was started and this is not the first
        // launch; count 2 gives true, count 1 gives false, and a started prompt gives false.
        assertEquals(i == null && count != 1, a.exitRequested);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Started from the manifest's launcher entry. */
    @Test
    public void startsFromLauncherEntry() throws Exception {
        prefs(LIGHT).edit().putInt("pickerColor", 0xFF336699).putInt("screenBrightness", 3).commit();
        prefs(USAGE).edit().putInt("app_used_count", 4).commit();
        // Looks up the launcher activity through the package manager, so the test covers whichever
        // class the manifest marks as launcher.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        Activity a = c.get();
        assertEquals(0xFF336699, background(a));
        // Saved level 3 gives 0.5, since a level of n maps to 0.2 + n × 0.1.
        assertEquals(0.5f, brightness(a), 1e-6);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        c.pause().stop().destroy();
        // The stored count of 4 becomes 5 once the activity is torn down, so each launch adds one.
        assertEquals(5, prefs(USAGE).getInt("app_used_count", 0));
    }

    @Test
    public void seekBarAndVolumeKeysSetBrightnessPauseRestoresIt() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        seekBar(a).setProgress(0);
        assertEquals(0.2f, brightness(a), 1e-6);
        seekBar(a).setProgress(7);
        // A key release is consumed but changes nothing; only key-down presses step the level.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(7, seekBar(a).getProgress());
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        // Two presses from 7 stop at 8, the top level.
        assertEquals(8, seekBar(a).getProgress());
        assertEquals(1.0f, brightness(a), 1e-6);
        c.pause();
        // While paused the window drops to 0.2, and resume puts back the level the seek bar holds.
        assertEquals(0.2f, brightness(a), 1e-6);
        c.resume();
        assertEquals(1.0f, brightness(a), 1e-6);
    }

    /** Volume-down stops at 0; in volume-key mode "0" the keys go to the system. */
    @Test
    public void volumeDownClampsAndModeZeroLeavesKeys() {
        prefs(LIGHT).edit().putInt("screenBrightness", 1).commit();
        MainActivity a = start().get();
        key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        // The second press, made at level 0, is still consumed even though the level cannot go
        // lower.
        assertTrue(key(a, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, seekBar(a).getProgress());
        assertEquals(0.2f, brightness(a), 1e-6);
        prefs(SETTINGS).edit().putString("pk_volume_key", "0").commit();
        a = start().get();
        // In mode "0" the key is not consumed, so the level stays at the saved 1.
        assertFalse(key(a, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, seekBar(a).getProgress());
    }

    /** Panel brightness modes 1, 2 and 3 force levels 0, 4 and 8 at start; 0 keeps the saved one. */
    @Test
    public void panelBrightnessModeForcesLevel() {
        String[] modes = {"0", "1", "2", "3"};
        int[] levels = {6, 0, 4, 8};
        prefs(LIGHT).edit().putInt("screenBrightness", 6).commit();
        for (int i = 0; i < modes.length; i++) {
            prefs(SETTINGS).edit().putString("pk_panel_bright", modes[i]).commit();
            // Each pass starts a fresh activity, because the forced level is applied only when the
            // settings are loaded at start.
            assertEquals(levels[i], seekBar(start().get()).getProgress());
        }
    }

    @Test
    public void colorPickerOkPaintsWheelColor() {
        MainActivity a = start().get();
        ColorPickerDialog picker = (ColorPickerDialog) click(a, R.id.btn_bot_bar_colorpicker);
        picker.colorWheel.setColor(Color.RED);
        // A second size change redraws both bands at the new size only.
        picker.colorWheel.layout(0, 0, 500, 500);
        picker.colorWheel.layout(0, 0, 300, 300);
        RectF drawn = new RectF();
        // The canvas subclass records the combined bounds of every path drawn instead of keeping
        // its pixels.
        picker.colorWheel.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF r = new RectF();
                path.computeBounds(r, true);
                drawn.union(r);
            }
        });
        assertTrue(drawn.right > 250 && drawn.right <= 300);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Color.RED, background(a));
    }

    /** Cancel changes nothing; dynamic colour with OK moves the colour on every tick. */
    @Test
    public void effectsDialogRunsDynamicColorOnlyOnOk() {
        prefs(LIGHT).edit().putInt("pickerColor", Color.RED).commit();
        MainActivity a = start().get();
        Dialog d = click(a, R.id.btn_bot_bar_function);
        d.findViewById(R.id.rb_color_dynamic).performClick();
        d.findViewById(R.id.btn_cancel).performClick();
        // 500 ms is ten 50 ms ticks, so a cycle wrongly started by the cancelled dialog would have
        // moved the colour away from red.
        idle(500);
        assertEquals(Color.RED, background(a));
        d = click(a, R.id.btn_bot_bar_function);
        d.findViewById(R.id.rb_color_dynamic).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        // Each 50 ms step is one tick, and the colour must differ from red after the first tick
        // and change again after the second.
        idle(50);
        int first = background(a);
        assertNotEquals(Color.RED, first);
        idle(50);
        assertNotEquals(first, background(a));
        // A saturated colour such as red raises no warning, unlike the near-gray case below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A near-gray colour in dynamic mode shows the warning. */
    @Test
    public void dynamicColorOnNearGrayWarns() {
        prefs(LIGHT).edit().putInt("pickerColor", 0xFF808890).commit();
        MainActivity a = start().get();
        Dialog d = click(a, R.id.btn_bot_bar_function);
        d.findViewById(R.id.rb_color_dynamic).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        // The warning is matched by its message text against the string resource.
        assertEquals(a.getString(R.string.fx_warning_color_gray),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void countdownOfOneMinuteTicksAndFinishes() {
        MainActivity a = start().get();
        AlertDialog timer = (AlertDialog) click(a, R.id.btn_countdown);
        shadowOf(timer).clickOnItem(1);
        timer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Item 1 is one minute, so the button starts at 60 seconds.
        assertEquals("01 : 00", a.countdownButton.getText().toString());
        idle(1000);
        assertEquals("00 : 59", a.countdownButton.getText().toString());
        // After 59 s in total one second is still left, and the activity finishes only on the tick
        // that reaches zero.
        idle(58000);
        assertFalse(a.isFinishing());
        idle(1000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapOnLightSlidesBottomBarAwayAndBack() {
        MainActivity a = start().get();
        View bar = a.findViewById(R.id.layout_bot_bar);
        click(a, R.id.layout_content);
        // 500 ms gives the bar's slide animation time to end before its visibility is read.
        idle(500);
        assertEquals(View.GONE, bar.getVisibility());
        click(a, R.id.layout_content);
        idle(500);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** Settings for request 1024, whose result reloads the volume-key mode. */
    @Test
    public void settingsItemAndItsResultReloadVolumeKeyMode() {
        MainActivity a = start().get();
        menu(a, R.id.menu_settings);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1024, r.requestCode);
        assertEquals(SettingPreferenceActivity.class.getName(), r.intent.getComponent().getClassName());
        prefs(SETTINGS).edit().putString("pk_volume_key", "0").commit();
        // Delivering the result makes the activity reload the settings, so mode "0" now applies:
        // the key is not consumed and the level stays at the default 4.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertFalse(key(a, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, seekBar(a).getProgress());
    }

    /** The my-app category shows only with a store client; a child opens its store page. */
    @Test
    public void myAppsNeedStoreClientAndChildOpensMarket() {
        // Without the store package installed the category item is hidden.
        click(start().get(), R.id.btn_option);
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_my_app_category).isVisible());
        installStore();
        MainActivity a = start().get();
        click(a, R.id.btn_option);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(p.getMenu().findItem(R.id.menu_my_app_category).isVisible());
        p.getMenu().performIdentifierAction(R.id.menu_my_app_category, 0);
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.explv_promote_listview);
        // The dialog opens with group 1 expanded; a click at flat position 2 opens that app's
        // store page.
        assertTrue(list.isGroupExpanded(1));
        list.performItemClick(null, 2, 0);
        assertEquals("market://details?id=com.calletor.nightflash", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** Developer and app pages in the store, and the about dialog. */
    @Test
    public void storePagesAndAbout() {
        MainActivity a = start().get();
        menu(a, R.id.menu_goto_my_apps_web);
        // The developer page is a store search on the publisher; only the prefix is checked.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        menu(a, R.id.menu_goto_this_app_web);
        assertEquals("market://details?id=com.calletor.screen.jkpscreenlight", shadowOf(a).getNextStartedActivity().getDataString());
        menu(a, R.id.menu_about);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backPromptsOnTenthAndFortyFifthLaunchElseExits() {
        installStore();
        assertEquals(PlayRatingActivity.class.getName(), back(10, 0, 0));
        assertEquals(ShareAppActivity.class.getName(), back(45, 0, 0));
        // Counts 1 and 2 start nothing: count 1 leaves exitRequested false and count 2 sets it.
        assertNull(back(1, 0, 0));
        assertNull(back(2, 0, 0));
    }

    /** Prompts need a store client, a network and no stored answer; at 90 rating comes first. */
    @Test
    public void promptRules() {
        // No store package is installed yet, so even count 10 gives no prompt.
        assertNull(back(10, 0, 0));
        installStore();
        network(false);
        assertNull(back(10, 0, 0));
        network(true);
        // A stored answer of 1 stops the prompt for that kind only.
        assertNull(back(10, 1, 0));
        assertNull(back(45, 0, 1));
        // At 90 both prompts are due and rating wins; with rating answered, sharing comes next.
        assertEquals(PlayRatingActivity.class.getName(), back(90, 0, 0));
        assertEquals(ShareAppActivity.class.getName(), back(90, 1, 0));
    }

    @Test
    public void settingsSavedOnPauseComeBackOnNextStart() {
        ActivityController<MainActivity> c = start();
        // The seek bar and the effects dialog are driven through the UI, so pause has real changes
        // to write.
        seekBar(c.get()).setProgress(7);
        click(c.get(), R.id.btn_bot_bar_function).findViewById(R.id.rb_color_dynamic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        c.pause();
        // The level is written on pause, before stop and destroy run.
        assertEquals(7, prefs(LIGHT).getInt("screenBrightness", 0));
        c.stop().destroy();
        MainActivity a = start().get();
        assertEquals(7, seekBar(a).getProgress());
        // The new instance reads dynamic colour mode 1 back from the saved state.
        assertEquals(1, a.colorMode);
    }
}
