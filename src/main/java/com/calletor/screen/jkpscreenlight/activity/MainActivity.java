/*
 * Runs the app's full-screen light: the window is kept on and has no title, and the content
 * layout's background colour and the window brightness come from AppSettings. A bottom bar holds a
 * brightness seek bar, a colour picker, a theme toggle, a countdown button and an options menu.
 * Brightness is one integer level in appSettings.brightnessLevel. The seek bar, a horizontal drag
 * on the content and, in one key mode, the volume keys all write that level, and each then calls
 * setScreenBrightness. onCreate must run the controllers' init and the settings loads before
 * initViews, because the views are set from loaded values. onPause saves settings and restores the
 * window's earlier brightness, and onResume applies the stored level again.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calletor.screen.jkpscreenlight.R;
import com.calletor.screen.jkpscreenlight.activity.controller.AppSettings;
import com.calletor.screen.jkpscreenlight.activity.controller.DialogController;
import com.calletor.screen.jkpscreenlight.activity.controller.ThemeController;
import com.calletor.screen.jkpscreenlight.activity.controller.ads.AdController;
import com.calletor.screen.jkpscreenlight.gesture.GestureListener;
import com.calletor.screen.jkpscreenlight.store.StoreType;
import com.calletor.screen.jkpscreenlight.util.ConsentChecker;
import com.calletor.screen.jkpscreenlight.util.PremiumChecker;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity {
    final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Static, so every instance shares it; onCreate fills it and the drag gesture reads the
     * screen's shorter side from it.
     */
    static DisplayMetrics displayMetrics;

    /**
     * Fixed at compile time. The menu's store branches, the category item's visibility and both
     * back-press prompts compare against it.
     */
    final int storeType = StoreType.PLAY_STORE;

    AdController adController = new AdController();
    public boolean backPressAllowed = false;
    /**
     * Holds the state toggleBars is moving towards; it flips as soon as an animation starts, not
     * when it ends.
     */
    boolean botBarVisible = true;
    boolean showRatingPrompt = false;
    boolean showSharePrompt = false;
    boolean premiumUser = false;
    public LinearLayout contentLayout;
    LinearLayout botBarLayout;
    SeekBar brightnessSeekBar;
    Button colorPickerButton;
    Button functionButton, optionButton;
    public Button countdownButton;
    public AppSettings appSettings = new AppSettings();
    public ThemeController themeController = new ThemeController();
    DialogController dialogController = new DialogController();
    /**
     * The window brightness from before this activity overrode it, restored in onPause; onCreate
     * replaces the constructor's 0.2.
     */
    float originalBrightness;

    /**
     * Holds the activity only through a WeakReference, so a queued message can't keep a finished
     * activity in memory; once the activity is collected, handleMessage drops the message.
     */
    public static class MainHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        private MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
        }
    }

    public MainActivity() {
        MainHandler mHandler = new MainHandler(this);
        originalBrightness = 0.2f;
    }

    /**
     * Looks up views from activity_main, so it must run after setContentView. It also sets the
     * seek bar from appSettings.brightnessLevel, so settings must be loaded first; that
     * setProgress runs before the change listener is attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        adController.initAdView();
        adController.loadAd();

        contentLayout = findViewById(R.id.layout_content);
        botBarLayout = findViewById(R.id.layout_bot_bar);

        brightnessSeekBar = findViewById(R.id.sb_panel);
        colorPickerButton = findViewById(R.id.btn_bot_bar_colorpicker);
        functionButton = findViewById(R.id.btn_bot_bar_function);
        optionButton = findViewById(R.id.btn_option);
        countdownButton = findViewById(R.id.btn_countdown);
        brightnessSeekBar.setProgress(appSettings.brightnessLevel);


        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColorPicker();
            }
        });

        functionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeController.toggle();
            }
        });

        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, so the visibility rules below use the
                // current premiumUser each time.
                PopupMenu optionPopMenu = new PopupMenu(MainActivity.this, v);
                Menu popMenu = optionPopMenu.getMenu();
                optionPopMenu.getMenuInflater().inflate(R.menu.option_main_menu, popMenu);

                // force the popup to show the menu icons
                try {
                    // The search goes by the field name mPopup among PopupMenu's own declared
                    // fields. If the field or the setForceShowIcon method isn't found, or the call
                    // throws, the stack trace is printed and the menu still shows, only without
                    // icons.
                    Field[] fields = optionPopMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(optionPopMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The category item is hidden under SAMSUNG_APPS whatever the premium state; under
                // any other store type it shows only for premium users.
                if (storeType == StoreType.SAMSUNG_APPS) {
                    popMenu.findItem(R.id.menu_my_app_category).setVisible(false);
                } else {
                    if (premiumUser == false) {
                        popMenu.findItem(R.id.menu_my_app_category).setVisible(false);
                    } else {
                        popMenu.findItem(R.id.menu_my_app_category).setVisible(true);
                    }
                }

                optionPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;
                        switch (item.getItemId()) {
                            // onActivityResult matches request code 1024 and reloads preferences
                            // when the settings screen returns.
                            case R.id.menu_settings:
                                intent = new Intent();
                                intent.setClass(MainActivity.this, SettingPreferenceActivity.class);
                                startActivityForResult(intent, 1024);
                                break;
                            case R.id.menu_goto_my_apps_web: {
                                // For both Play store types the intent is pinned to the
                                // com.android.vending package. If no installed activity resolves
                                // it, an unpinned VIEW intent is sent instead, so another handler
                                // such as a browser can open it.
                                if (storeType == StoreType.PLAY_STORE_ALTERNATE || storeType == StoreType.PLAY_STORE) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                                    intent.setPackage("com.android.vending");
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example.Developer"));
                                        startActivity(intent);
                                    }
                                } else if (storeType == StoreType.SAMSUNG_APPS) {
                                    intent = new Intent();
                                    intent.setData(Uri.parse("samsungapps://SellerDetail/exampleseller"));
                                    // FLAG_INCLUDE_STOPPED_PACKAGES is added only above HONEYCOMB;
                                    // older releases get just the new-task and clear-top flags.
                                    if (sdkVersion > Build.VERSION_CODES.HONEYCOMB) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                    } else {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    }
                                    startActivity(intent);
                                } else if (storeType == StoreType.AMAZON_APPSTORE) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=com.calletor.morseaudio&showAll=1"));
                                    startActivity(intent);
                                }
                            }
                            break;
                            case R.id.menu_goto_this_app_web: {
                                if (storeType == StoreType.PLAY_STORE_ALTERNATE || storeType == StoreType.PLAY_STORE) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calletor.screen.jkpscreenlight"));
                                    intent.setPackage("com.android.vending");
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calletor.screen.jkpscreenlight"));
                                        startActivity(intent);
                                    }
                                } else if (storeType == StoreType.SAMSUNG_APPS) {
                                    intent = new Intent();
                                    intent.setData(Uri.parse("samsungapps://ProductDetail/com.calletor.screen.jkpscreenlight"));
                                    if (sdkVersion > Build.VERSION_CODES.HONEYCOMB) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                    } else {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    }
                                    startActivity(intent);
                                } else if (storeType == StoreType.AMAZON_APPSTORE) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=com.calletor.screen.jkpscreenlight"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                            break;
                            // Clickable only when the item is visible, which the rules above allow
                            // for premium users outside SAMSUNG_APPS.
                            case R.id.menu_my_app_category: {
                                intent = new Intent();
                                intent.setClass(MainActivity.this, PromoteActivity.class);
                                startActivity(intent);
                            }
                            break;
                            // A dialog with no title, built from about_dialog; the back key can
                            // cancel it.
                            case R.id.menu_about: {
                                Dialog dialog = new Dialog(MainActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.about_dialog);
                                dialog.setCancelable(true);
                                dialog.show();
                            }
                            break;
                        }

                        // Every item reports the click as handled, including any id the switch
                        // doesn't match.
                        return true;
                    }
                });
                optionPopMenu.show();
            }
        });

// bring navigation menu to front...
        botBarLayout.bringToFront();

        // Listener state is per drag. onDown snapshots the start level, the seek bar's max and the
        // screen's shorter side, and onScroll measures from that snapshot instead of summing
        // scroll deltas.
        contentLayout.setOnTouchListener(new GestureListener(this) {
            int startProgress;
            int maxProgress;
            // Starts at 1 so the division in onScroll has a nonzero divisor even if onDown hasn't
            // taken a snapshot.
            int screenSize = 1;

            @Override
            public boolean onDown(MotionEvent e) {
                super.onDown(e);
                if (isGestureEnabled() == true) {
                    startProgress = appSettings.brightnessLevel;
                    maxProgress = brightnessSeekBar.getMax();
                    // Using the shorter side makes the same drag distance give the same change in
                    // portrait and landscape.
                    screenSize = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
                }

                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                super.onSingleTapUp(e);
                // A tap toggles the bottom bar whether or not gestures are enabled.
                toggleBars();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                super.onScroll(e1, e2, distanceX, distanceY);

                if (isGestureEnabled() == true) {
                    // e1 is the drag's first down event, so dx is the total horizontal travel,
                    // doubled: a drag across half the shorter side spans the whole range. Example
                    // with a max of 8 and a 1080-pixel side: 270 pixels right gives dx 540, and
                    // 540 * 8 / 1080 = 4, so a start level of 2 becomes 6. The int cast truncates
                    // toward zero.
                    float dx = (e2.getX() - e1.getX()) * 2;
                    int progressChange = (int) (dx * maxProgress / screenSize);
                    int newProgress = startProgress + progressChange;

                    // Clamped to 0..max, so a long drag past either end leaves the level at that
                    // end of the range.
                    if (newProgress < 0) {
                        newProgress = 0;
                    } else if (newProgress > maxProgress) {
                        newProgress = maxProgress;
                    }

                    // The level is stored here because setProgress called from code reports
                    // fromUser false, so the seek bar listener won't store it.
                    appSettings.brightnessLevel = newProgress;
                    brightnessSeekBar.setProgress(appSettings.brightnessLevel);
                    setScreenBrightness(appSettings.brightnessLevel);
                }

                return false;
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled here. The gesture, the volume keys and onResume call
                // setProgress themselves and have already set the level and the brightness.
                if (fromUser) {
                    appSettings.brightnessLevel = progress;
                    setScreenBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        countdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DialogController builds a fresh countdown dialog on every click.
                dialogController.createCountdownDialog().show();
            }
        });


    }

    /**
     * setSystemUiVisibility replaces the whole flag set: the status and navigation bars are hidden
     * while the layout keeps its full size. IMMERSIVE, on KitKat and later, keeps the bars hidden
     * until the user swipes from an edge. Below Jelly Bean nothing changes.
     */
    private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * The picker opens on the current background colour. Cancel changes nothing; OK paints the
     * content, stores the colour in settings and has the theme controller apply its colours again.
     */
    private void openColorPicker() {
        int defaultColor = appSettings.backgroundColor;
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                contentLayout.setBackgroundColor(color);
                appSettings.backgroundColor = color;
                themeController.applyColor();
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Because setSystemUiVisibility replaces the flags, passing only the layout flags brings the
     * status and navigation bars back while the content keeps its full-screen layout, so showing
     * them doesn't resize the content.
     */
    private void setLayoutStable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Maps a level to a window brightness fraction as (level + 2) / 10: level 0 gives 0.2 and
     * level 8 gives 1.0, so the lowest level still lights the screen. The override applies only to
     * this window.
     */
    void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (brightness + 2) / 10.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // volumeKeyMode is a numeric string. In mode 1 the volume keys step the brightness; in
        // mode 0 or any other number the platform handles the keys. A value that isn't a number
        // makes parseInt throw NumberFormatException.
        int volBtnFlag = Integer.parseInt(appSettings.volumeKeyMode);
        if (volBtnFlag == 0) {
            return super.dispatchKeyEvent(event);
        } else if (volBtnFlag == 1) {
            int action = event.getAction();
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Only ACTION_DOWN changes the level, and a held key sends repeated
                    // ACTION_DOWN events, so holding it keeps stepping. The matching ACTION_UP is
                    // still consumed by the return below, so the system volume never changes in
                    // this mode.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            appSettings.brightnessLevel--;
                            if (appSettings.brightnessLevel < 0) {
                                appSettings.brightnessLevel = 0;
                            }
                            brightnessSeekBar.setProgress(appSettings.brightnessLevel);
                            setScreenBrightness(appSettings.brightnessLevel);
                        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            appSettings.brightnessLevel++;
                            // Capped at 8, the level setScreenBrightness maps to 1.0; pressing up
                            // at 8 stays at 8.
                            if (appSettings.brightnessLevel > 8) {
                                appSettings.brightnessLevel = 8;
                            }
                            brightnessSeekBar.setProgress(appSettings.brightnessLevel);
                            setScreenBrightness(appSettings.brightnessLevel);
                        }
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * gestureMode is a numeric string. Drag-to-dim is on only when it parses to 1, and parseInt
     * throws NumberFormatException on a value that isn't a number.
     */
    boolean isGestureEnabled() {
        int flag = Integer.parseInt(appSettings.gestureMode);
        if (flag == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hiding slides the bar down and only at the end sets it GONE and enters immersive mode.
     * Showing first brings the system bars back, then sets the bar VISIBLE at the animation's
     * start so it is seen sliding up. The flag flips at once, so a second tap during an animation
     * starts the opposite one.
     */
    void toggleBars() {
        if (botBarVisible == true) {
            final Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    botBarLayout.setVisibility(View.GONE);
                    setImmersiveMode();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            botBarLayout.startAnimation(slideDown);
        } else {
            setLayoutStable();
            final Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    botBarLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            botBarLayout.startAnimation(slideUp);
        }
        botBarVisible = !botBarVisible;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the settings screen's request code; preferences are reloaded whatever resultCode
        // comes back.
        if (requestCode == 1024) {
            appSettings.loadPreferences();
        }
    }


    @Override
    public void onBackPressed() {
        // Rating wins when both prompts are set, as at a launch count of 90 with both flags at 0.
        // Either prompt finishes this activity instead of the default back handling.
        if (showRatingPrompt == true && storeType == StoreType.PLAY_STORE) {
            startActivity(new Intent(MainActivity.this, PlayRatingActivity.class));
            finish();
        } else if (showSharePrompt == true && storeType == StoreType.PLAY_STORE) {
            startActivity(new Intent(MainActivity.this, ShareAppActivity.class));
            finish();
        } else {
            // Cleared first, so this press finishes the activity only if
            // adController.handleBackPressed sets the flag to true; otherwise the press is
            // swallowed here.
            backPressAllowed = false;
            adController.handleBackPressed();

            if (backPressAllowed == true) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each controller receives this activity before any view exists. premiumUser gates both
        // prompts below and the category menu item.
        premiumUser = PremiumChecker.isPremium(MainActivity.this);
        adController.init(MainActivity.this);
        appSettings.init(MainActivity.this);
        themeController.init(MainActivity.this);
        dialogController.init(MainActivity.this);

        // Captured once per onCreate; the drag gesture reads it on each down event.
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Settings load before initViews, because initViews and the calls after it read
        // brightnessLevel, backgroundColor and the other loaded values.
        appSettings.loadState();
        appSettings.loadPreferences();
        appSettings.loadPlayRating();
        appSettings.loadShareApp();
        boolean hasUserAgreedCOnsent = ConsentChecker.hasConsent(this);
        // Both prompts need a premium user who has given consent. Example: launchCount 30 with
        // playRatingFlag 0 sets the rating prompt, and 45 with shareAppFlag 0 sets the share
        // prompt; a launch count of 0 passes both modulo tests.
        if (premiumUser == true && hasUserAgreedCOnsent == true) {
            if (appSettings.launchCount % 10 == 0 && appSettings.playRatingFlag == 0) {
                showRatingPrompt = true;
            }
        }

        if (premiumUser == true && hasUserAgreedCOnsent == true) {
            if (appSettings.launchCount % 45 == 0 && appSettings.shareAppFlag == 0) {
                showSharePrompt = true;
            }
        }

        initViews();
        // Runs after initViews, which assigns contentLayout; the dialog and theme controllers are
        // set up only once the views exist.
        contentLayout.setBackgroundColor(appSettings.backgroundColor);
        dialogController.setupViews();
        dialogController.restoreState();
        themeController.applyColor();
        themeController.setupViews();

        // Read after the content is set but before any level is applied, so it records the
        // window's own brightness; with no override the platform reports a negative value.
        originalBrightness = getWindow().getAttributes().screenBrightness;

        // Starts with the system bars shown, matching botBarVisible's initial true.
        setLayoutStable();
    }

    @Override
    protected void onPause() {
        // Settings are written on every pause, since onDestroy may never run once the app is left.
        appSettings.saveState();
        appSettings.savePreferences();
        adController.pause();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values under 0.2, including the negative value of a window with no override, are raised
        // to 0.2, the same brightness level 0 gives.
        if (originalBrightness < 0.2f) {
            lp.screenBrightness = 0.2f;
        } else {
            lp.screenBrightness = originalBrightness;
        }

        getWindow().setAttributes(lp);
        dialogController.pause();
        themeController.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.resume();
        // Applies the stored level again because onPause replaced the window brightness; this also
        // runs right after onCreate on first start.
        brightnessSeekBar.setProgress(appSettings.brightnessLevel);
        setScreenBrightness(appSettings.brightnessLevel);
        dialogController.resume();
        themeController.resume();
    }
}
