/*
 * Static helpers used by the ad wrappers: screen-size tablet detection, manifest meta-data lookup,
 * a combined SDK version string, display density and a duplicate-free list of activity names held
 * in a static field.
 */
package com.common.android.ads.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.chartboost.sdk.Chartboost;
import com.fyber.Fyber;
import com.inmobi.sdk.InMobiSdk;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.List;

public class AdsTools {
	public static final String SDK_VESION = "V1.2.4";
	@SuppressLint("NewApi")
	public static boolean isTablet(Context context) {
		// SIZE_MASK isolates the screen size bucket. Large or xlarge screens count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Returns the toString form of an application-level meta-data entry, so a numeric entry such
	 * as 123 comes back as "123"; a missing package, bundle or key gives null.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			return bundle == null || bundle.get(key) == null? null:bundle.get(key).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Builds "AdsSDK:" plus SDK_VESION followed by "|Name:version" pairs; some versions are
	 * queried from the linked SDKs at runtime, the rest are fixed text.
	 */
	public static String getVersion(){
		StringBuilder version = new StringBuilder("AdsSDK:");
		version.append(SDK_VESION)
		.append("|Chartboost:").append(Chartboost.getSDKVersion())
		.append("|InMobi:").append(InMobiSdk.getVersion())
		.append("|MMSDK:").append("5.4.0-c325424f.a")
		.append("|Mopub:").append("4.4.1")
		.append("|Fyber:").append(Fyber.RELEASE_VERSION_STRING)
		.append("|Adcolony:").append("v2.3.0_r3")
		.append("|Vungle:").append(VunglePub.getVersionString())
		.append("|Unity:").append("1.5.6-r1");

		return version.toString();
	}
	
	/**
	 * A density of 2.0 means one dp spans two pixels.
	 */
	public static float getDensity(Context ctx){
		DisplayMetrics dm=ctx.getResources().getDisplayMetrics();
		return dm.density; 
	}
	
	/**
	 * Created on the first non-null add, so getActivitiesPkg returns null until then and
	 * afterwards hands out the list itself.
	 */
	private static List<String> activitiesPkg=null;
	public static void addActivitiesPkgs(String activity){
		if(activity==null){
			return;
		}
		if(activitiesPkg==null){
			activitiesPkg=new ArrayList<String>();
		}
		if(!activitiesPkg.contains(activity)){
			activitiesPkg.add(activity);
		}
	}
	
	public static List<String> getActivitiesPkg(){
		return activitiesPkg;
	}
}
