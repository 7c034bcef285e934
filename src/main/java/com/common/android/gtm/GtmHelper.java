/*
 * Loads a Google Tag Manager container whose ID comes from the app's manifest meta-data, and hands
 * its ad and AdColony settings to Java callers and to native code. A caller sets a
 * ContainerLoadedListener through the static setter, takes the instance from getInstance, then
 * calls initGtm. The load callback stores the holder in ContainerHolderSingleton, builds the
 * shared GtmBean, configures AdColony, marks the info ready, notifies native code and asks for a
 * network refresh. Newer containers from that refresh replace the GtmBean and notify native code
 * again. The getters read the current GtmBean and pick tablet or phone IDs by screen size.
 */
package com.common.android.gtm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.jirbo.adcolony.AdColony;

import java.util.concurrent.TimeUnit;

public class GtmHelper {
	private static final String TAG = "GtmHelper";

	/**
	 * Codes accepted by getGtmAdsVaule; any other int there returns null.
	 */
	public static final int BANNER = 160;
	public static final int RECT = 161;
	public static final int INTERTITIAL = 162;
	public static final int NATIVIE = 163;
	public static final int CROSSPROMO_APPID = 164;
	public static final int CROSSPROMO_APPSIGNATURE = 165;
	public static final int REWARDED_ADID = 166;
	public static final int REWARDED_APPID = 167;
	public static final int REWARDED_SECURITYTOKEN = 168;
	/**
	 * Codes accepted by getAdcolonyCfg; any other int gives null.
	 */
	public static final int ADCOLONY_CFG_OPTION = 192;
	public static final int ADCOLONY_CFG_APPID = 193;
	public static final int ADCOLONY_CFG_ZONEID = 194;
	
    private static GtmHelper instance = null;
    private static ContainerLoadedListener loadedListener = null;
    /**
     * Static and shared by every caller; each container load or refresh replaces it with a new
     * GtmBean.
     */
    private static GtmBean gtmBean = null;
    
    /**
     * Also controls TagManager verbose logging, but only for initGtm calls made after it is set.
     */
    private boolean debug = true;
    private boolean bNetworkOK = true;
    /**
     * Becomes true only after a successful first load in initGtm, or through setGtmInfoReady.
     */
    private boolean bGtmInfoReady = false;
    private boolean bGTMInited = false;
    
    //init gstic we don't know if any config available
    //set default value to some vaild id/value to test
    private String CONTAINER_ID = "GTM-5K93NC";
    /**
     * Raw resource name used as the fallback container; if no such resource exists, getIdentifier
     * yields 0.
     */
    private String gtm_default_container = "gtm_default_container";

    
    private Context context;
    /** The timeout before opening a container should time out */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;
    
    private GtmHelper(Context context)
    {
    	this.context = context;
    	// Replaces the field default with the manifest value under GTM_CONTAINER_ID, which is null
    	// when that key is absent.
    	CONTAINER_ID = getMetaData(context,CONTAINER_KEY);
    	try
		{
			// Native hooks are optional: if the native method is not bound, the
			// UnsatisfiedLinkError is swallowed and the helper runs in Java alone.
			nativeInit();
		} 
		catch (UnsatisfiedLinkError e) 
		{
		}
    }
    
    /**
     * The context from the first call is kept for the life of the instance; a context passed in
     * later calls is ignored.
     */
    public static GtmHelper getInstance(Context context)
    {
    	if (instance == null)
    	{
    		instance = new GtmHelper(context);
    	}
    	return instance;
    }
    
    public boolean isDebug()
    {
    	return debug;
    }
    
    public void setDebug(boolean debug)
    {
    	this.debug = debug;
    }
	
