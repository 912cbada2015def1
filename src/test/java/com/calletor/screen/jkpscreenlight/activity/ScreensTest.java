/*
 * Robolectric tests drive several app screens and check what each leaves behind. A test builds an
 * activity through setup, clicks a view, and drains the main looper so posted work runs. It then
 * reads either the intent the activity's shadow recorded as started or an integer flag from a
 * shared preferences file. The press and flag helpers carry this path, and within one test the
 * flag values build on earlier presses.
 */
package com.calletor.screen.jkpscreenlight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.calletor.screen.jkpscreenlight.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import yuku.ambilwarna.EditTextWithBackKey;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Store page prefix; appending the app's package id gives the link each screen is expected to
     * open or share.
     */
    static final String PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Mode 0 is private; an absent key reads as 0, so 0 means no choice has been stored yet.
     */
    static int flag(String key) {
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("JK.Fantasy_PlayRating.ini", 0);
        return p.getInt(key, 0);
    }

    /**
     * Each call builds a new activity, so every press starts from a fresh screen while the
     * preference file persists; idling the looper lets click work finish before the caller
     * asserts.
     */
    static Activity press(Class<? extends Activity> c, int id) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void ratingChoicesAreStored() {
        // Rate now stores 1, already rated stores 2, and don't ask again stores 3, all under one
        // key, so each press overwrites the last.
        Intent i = shadowOf(press(PlayRatingActivity.class, R.id.btn_rate_now)).getNextStartedActivity();
        assertEquals(1, flag("play_rating_flag"));
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(PAGE + "com.calletor.screen.jkpscreenlight", i.getDataString());
        press(PlayRatingActivity.class, R.id.btn_already_rate);
        assertEquals(2, flag("play_rating_flag"));
        press(PlayRatingActivity.class, R.id.btn_dont_ask_me_again);
        assertEquals(3, flag("play_rating_flag"));
        // The rate-next-time press only finishes the screen, so the flag still holds the 3 from
        // the press before it.
        assertTrue(press(PlayRatingActivity.class, R.id.btn_rate_it_next_time).isFinishing());
        assertEquals(3, flag("play_rating_flag"));
    }

    @Test
    public void shareChoicesAreStored() {
        // Same flow as rating, but the link travels as the text extra of a send intent rather than
        // as intent data.
        Intent i = shadowOf(press(ShareAppActivity.class, R.id.btn_share_now)).getNextStartedActivity();
        assertEquals(1, flag("share_app_flag"));
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(PAGE + "com.calletor.screen.jkpscreenlight", i.getStringExtra(Intent.EXTRA_TEXT));
        press(ShareAppActivity.class, R.id.btn_already_share);
        assertEquals(2, flag("share_app_flag"));
        press(ShareAppActivity.class, R.id.btn_dont_ask_me_again);
        assertEquals(3, flag("share_app_flag"));
        assertTrue(press(ShareAppActivity.class, R.id.btn_share_it_next_time).isFinishing());
        assertEquals(3, flag("share_app_flag"));
    }

    /** Settings screen: volume key summary follows its value. */
    @Test
    public void volumeKeySummaryFollowsValue() {
        Activity a = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
        // The settings fragment sits in the activity's content container, so it is looked up
        // there.
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference p = (ListPreference) f.findPreference("pk_volume_key");
        assertEquals(a.getString(R.string.pref_it_su_volume_key_panel_brightness), p.getSummary());
        ListView list = f.getView().findViewById(android.R.id.list);
        // Clicking row 1 opens the volume key list dialog; choosing its first entry must change
        // the summary from panel brightness to off.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.pref_it_su_volume_key_off), p.getSummary());
    }

    @Test
    public void promoteChildOpensStorePage() {
        Activity a = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.explv_promote_listview);
        // The count covers visible rows only, groups plus the children of expanded groups, so with
        // group 1 expanded, position 3 falls on a child row.
        assertEquals(6, list.getCount());
        assertTrue(list.isGroupExpanded(1));
        list.performItemClick(null, 3, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(PAGE + "com.calletor.screen.jkpscreenlight", i.getDataString());
    }

    @Test
    public void testRootButtonOpensMainActivity() {
        Activity a = press(TestRootActivity.class, R.id.btn_espresso_goto_MainActivity);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyReleaseCallsListener() {
        EditTextWithBackKey e = new EditTextWithBackKey(RuntimeEnvironment.getApplication());
        // Slot 0 counts back-listener calls and slot 1 key-listener calls; the key listener
        // returns false on its first call and true after.
        int[] calls = {0, 0};
        e.setOnEditTextWithBackKeyEventListener(() -> calls[0]++);
        e.setOnKeyListener((v, code, event) -> calls[1]++ > 0);
        // A back press and a non-back key must reach neither listener.
        e.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        e.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(0, calls[0]);
        // Keys other than the back release go on to the IME, not to the view's own listeners.
        assertEquals(0, calls[1]);
        // Only this back release should call the back listener, once.
        e.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, calls[0]);
    }
}
