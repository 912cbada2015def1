/*
 * Decides at setup whether an interstitial should appear on exit, then either shows it and closes
 * the activity or just closes it. selectAdProvider must run first: it stores the activity, reads
 * weights and flags from AppBrain's remote settings and sets adType. showAdOrFinish then reads
 * adType, openAdWhen, appBrainMaybeShow and the activity's use count.
 */
package com.calletor.screen.jkpscreenlight;

import com.appbrain.AppBrain;

import java.util.Random;

public class AdController {

	MainActivity activity = null;

	int adType = ShareCodes.NONE;
	int appBrainWeight = 50;
	int mobileCoreWeight = 50;
	int startAppWeight = 50;
	int noAdWeight = 0;
	int appBrainMaybeShow = 0;
	int openAdWhen = 0;

	void reset(){
	}

	void selectAdProvider(MainActivity a){
		activity = a;

		try{
			AppBrain.init(activity);
		}catch(Exception e){
		}

		adType = ShareCodes.NONE;
		try{
			AppBrain.init(activity);
			String appbrain = AppBrain.getSettings().get("ad_appbrain_weight", "50");
			String mobilecore = AppBrain.getSettings().get("ad_mobilecore_weight", "50");
			String startapp = AppBrain.getSettings().get("ad_startapp_weight", "50");
			String noad = AppBrain.getSettings().get("ad_noad_weight", "0");
			// If a setting is not a number, parsing stops there: fields already parsed keep their
			// new values and the rest keep their previous ones.
			appBrainWeight = Integer.valueOf(appbrain);
			mobileCoreWeight = Integer.valueOf(mobilecore);
			startAppWeight = Integer.valueOf(startapp);
			noAdWeight = Integer.valueOf(noad);
			appBrainMaybeShow= Integer.valueOf(AppBrain.getSettings().get("appbrain_maybeShow", "0"));
			openAdWhen= Integer.valueOf(AppBrain.getSettings().get("open_ad_when", "0"));
		}catch(Exception e){
		}

		double ratioMax = appBrainWeight+mobileCoreWeight+startAppWeight+noAdWeight;
		double rndValue = new Random().nextDouble();
		// cumulative share of each provider's weight
		double rndAppbrain = appBrainWeight/ratioMax;
		double rndMobilecore = (appBrainWeight + mobileCoreWeight)/ratioMax;
		double rndStartapp = (appBrainWeight + mobileCoreWeight + startAppWeight)/ratioMax;

		// With weights 50, 50, 50 and 0, the total is 150 and the AppBrain band runs from 0 to
		// 0.333. A draw of 0.2 gives NONE and a draw of 0.7 gives LIMIT.
		if(rndValue>=0&&rndValue<=rndAppbrain){
			adType = ShareCodes.NONE;
		}else{
			adType = ShareCodes.LIMIT;
		}

	}

	void showAdOrFinish(){
		boolean finishCall = true;
		// An ad shows only for NONE once the activity has been used enough times; finishCall then
		// stops finish from running a second time.
		if(activity.appUsedCount>=openAdWhen){
			if(adType==ShareCodes.NONE){
				if(appBrainMaybeShow==0){
					AppBrain.getAds().showInterstitial(activity);
				}else{
					AppBrain.getAds().maybeShowInterstitial(activity);
				}
				activity.finish();
				finishCall = false;
			}
		}

		if(finishCall){
			activity.finish();
		}
	}

}