   /**
    * Loads the GTM container; setLoadedListener() must be called first.
    */
	public void initGtm()
	{
		// Without a listener nothing is loaded and no callback is registered.
		if (loadedListener == null)
		{
			Log.e(TAG,"you should call setLoadedListener() frist!!!!!!");
			return;
		}
		TagManager mTagManager = TagManager.getInstance(context);
		mTagManager.setVerboseLoggingEnabled(debug);
		// Prefers a saved or network container over the bundled default resource.
		PendingResult<ContainerHolder> pending = mTagManager.loadContainerPreferNonDefault(CONTAINER_ID,
				context.getResources().getIdentifier(gtm_default_container,
						"raw", context.getPackageName()));
		// If no result arrives within the 2000 ms timeout, the callback gets a non-success status
		// and takes the failure branch.
		pending.setResultCallback(new ResultCallback<ContainerHolder>() {
			@Override
			public void onResult(ContainerHolder cHolder) {
				// Stored even on failure, so updateConfig can refresh this holder instead of
				// starting a new load.
				ContainerHolderSingleton.setContainerHolder(cHolder);
				if (!cHolder.getStatus().isSuccess()) {
					Log.e(TAG, "failure loading container");
					// Native code is notified on failure too, while bGtmInfoReady is still false,
					// so the notice alone does not mean values are ready.
					notifyDeveloper();
					return;
				}
				
				gtmBean = new GtmBean(cHolder.getContainer());
				
				if (loadedListener != null)
				{
					 loadedListener.onSuccess();
					 bGTMInited = true;
				}
					
				// Must follow the GtmBean assignment, because getAdcolonyCfg returns null while
				// gtmBean is null.
				initAdcolonyConfig();
				bGtmInfoReady = true;
				notifyDeveloper();
				logoutConfigFromGTM();
				// The first result may come from the saved or default container, so a network
				// refresh is requested once the values have been applied; a newer container
				// reaches ContainerLoadedCallback.
				cHolder.setContainerAvailableListener(new ContainerLoadedCallback());
				cHolder.refresh();
			}
		}, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Builds the GtmBean from the stored holder when no load callback has built it yet.
	 */
	public String getGtmAdsMediation()
	{
		if (gtmBean == null)
			gtmBean = new GtmBean(ContainerHolderSingleton.getContainerHolder().getContainer());
		return gtmBean.getMediation();
	}
	
	public String getGtmAdsVaule(int adType)
	{
		if (gtmBean == null)
			gtmBean = new GtmBean(ContainerHolderSingleton.getContainerHolder().getContainer());
		Log.d(TAG,"Ads Mediation = "+gtmBean.getMediation());
		// Ad-slot types choose a tablet or phone ID; for example, BANNER on a large-screen device
		// returns getBannerTablet().
		switch(adType)
		{
		case BANNER:
			if (isTablet(context))
				return gtmBean.getBannerTablet();
			else
				return gtmBean.getBannerPhone();
		case RECT:
			if (isTablet(context))
				return gtmBean.getRectTablet();
			else
				return gtmBean.getRectPhone();
		case INTERTITIAL:
			if (isTablet(context))
				return gtmBean.getIntertitialTablet();
			else
				return gtmBean.getIntertitialPhone();
		case NATIVIE:
			if (isTablet(context))
				return gtmBean.getNativeBannerTablet();
			else
				return gtmBean.getNativeBannerPhone();
		case CROSSPROMO_APPID:
			return gtmBean.getCrosspromoAppId();
		case CROSSPROMO_APPSIGNATURE:
			return gtmBean.getCrosspromoAppSignature();
		case REWARDED_ADID:
			return gtmBean.getRewardedAdid();
		case REWARDED_APPID:
			return gtmBean.getRewardedAppid();
		case REWARDED_SECURITYTOKEN:
			return gtmBean.getRewardedSecuritytoken();
		default:
			break;
		}
		
		return null;
	}
	
	/**
	 * Unlike the ad getters, this does not build gtmBean lazily, so it returns null before the
	 * first load.
	 */
	public String getAdcolonyCfg(int cfgType)
	{
		String result = null;
		if (gtmBean == null)
		{
			Log.e(TAG, "can not get adcolony configure from a null object!!!!!");
			return result;
		}else
		{
			switch (cfgType) 
			{
			case ADCOLONY_CFG_OPTION:
				result = gtmBean.getAdcolonyOption(); 
				break;
			case ADCOLONY_CFG_APPID:
				result = gtmBean.getAdcolonyAppid();
				break;
			case ADCOLONY_CFG_ZONEID:
				result = gtmBean.getAdcolonyZoneid();
			default:
				break;
			}
		}
		return result;
	}
	
	private void initAdcolonyConfig()
	{
		// AdColony.configure takes an Activity; with an application context the step is skipped
		// and only logged.
		if (context != null && context instanceof Activity)
			com.jirbo.adcolony.AdColony.configure((Activity)context, getAdcolonyCfg(ADCOLONY_CFG_OPTION), getAdcolonyCfg(ADCOLONY_CFG_APPID), getAdcolonyCfg(ADCOLONY_CFG_ZONEID)); 
		else
			Log.e(TAG, "context should be an activity,and Adcolony configure should be called in onCreate() of Acitivity");
	}

	/**
	 * Receives containers delivered after refresh(); it swaps the GtmBean and notifies native code
	 * but neither reconfigures AdColony nor calls the loaded listener.
	 */
	private class ContainerLoadedCallback implements
	ContainerHolder.ContainerAvailableListener {
		@Override
		public void onContainerAvailable(ContainerHolder containerHolder,
				String containerVersion) {
			gtmBean = new GtmBean(containerHolder.getContainer());
			notifyDeveloper();
		}
	}
	
	@SuppressLint("NewApi")
	public static boolean isTablet(Context context)
	{
		// Tablet means the large or xlarge screen size bucket; small and normal screens count as
		// phones.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	private static final String CONTAINER_KEY = "GTM_CONTAINER_ID";
	//this should never changed in this project
	public static String getMetaData(Context context, String key) {
		String value = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo app = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			if (bundle != null) {
				Object oV = bundle.get(key);
				if (oV != null)
					value = oV.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}
	
	public static ContainerLoadedListener getLoadedListener() {
		return loadedListener;
	}

	public static void setLoadedListener(
			ContainerLoadedListener loadedListener) {
		GtmHelper.loadedListener = loadedListener;
	}
	
	public boolean isGtmInfoReady() {
		return bGtmInfoReady;
	}
	
	
	//call this interface to update config. if you has`nt ever call initGtm(),you have to called this.
	public void updateConfig()
	{
		// An existing holder is refreshed, and its result arrives through ContainerLoadedCallback.
		// Without one, initGtm runs in full, which still needs a listener set beforehand.
		if (ContainerHolderSingleton.getContainerHolder() != null)
		{
			ContainerHolderSingleton.getContainerHolder().refresh();
		} else
		{
			initGtm();
		}
	}
	
	public void setGtmInfoReady(boolean gtmInfoReady) {
		this.bGtmInfoReady = gtmInfoReady;
	}

	public interface UpdateContainerListener
	{
		void onContainerUpdated();
	}
	
	public interface ContainerLoadedListener 
	{
		void onSuccess();
	}
	
	//if you want to know container updated notify it
	public  void notifyDeveloper(){
		try
		{
			Log.d(TAG, "==============Notify developer=======");
			nativeUpdateContainerFinished();
		} 
		catch (UnsatisfiedLinkError e) 
		{
		}
	}
	
	private void logoutConfigFromGTM()
	{
		// Each getter call below runs the same lookup that callers use, so this dump also builds
		// the GtmBean if it is missing.
		if (debug)
		{
			Log.d(TAG, "GtmHelper.MEDIATION-->"+getGtmAdsMediation());
			Log.d(TAG, "GtmHelper.BANNER-->"+getGtmAdsVaule(BANNER));
			Log.d(TAG, "GtmHelper.RECT-->"+getGtmAdsVaule(RECT));
			Log.d(TAG, "GtmHelper.INTERTITIAL-->"+getGtmAdsVaule(INTERTITIAL));
			Log.d(TAG, "GtmHelper.NATIVIE-->"+getGtmAdsVaule(NATIVIE));
			Log.d(TAG, "GtmHelper.CROSSPROMO_APPID-->"+getGtmAdsVaule(CROSSPROMO_APPID));
			Log.d(TAG, "GtmHelper.CROSSPROMO_APPSIGNATURE-->"+getGtmAdsVaule(CROSSPROMO_APPSIGNATURE));
			Log.d(TAG, "GtmHelper.REWARDED_ADID-->"+getGtmAdsVaule(REWARDED_ADID));
			Log.d(TAG, "GtmHelper.REWARDED_APPID-->"+getGtmAdsVaule(REWARDED_APPID));
			Log.d(TAG, "GtmHelper.REWARDED_SECURITYTOKEN-->"+getGtmAdsVaule(REWARDED_SECURITYTOKEN));
			Log.d(TAG, "GtmHelper.Adcolony CFG-->"+getAdcolonyCfg(ADCOLONY_CFG_OPTION));
			Log.d(TAG, "GtmHelper.Adcolony CFG-->"+getAdcolonyCfg(ADCOLONY_CFG_APPID));
			Log.d(TAG, "GtmHelper.Adcolony CFG-->"+getAdcolonyCfg(ADCOLONY_CFG_ZONEID));
		}
	}
	/**
	 * Bound by the native library; every call site catches UnsatisfiedLinkError.
	 */
	public native void nativeInit();
	public native void nativeUpdateContainerFinished();
    
}
