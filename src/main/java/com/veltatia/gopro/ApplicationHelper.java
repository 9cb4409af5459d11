/*
 * Keeps app-wide state in SharedPreferences: a first-start flag, the last use time, a pending
 * content update flag and a paid flag. initApp sets up push and ad libraries. It then marks a
 * content update as needed on the first start or after more than two days away, and stores the
 * current time. The paid flag decides whether ads show. When initPaidVersion first sets it, images
 * are fetched for all stored articles.
 */
package com.veltatia.gopro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.LinearLayout;

import com.veltatia.gopro.fetchimages.FetchImageTask;
import com.google.ads.AdView;
import com.google.inject.Inject;
import com.lukaszkaniowski.ads.AdsUtils;
import com.parse.Parse;
import com.parse.PushService;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class ApplicationHelper {
	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	public static final String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
	public static final String PARSE_CLIENT_ID = "YOUR_PARSE_CLIENT_KEY";
	public static final String PREF_PAID_VERSION = "PREF_PAID_VERSION";
	public static final String PREF_ARTICLE_UPDATE_NEEDED = "article_update_needed";
	public static final String PREF_DATE_OF_USE = "DATE_OF_USE";
	public static final String PREF_FIRST_START = "first_start";
	public static final String TAPFORTAP_ID = "YOUR_TAPFORTAP_APP_ID";
	private static final String ADMOB_MEDIATION_ID = "YOUR_ADMOB_MEDIATION_ID";

	@Inject ArticleService articleService;
	@Inject ArticleRepository articleRepository;
	@Inject SharedPreferences sharedPreferences;
	@Inject Context context;

	private ProgressDialog progressDialog;
	private static final String TAG = ApplicationHelper.class.getSimpleName();
	
	
	public void initApp(Activity activity)
	{
		Parse.initialize(context, PARSE_APP_ID, PARSE_CLIENT_ID);
		PushService.subscribe(context, "", activity.getClass());
		
		AdsUtils.initTapForTap(TAPFORTAP_ID, activity);
		AdsUtils.initAppLift(context);
		
		// The first-start flag reads as true when absent and is set false only after the update
		// has been scheduled.
		if(isFirstStartEver())
		{
			scheduleContentUpdate();
			tagAsSuccessfulFirstStart();
		}
		if(daysSinceLastUsage() > 2)
			scheduleContentUpdate();
		// Saved last so that daysSinceLastUsage above reads the previous launch's time; saving it
		// first would always give 0.
		saveDateOfUse();
	}
	
	private void saveDateOfUse()
	{
		sharedPreferences.edit().putLong(PREF_DATE_OF_USE, DateTime.now().getMillis()).commit();
	}
	
	/**
	 * Counts whole days with Days.daysBetween, so 47 hours gives 1 and three days gives 3, which
	 * schedules an update. With no stored time it returns 0.
	 */
	private int daysSinceLastUsage()
	{
		long date_of_use = sharedPreferences.getLong(PREF_DATE_OF_USE, 0);
		
		if(date_of_use > 0)
		{
			DateTime lastUseDate = new DateTime(date_of_use);
			return Days.daysBetween(lastUseDate, DateTime.now()).getDays();
		}
		return 0;
	}
	
	/**
	 * Returns null for the paid version, so callers must accept a null AdView.
	 */
	public AdView showAds(Activity activity, LinearLayout adsContainer)
	{
		if(isFreeVersion())
		{
			return  AdsUtils.showAds(ADMOB_MEDIATION_ID, activity, adsContainer, "YOUR_TEST_DEVICE_ID");
		}
		return null;
	}
	
	public void scheduleContentUpdate()
	{
		Log.d(TAG, "content update scheduled");
		sharedPreferences.edit().putBoolean(PREF_ARTICLE_UPDATE_NEEDED, true).commit();
	}
	
	public void unscheduleContentUpdate()
	{
		sharedPreferences.edit().putBoolean(PREF_ARTICLE_UPDATE_NEEDED, false).commit();
		Log.d(TAG, "content update removed from schedule");
	}
	
	public boolean isArticleUpdateNeeded()
	{
		return sharedPreferences.getBoolean(PREF_ARTICLE_UPDATE_NEEDED, false);
	}
	
	private boolean isFirstStartEver()
	{
		return sharedPreferences.getBoolean(PREF_FIRST_START, true);
	}
	
	private void tagAsSuccessfulFirstStart()
	{
		sharedPreferences.edit().putBoolean(PREF_FIRST_START, false).commit();
	}
	
	public boolean isFreeVersion()
	{
		return !sharedPreferences.getBoolean(PREF_PAID_VERSION, false);
	}
	
	public boolean isPaidVersion()
	{
		return !isFreeVersion();
	}

	public void initPaidVersion(Activity activity) 
	{
		// Runs only while the flag is unset, so repeat calls neither refetch images nor rewrite
		// the flag.
		if(!sharedPreferences.getBoolean(PREF_PAID_VERSION, false))
		{
			fetchImages(activity);
			sharedPreferences.edit().putBoolean(PREF_PAID_VERSION, true).commit();
		}	
	}
	
	public void fetchImages(Activity activity)
	{
		FetchImageTask task = new FetchImageTask(activity, articleRepository.getList());
		task.execute();
	}

	public void refreshInProgress(boolean working, Activity activity)
	{
		// Every call dismisses the stored dialog; a true call then shows a new one.
		if(progressDialog != null)
			progressDialog.dismiss();
		if(working)
			progressDialog = ProgressDialog.show(activity, "", "Loading content. Please wait...", true);
	}
}
