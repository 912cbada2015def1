/*
 * Turns the whole screen into an adjustable light panel: a full-screen activity whose background
 * colour, window brightness, breathing or colour-cycling effect and optional countdown are driven
 * by fields that the listener and task classes receive through `this`. onCreate loads saved
 * settings from several SharedPreferences files before binding views, because bindViews and the
 * first background paint read those values. Effects run as a Runnable reposted on blinkHandler,
 * and the countdown runs on countdownHandler. Settings are written back on every pause, and both
 * handlers are cleared on destroy. Back presses route through a rating screen, a share screen or
 * the ad controller, depending on a stored usage count.
 */
package com.calletor.screen.jkpscreenlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.calletor.screen.jkpscreenlight.activity.PlayRatingActivity;
import com.calletor.screen.jkpscreenlight.activity.ShareAppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity{
	
	/**
	 * Build values are read once when the activity object is constructed; appFlavor is compared in
	 * onBackPressed to gate the rating and share screens.
	 */
	String tag = "MainActivity";
	String deviceModel = Build.MODEL;
	String deviceManufacturer = Build.MANUFACTURER;
	final int sdkVersion = Build.VERSION.SDK_INT;	
	final int appFlavor = AppFlavor.STANDARD;
	final boolean showAdsFlag = true;
	final boolean debugFlag = false;
		
	AdController adController = new AdController();
	Activity activity;
	LinearLayout adContainer;
	LinearLayout contentLayout;
	LinearLayout botBarLayout;
	SeekBar panelSeekBar;
	Button colorPickerButton;
	Button functionButton;
	Button optionButton;
	Button countdownButton;
	SharedPreferences prefs;
	
	/**
	 * Must run before any use of handler; onCreate calls it first because it later posts a message
	 * through the handler.
	 */
	void createMessageHandler() { handler = new TimerHandler(this); }
	/**
	 * removeCallbacksAndMessages(null) drops every pending message and callback on this handler,
	 * including the delayed 512 message from onCreate, so nothing reaches a destroyed activity;
	 * the null check makes a second call harmless.
	 */
	void releaseMessageHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters here: the handler must exist before the message is posted at the end of
		// this method.
		createMessageHandler();
		// Called for its side effect of setting the hasMarketApp field; the returned value is
		// ignored.
		hasMarketApp();
		adController.selectAdProvider(this);
		initHooks();
		
		// Stored in a static field, so the metrics are visible to code that has no reference to
		// this activity.
		MainActivity.displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(MainActivity.displayMetrics);
		
		// The title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		this.setContentView(R.layout.activity_main);
				
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
		activity = this; 			
		// Light settings load before the volume preferences, so a non-zero panel brightness mode
		// in loadVolumePrefs overrides the saved brightness level.
		loadLightSettings();
		loadVolumePrefs();
		loadRatingPrefs();
		loadUsageCount();						
		boolean networkStatus = isNetworkAvailable();
		// Prompts only when a market client is installed, the network is up and the user has not
		// already rated. With usage counts 10, 20, 30 and so on the rating screen is queued; the
		// share screen below uses every 45th launch instead.
		if (hasMarketApp == true && networkStatus == true && appUsedCount%10 == 0 && ratingFlag == 0) {  showRating = true;  }
		if (hasMarketApp == true && networkStatus == true && appUsedCount%45 == 0 && shareFlag == 0) { showShare = true; }
		
		// bindViews reads brightnessLevel, so it must come after the settings are loaded.
		bindViews();					
		contentLayout.setBackgroundColor(pickerColor);
		// what=512 is delivered 100 ms later to the handler created by createMessageHandler.
		Message msg = handler.obtainMessage();	
		msg.what = 512;
		handler.sendMessageDelayed(msg, 100);
		// Taken after setContentView and before onResume changes anything, so it records the
		// window's starting brightness.
		originalBrightness = getWindow().getAttributes().screenBrightness;
	}

	@Override
	protected void onDestroy() {		
		// Writes the count loaded in onCreate plus one, so each created-and-destroyed instance
		// adds exactly one launch.
		incrementUsageCount();
		// Pending countdown and effect callbacks are removed so that neither runnable fires after
		// destruction.
		countdownHandler.removeCallbacks(countdownRunnable);
		blinkHandler.removeCallbacks(blinkRunnable);
		releaseMessageHandler();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {			
		// Saved on every pause, since onDestroy may never run once the app is left.
		saveLightSettings();
		adController.reset();		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A negative brightness, meaning no override, is also below 0.2, so leaving the app sets
		// at least 0.2 and never a very dark window.
		if (originalBrightness < 0.2f) { lp.screenBrightness = 0.2f; }
		else { lp.screenBrightness =  originalBrightness; }
		getWindow().setAttributes(lp); 
		// paused is an instance flag and other code that holds this activity can read it.
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the stored level after returning. Level 0..8 maps to (level+2)/10, so 0 gives
		// 0.2, 4 gives 0.6 and 8 gives 1.0.
		panelSeekBar.setProgress(brightnessLevel);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = (float)(brightnessLevel + 2) / 10;
		getWindow().setAttributes(lp);
		paused = false;		
	}

	@Override
	public void onBackPressed() {	
		// appUsedCount is 1 only on the first launch (the default when nothing is stored), and
		// then the app exits with no prompt or ad.
		if (appUsedCount == 1) { finish(); }
		else if (showRating == true && appFlavor == AppFlavor.STANDARD) {							
			Intent i = new Intent(this, PlayRatingActivity.class);
			startActivity(i); 
			finish();
		}
		else if (showShare == true && appFlavor == AppFlavor.STANDARD) {
			Intent i = new Intent(this, ShareAppActivity.class);
			startActivity(i);			
			finish();
		}
		else {											
			// exitRequested is set after the controller call, so it reads as true from then on;
			// the framework's back handling runs only for adType SECOND.
			adController.showAdOrFinish();
			exitRequested = true;
			if (adController.adType == ShareCodes.SECOND) { super.onBackPressed(); }
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	
		// When request code 1024 returns, the key and panel-brightness preferences are read again
		// so new values apply without a restart.
		if (requestCode == 1024) { loadVolumePrefs(); }
	}	
	
	// In volume key mode 1 the volume keys change the screen brightness instead of the volume
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;			
		// volumeKeyMode must hold a decimal string; loadVolumePrefs defaults it to "1".
		int volumeKey = Integer.valueOf(volumeKeyMode);		
		if (volumeKey == 0) { ret = super.dispatchKeyEvent(event); }
		else if (volumeKey == 1) {					
			// ret starts true, so in mode 1 an ACTION_UP of a volume key is also consumed and the
			// system volume never changes.
			int keyAction = event.getAction();
			int keyCode = event.getKeyCode();						
			switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_DOWN:	
							if (keyAction == KeyEvent.ACTION_DOWN) {
								brightnessLevel--;
								// Clamped to 0..8, the seekbar range used here: pressing down at 0
								// stays at 0, and pressing up at 8 goes to 9 and is reset to 8.
								if (brightnessLevel < 0) { brightnessLevel = 0; }							
								panelSeekBar.setProgress(brightnessLevel);
								WindowManager.LayoutParams lp = this.getWindow().getAttributes();
								lp.screenBrightness = (float)(brightnessLevel + 2) / 10;
								this.getWindow().setAttributes(lp);
								ret = true;	
							}
							break;
				case KeyEvent.KEYCODE_VOLUME_UP:
							if (keyAction == KeyEvent.ACTION_DOWN) {
								brightnessLevel++;
								if (brightnessLevel > 8) { brightnessLevel = 8; }								
								panelSeekBar.setProgress(brightnessLevel);
								WindowManager.LayoutParams lp = this.getWindow().getAttributes();
								lp.screenBrightness = (float)(brightnessLevel + 2) / 10;
								this.getWindow().setAttributes(lp);
								ret = true;
							}
							break;
				default: { ret = super.dispatchKeyEvent(event); break; }
			}			
		}
		else { ret = super.dispatchKeyEvent(event); }
		return ret;
	}
	
	void initHooks() { }	
	
	void loadVolumePrefs() {
		// The prefs field is reassigned by each loader, so it always points at whichever file was
		// opened last.
		prefs = getSharedPreferences("JK.Fantasy_SettingPreference.ini", Activity.MODE_PRIVATE);
		volumeKeyMode = prefs.getString("pk_volume_key", "1");
		panelBrightMode = prefs.getString("pk_panel_bright", "0");		
		// Mode "0" keeps the saved level; "1", "2" and "3" force 0, 4 and 8, that is brightness
		// 0.2, 0.6 and 1.0.
		if(panelBrightMode.compareToIgnoreCase("1") == 0) { brightnessLevel = 0; }
		else if(panelBrightMode.compareToIgnoreCase("2") == 0) { brightnessLevel = 4; }
		else if(panelBrightMode.compareToIgnoreCase("3") == 0) { brightnessLevel = 8; }
	}	
	
	void loadRatingPrefs() {
		prefs = getSharedPreferences("JK.Fantasy_PlayRating.ini", Activity.MODE_PRIVATE);
		// A non-zero flag suppresses the matching prompt in onCreate.
		ratingFlag = prefs.getInt("play_rating_flag", 0);
		shareFlag = prefs.getInt("share_app_flag", 0);		
	}
	
	void loadUsageCount() {
		prefs = getSharedPreferences("JK.Fantasy_CEC_ForNotCamera_V1.0.6.ini", Activity.MODE_PRIVATE);
		// Defaults to 1 so a fresh install counts as the first launch.
		appUsedCount= prefs.getInt("app_used_count", 1);
	}
	
	void incrementUsageCount() {
		prefs = getSharedPreferences("JK.Fantasy_CEC_ForNotCamera_V1.0.6.ini", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("app_used_count", appUsedCount+1);
		// commit writes synchronously before onDestroy continues.
		edit.commit();
	}	
	
	void loadLightSettings() {		
		prefs = getSharedPreferences("JK.Fantasy_ScreenLight_V1.0.0.ini", Activity.MODE_PRIVATE);
		// Defaults apply only when a key has never been saved; the breath and speed values are
		// spinner indices, not raw timings.
		pickerColor = prefs.getInt("pickerColor", -5514769);
		brightnessLevel = prefs.getInt("screenBrightness", 4);
		screenOffIndex = prefs.getInt("screenOffIndex", 0);
		lightMode = prefs.getInt("fx_light_mode", 0);
		colorMode = prefs.getInt("fx_color_mode", 0);		
		breathCount = prefs.getInt("fx_light_breath_count_idx", 7);
		breathMinLow = prefs.getInt("fx_light_breath_min_low_idx", 0);
		dynamicSpeed = prefs.getInt("fx_color_dynamic_speed_idx", 4);
	}
	
	void saveLightSettings() {
		prefs = getSharedPreferences("JK.Fantasy_ScreenLight_V1.0.0.ini", Activity.MODE_PRIVATE);
		// Every key written here is read back by loadLightSettings, so a new persisted setting
		// needs an entry in both methods.
		prefs.edit().putInt("pickerColor", pickerColor)
			.putInt("screenBrightness", brightnessLevel)
			.putInt("screenOffIndex", screenOffIndex)
			.putInt("fx_light_mode", lightMode)
			.putInt("fx_color_mode", colorMode)
			.putInt("fx_light_breath_count_idx", breathCount)
			.putInt("fx_light_breath_min_low_idx", breathMinLow)
			.putInt("fx_color_dynamic_speed_idx", dynamicSpeed).commit();							
	}
		
	public Boolean isNetworkAvailable() { 
		Boolean status = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports both connected and
		// available; no network gives false.
		if (netInfo != null && netInfo.isConnected()) {
			if (netInfo.isAvailable() == false) { status = false; }
			else { status = true; }
		} else { status = false; }  

		return status;
	}	
	
	private void bindViews() {												
		adContainer = findViewById(R.id.layout_ad);
		contentLayout = findViewById(R.id.layout_content);
		botBarLayout = findViewById(R.id.layout_bot_bar);
		panelSeekBar = findViewById(R.id.sb_panel);		 
		colorPickerButton = findViewById(R.id.btn_bot_bar_colorpicker); 					
		functionButton = findViewById(R.id.btn_bot_bar_function);			
		optionButton = findViewById(R.id.btn_option);
		countdownButton = findViewById(R.id.btn_countdown);
		
		// Sets the slider from the loaded level before its listener is attached, so this initial
		// value is not reported back through BrightnessSeekBarListener.
		panelSeekBar.setProgress(brightnessLevel);
		contentLayout.setOnClickListener(new ToggleAnimationClickListener(this));
		colorPickerButton.setOnClickListener(new MainButtonClickListener(this));
		functionButton.setOnClickListener(new SecondButtonClickListener(this));						
		optionButton.setOnClickListener(new OverflowMenuClickListener(this));
						
		// Raises the ad area and bottom bar above the full-screen content layout so the coloured
		// panel never covers them.
		adContainer.bringToFront();
		botBarLayout.bringToFront();				 		
		panelSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));			
		countdownButton.setOnClickListener(new InfoDialogClickListener(this));
	}	
	
	public void showPromoteDialog() {
		// Forced to false, so the guarded item below is skipped and the first category gets three
		// entries.
		includeSketchCamera = false;
		promoteDialog = new Dialog(this);		
		promoteDialog.setContentView(R.layout.promote_dialog);
		promoteDialog.setCancelable(true);
		promoteDialog.setTitle(getString(R.string.my_app_catagory_tilte));
		
		promoteListView = promoteDialog.findViewById(R.id.explv_promote_listview);					
		categoryList = new ArrayList<String>();
		// Items are keyed by category title string, so two categories with the same text would
		// share one list, the later put replacing the earlier.
		promoteItemsByCategory = new HashMap<String, List<PromoItem>>();
				
		categoryList.add(getString(R.string.my_app_catagory_camera));
		categoryList.add(getString(R.string.my_app_catagory_gadget));
		categoryList.add(getString(R.string.my_app_catagory_travel_map_photo));
		categoryList.add(getString(R.string.my_app_catagory_time_manage));
							
		List<PromoItem> firstList = new ArrayList<PromoItem>();
		if (includeSketchCamera == true) {
			PromoItem pi = new PromoItem();
			pi.setTitle(getString(R.string.api_sketch_camera));
			pi.setIconRes(R.drawable.api_sketch_camera_64);
			// The subtitle carries a package name rather than display text.
			pi.setSubtitle("com.calletor.jkpcoloreffectcamera");
			firstList.add(pi);			
		}
			
		PromoItem pi2 = new PromoItem();
		pi2.setTitle(getString(R.string.api_mirror_camera));
		pi2.setIconRes(R.drawable.api_mirror_camera_64);
		pi2.setSubtitle("com.calletor.camera.jkpmirrorcamera");
		firstList.add(pi2);
		
		PromoItem pi3 = new PromoItem();
		pi3.setTitle(getString(R.string.api_magnifier_camera));
		pi3.setIconRes(R.drawable.api_magnifier_camera_64);
		pi3.setSubtitle("com.calletor.camera.jkpmagnifiercamera");
		firstList.add(pi3);
		
		PromoItem pi4 = new PromoItem();
		pi4.setTitle(getString(R.string.api_gps_map_camera));
		pi4.setIconRes(R.drawable.api_gps_map_camera_64);
		pi4.setSubtitle("com.calletor.gpsmapcamera");
		firstList.add(pi4);
		
		List<PromoItem> secondList = new ArrayList<PromoItem>();		
		PromoItem pi5 = new PromoItem();
		pi5.setTitle(getString(R.string.api_night_flash));
		pi5.setIconRes(R.drawable.api_night_flash_64);
		pi5.setSubtitle("com.calletor.nightflash");
		secondList.add(pi5);
		
		PromoItem pi6 = new PromoItem();
		pi6.setTitle(getString(R.string.api_screen_light));
		pi6.setIconRes(R.drawable.api_screen_light_64);
		pi6.setSubtitle("com.calletor.screen.jkpscreenlight");
		secondList.add(pi6);
		
		PromoItem pi7 = new PromoItem();
		pi7.setTitle(getString(R.string.api_meter_toolbox));
		pi7.setIconRes(R.drawable.api_meter_toolbox_64);
		pi7.setSubtitle("com.calletor.meterbox");
		secondList.add(pi7);
		
		List<PromoItem> thirdList = new ArrayList<PromoItem>();		
		PromoItem pi8 = new PromoItem();
		pi8.setTitle(getString(R.string.api_gps_photo_viewer_google));
		pi8.setIconRes(R.drawable.api_gps_photo_viewer_googlemap_64);
		pi8.setSubtitle("com.calletor.photopoi");
		thirdList.add(pi8);
		
		PromoItem pi9 = new PromoItem();
		pi9.setTitle(getString(R.string.api_gps_map_camera));
		pi9.setIconRes(R.drawable.api_gps_map_camera_64);
		pi9.setSubtitle("com.calletor.gpsmapcamera");
		thirdList.add(pi9);
		
		PromoItem pi10 = new PromoItem();
		pi10.setTitle(getString(R.string.api_i_am_here));
		pi10.setIconRes(R.drawable.api_i_am_here_64);
		pi10.setSubtitle("com.calletor.cmonbaby");
		thirdList.add(pi10);					
		
		List<PromoItem> fourthList = new ArrayList<PromoItem>();
		PromoItem pi11 = new PromoItem();
		pi11.setTitle(getString(R.string.api_phone_usage_time));
		pi11.setIconRes(R.drawable.api_phone_usage_time_64);
		pi11.setSubtitle("com.calletor.tmgr.phoneusagetime");
		fourthList.add(pi11);
		
		PromoItem pi12 = new PromoItem();
		pi12.setTitle(getString(R.string.api_time_record_manager));
		pi12.setIconRes(R.drawable.api_time_record_manager_64);
		pi12.setSubtitle("com.calletor.tmgr.timerecordmgr");
		fourthList.add(pi12);
		
		PromoItem pi13 = new PromoItem();
		pi13.setTitle(getString(R.string.api_tap_counter_manager));
		pi13.setIconRes(R.drawable.api_tap_counter_manager_64);
		pi13.setSubtitle("com.calletor.tmgr.tapcountermgr");
		fourthList.add(pi13);
		
		// Indices 0..3 match the four categories added above, in the same order, each mapped to
		// its list of three items.
		promoteItemsByCategory.put(categoryList.get(0), firstList);
		promoteItemsByCategory.put(categoryList.get(1), secondList);
		promoteItemsByCategory.put(categoryList.get(2), thirdList);
		promoteItemsByCategory.put(categoryList.get(3), fourthList);
		
		promoteListView.setOnChildClickListener(new ChildClickListener(this));
		promoteAdapter = new PromoExpandableListAdapter(this, categoryList, promoteItemsByCategory);
		promoteListView.setAdapter(promoteAdapter);
		// Group 1, the second category, opens expanded when the dialog appears.
		promoteListView.expandGroup(1);
		promoteDialog.show();		
	}	
	
	final void showColorPicker() {
		// The picker starts from the current colour; the result goes to ColorChangeListener, which
		// holds this activity.
		ColorPickerDialog picker = new ColorPickerDialog(this, pickerColor, new ColorChangeListener(this));
		picker.show();
	}
	
	@SuppressWarnings("deprecation")
	final void showFunctionDialog() {
		// Builds a fresh dialog on every call, so controls are always set from current values.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_function_settings);
		dialog.setCancelable(true);
		
		final RadioButton rbLightFixed = dialog.findViewById(R.id.rb_light_fixed);
		final RadioButton rbLightBreath = dialog.findViewById(R.id.rb_light_breath);
		final LinearLayout llLightOptions = dialog.findViewById(R.id.ll_light_breath);
		final Spinner spFxLightBreathCount = dialog.findViewById(R.id.sp_light_breath_count);
		final Spinner spFxLightBreathMinLowLight = dialog.findViewById(R.id.sp_light_breath_min_low_light);
		final RadioButton rbColorFixed = dialog.findViewById(R.id.rb_color_fixed);
		final RadioButton rbColorDynamic = dialog.findViewById(R.id.rb_color_dynamic);
		final LinearLayout llColorOptions = dialog.findViewById(R.id.ll_color_dynamic);
		final Spinner spFxColorDynamicSpeed = dialog.findViewById(R.id.sp_color_dynamic_speed);
		final Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
		final Button btnCancel = dialog.findViewById(R.id.btn_cancel);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ary_fx_light_breath_count, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		spFxLightBreathCount.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this, R.array.ary_fx_light_breath_min_low_light, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spFxLightBreathMinLowLight.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this, R.array.ary_fx_color_dynamic_speed, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spFxColorDynamicSpeed.setAdapter(adapter);
		
		// Current settings are copied into the tmp fields, and the controls below are initialised
		// from those copies.
		tmpLightMode = lightMode;
		tmpColorMode = colorMode;		
		tmpBreathCount = breathCount;
		tmpBreathMinLow = breathMinLow;
		tmpDynamicSpeed = dynamicSpeed;
		
		// Only 0 and 1 are handled; any other mode leaves both radio buttons and the options panel
		// as the layout defines them.
		if (tmpLightMode == 0) { 
			rbLightFixed.setChecked(true); 
			rbLightBreath.setChecked(false);
			llLightOptions.setVisibility(View.GONE);
		} 
		else if (tmpLightMode == 1) { 
			rbLightFixed.setChecked(false); 
			rbLightBreath.setChecked(true); 			
			llLightOptions.setVisibility(View.VISIBLE);
		}
		
		if (tmpColorMode == 0) { 
			rbColorFixed.setChecked(true); 
			rbColorDynamic.setChecked(false); 
			llColorOptions.setVisibility(View.GONE);
		}
		else if (tmpColorMode == 1) { 
			rbColorFixed.setChecked(false); 
			rbColorDynamic.setChecked(true); 
			llColorOptions.setVisibility(View.VISIBLE);
		}
		
		// Stored values are used directly as spinner positions, so each must stay within the size
		// of its string array.
		spFxLightBreathCount.setSelection(tmpBreathCount);
		spFxLightBreathMinLowLight.setSelection(tmpBreathMinLow);
		spFxColorDynamicSpeed.setSelection(tmpDynamicSpeed);
		
		rbLightFixed.setOnClickListener(new CollapseOptionClickListener(this, rbLightFixed, rbLightBreath, llLightOptions));
		rbLightBreath.setOnClickListener(new ExpandOptionClickListener(this, rbLightFixed, rbLightBreath, llLightOptions));		
		rbColorFixed.setOnClickListener(new CollapseSecondClickListener(this, rbColorFixed, rbColorDynamic, llColorOptions));
		rbColorDynamic.setOnClickListener(new ExpandSecondClickListener(this, rbColorFixed, rbColorDynamic, llColorOptions));
		spFxLightBreathCount.setOnItemSelectedListener(new FirstItemSelectListener(this));
		spFxLightBreathMinLowLight.setOnItemSelectedListener(new SecondItemSelectListener(this));
		spFxColorDynamicSpeed.setOnItemSelectedListener(new ThirdItemSelectListener(this));
		btnConfirm.setOnClickListener(new ApplySettingsClickListener(this, dialog));
		btnCancel.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.setOnShowListener(new ShowListener(this));
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.show();		
	}
	
	void applyLightEffect() {
		// Removing the pending callback first keeps only one blinkRunnable chain alive when the
		// effect is reapplied.
		blinkHandler.removeCallbacks(blinkRunnable);
		
		prevLightMode = lightMode;
		prevColorMode = colorMode;
		
		// Default breathCount 7 gives a cycle of 12; the cap keeps it at most 25 for any larger
		// index.
		breathCycle = 5 + breathCount;
		if (breathCycle > 25) { breathCycle = 25; }
		
		// Indices 0..5 map to a minimum alpha of 0.0..0.5 in steps of 0.1; an index outside that
		// range leaves the previous value.
		if (breathMinLow == 0) { breathMinAlpha = 0.0f; }
		else if (breathMinLow == 1) { breathMinAlpha = 0.1f; }
		else if (breathMinLow == 2) { breathMinAlpha = 0.2f; }
		else if (breathMinLow == 3) { breathMinAlpha = 0.3f; }
		else if (breathMinLow == 4) { breathMinAlpha = 0.4f; }
		else if (breathMinLow == 5) { breathMinAlpha = 0.5f; }
		
		// Indices 0..8 map to speed factors 0.2..5.0; the default index 4 gives 1.0, and an index
		// outside the range keeps the previous factor.
		if (dynamicSpeed == 0) { dynamicSpeedFactor = 0.2f; }
		else if (dynamicSpeed == 1) { dynamicSpeedFactor = 0.4f; }
		else if (dynamicSpeed == 2) { dynamicSpeedFactor = 0.6f; }
		else if (dynamicSpeed == 3) { dynamicSpeedFactor = 0.8f; }
		else if (dynamicSpeed == 4) { dynamicSpeedFactor = 1.0f; }
		else if (dynamicSpeed == 5) { dynamicSpeedFactor = 2.0f; }
		else if (dynamicSpeed == 6) { dynamicSpeedFactor = 3.0f; }
		else if (dynamicSpeed == 7) { dynamicSpeedFactor = 4.0f; }
		else if (dynamicSpeed == 8) { dynamicSpeedFactor = 5.0f; }
		
		// With both modes fixed no runnable is posted and the panel is simply the picked colour.
		if (prevLightMode == 0 && prevColorMode == 0) {
			contentLayout.setBackgroundColor(pickerColor);			
		} else {					
						
			if (prevLightMode == 1) { 
				// Integer division gives ticks per breath: a cycle of 12 with a 50 ms tick gives
				// 60000/12 = 5000 ms, and 5000/50 = 100 ticks.
				breathStepTime = (60*1000)/breathCycle/blinkIntervalMs;
				breathStepDelay = breathStepTime;
			}
			
			// Dynamic colour restarts from step 0 each time the effect is applied.
			if (prevColorMode == 1) { dynamicColorStep = 0; }
			blinkHandler.postDelayed(blinkRunnable, blinkIntervalMs);
		}		
		// Runs after prevColorMode is updated above, because the check reads that field.
		warnGrayColor();
	}
	
	public void showMessageDialog(Context context, String str) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);		
		alertDialog.setMessage(str);
		// A null listener means OK only closes the dialog.
		alertDialog.setNeutralButton("OK", null);
		alertDialog.create().show();
	}
	
	void warnGrayColor() {
		if (prevColorMode == 1) {
			int mask = 0xff0000;
			// Splits the packed ARGB colour into 0..255 channels; alpha is ignored.
			int r = (mask & pickerColor) >> 16;
			mask = 0xff00;
			int g = (mask & pickerColor) >> 8;
			mask = 0xff;
			int b = pickerColor & mask;
			
			int dR_G = Math.abs(r - g);
			int dR_B = Math.abs(r - b);
			int dG_B = Math.abs(g - b);
			
			// Counts as grey when every pair of channels differs by less than 32. For 0x808890,
			// r=128, g=136 and b=144 give differences of 8, 16 and 8, so the warning shows.
			if (dR_G < 0x20 && dR_B < 0x20 && dG_B < 0x20) {
				showMessageDialog(this, getString(R.string.fx_warning_color_gray));
			}
		}
	}	
	
	public Dialog createCountdownDialog() {
		// The working selection starts at the saved index; its ten items line up with the indices
		// 0..9 in computeCountdownSeconds.
		countdownSelection = screenOffIndex;		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		final CharSequence items[] = {
				getString(R.string.dlg_countdown_never),
				getString(R.string.dlg_countdown_1min),
				getString(R.string.dlg_countdown_3min),
				getString(R.string.dlg_countdown_5min),
				getString(R.string.dlg_countdown_10min),
				getString(R.string.dlg_countdown_20min),
				getString(R.string.dlg_countdown_30min),
				getString(R.string.dlg_countdown_40min),
				getString(R.string.dlg_countdown_50min),
				getString(R.string.dlg_countdown_60min)
				};		
		dialog.setTitle(getString(R.string.dlg_countdown_title))		
			   .setSingleChoiceItems(items, countdownSelection, new ChoiceClickListener(this))
		       .setPositiveButton(getString(R.string.dlg_countdown_ok), new ApplyChoiceClickListener(this))
			   .setNegativeButton(getString(R.string.dlg_countdown_cancel), new NoOpClickListener(this));
		return dialog.create();
	}
	
	void computeCountdownSeconds() {
		// Index 0 means never and becomes -1; indices 1..9 give 1 to 60 minutes in seconds; an
		// index outside that range keeps the previous value.
		if (screenOffIndex == 0) { this.countdownSeconds = -1; }
		else if (screenOffIndex == 1) { this.countdownSeconds = 60; }
		else if (screenOffIndex == 2) { this.countdownSeconds = 180; }
		else if (screenOffIndex == 3) { this.countdownSeconds = 300; }
		else if (screenOffIndex == 4) { this.countdownSeconds = 600; }
		else if (screenOffIndex == 5) { this.countdownSeconds = 1200; }
		else if (screenOffIndex == 6) { this.countdownSeconds = 1800; }
		else if (screenOffIndex == 7) { this.countdownSeconds = 2400; }
		else if (screenOffIndex == 8) { this.countdownSeconds = 3000; }
		else if (screenOffIndex == 9) { this.countdownSeconds = 3600; }
	}
	
	@SuppressLint("DefaultLocale")
	void updateCountdownText() {
		if (screenOffIndex == 0) { countdownButton.setText(getString(R.string.dlg_countdown_never)); }
		else {		
			// Shown as minutes and seconds with no hour field, so 1200 gives "20 : 00" and 3600
			// gives "60 : 00".
			int quot = this.countdownSeconds / 60;
			int rem = this.countdownSeconds % 60;
			// Formatting uses the default locale, which the annotation acknowledges.
			String time = String.format("%02d : %02d", quot, rem);
			countdownButton.setText(time);
		}
	}
	
	// Looks for an installed Play Store client
	boolean hasMarketApp() {
		PackageManager pm = getApplication().getPackageManager();
		// Scans every installed package and stops at the first match to either market package
		// name.
		List<PackageInfo> packageInfoList = pm.getInstalledPackages (PackageManager.GET_UNINSTALLED_PACKAGES);
		int i=0;
		while( i < packageInfoList.size()) {
			PackageInfo p = packageInfoList.get(i);
			// Only ever sets the field to true; no branch resets it to false.
			if (p.packageName.equals("com.google.market") == true || p.packageName.equals("com.android.vending") == true) { hasMarketApp = true; return true; }
			else { i++; }
		}

		return false;
	}
	
	boolean exitRequested = false;			
		
	/**
	 * Static, so it is shared by all instances and replaced on each onCreate.
	 */
	static DisplayMetrics displayMetrics;	
	boolean	botBarVisible = true;	
		
	boolean showRating = false;
	boolean showShare = false;	
		
	String volumeKeyMode;
	String panelBrightMode;
	
	int ratingFlag = 0;
	int shareFlag = 0;		
	
	/**
	 * Starts at 1 to match the stored default, so before loading it still reads as a first launch.
	 */
	int appUsedCount = 1;			
	
	int pickerColor = Color.WHITE;
	int brightnessLevel = 4;	
	int screenOffIndex = 0;
	Boolean paused = false;
	
	Handler handler = null;
	/**
	 * Replaced in onCreate; this initial value matters only if onPause runs before that
	 * assignment.
	 */
	float originalBrightness = 0.2f;
	Dialog promoteDialog = null;
	PromoExpandableListAdapter promoteAdapter = null;
	ExpandableListView promoteListView = null;
	List<String> categoryList = null;
	HashMap<String, List<PromoItem>> promoteItemsByCategory = null;
	boolean includeSketchCamera = false;
	
	/**
	 * Working copies filled by showFunctionDialog, kept apart from the live settings below.
	 */
	int tmpLightMode, tmpColorMode;
	int tmpBreathCount, tmpBreathMinLow;
	int tmpDynamicSpeed;	
	
	int lightMode = 0;
	int colorMode = 0;	
	/**
	 * Tick length in milliseconds for the effect runnable; breathStepTime depends on it.
	 */
	int blinkIntervalMs = 50;
	
	int prevLightMode = 0;
	/**
	 * Replaced in applyLightEffect before warnGrayColor reads it.
	 */
	int prevColorMode = 1;
	
	int breathCount = 7;
	int breathMinLow = 0;	
	int breathCycle = 20;
	float breathMinAlpha = 0.1f;
	
	int dynamicSpeed = 4;	
	/**
	 * Holds 0.1 only until applyLightEffect maps dynamicSpeed; after that it always lies between
	 * 0.2 and 5.0.
	 */
	float dynamicSpeedFactor = 0.1f;
	
	int breathStepDelay = 0;
	int breathStepTime = 0;		
	
	int dynamicColorStep = 0;
	float hsvBuffer[] = new float[3];
	
	/**
	 * Created during construction on the main thread, so effect callbacks run on the UI thread.
	 */
	Handler blinkHandler = new Handler();
	Runnable blinkRunnable = new ColorCycleTask(this);		
	
	int countdownSelection = 0;
	int countdownSeconds = -1;
	Handler countdownHandler = new Handler();
	/**
	 * Removed in onDestroy together with blinkRunnable so no countdown tick runs after
	 * destruction.
	 */
	Runnable countdownRunnable = new CountdownTask(this);	
	
	/**
	 * Set only as a side effect of hasMarketApp(), and checked in onCreate to decide the rating
	 * and share prompts.
	 */
	boolean hasMarketApp = false;	
}
