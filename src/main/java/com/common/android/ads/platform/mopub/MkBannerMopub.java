/*
 * Wraps a MoPub banner view as one shared instance that an app attaches to, shows, hides and
 * removes from a container held by the base class. initBanner builds the view with a
 * device-dependent ad unit and a bottom-centred layout, and preload asks the view for an ad. The
 * SDK's listener callbacks then forward load, failure, click, expand and collapse events to the
 * app's banner listener and to analytics. Each view change is posted to the held Activity's UI
 * thread, while the checks that pick which change to post run on the calling thread inside a lock
 * on this object. destory clears the held context and the singleton, so the next getInstance
 * builds a fresh wrapper.
 */
package com.common.android.ads.platform.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MkBannerMopub extends BaseBanner implements MoPubView.BannerAdListener{
    private static final String TAG = "MkBannerMopub";
    private MoPubView moPubView;
    
    private static MkBannerMopub instance;
    
    
    private MkBannerMopub(Context context)
    {
    	super(context);
    	initBanner();
    }
    
    /**
     * The first context passed is kept. Unlike the interstitial wrapper, a different Activity
     * passed later does not replace the instance until destory clears it.
     */
    public static MkBannerMopub getInstance(Context context){
    	if(instance == null){
    		instance = new MkBannerMopub(context);
    	}
    	
    	return instance;
    }
    
    
    /**
     * Create the banner view.
     */
    public void initBanner() {
    	String bannerId;
    	moPubView = new MoPubView(context);
    	moPubView.setBannerAdListener(this);
    	
    	// Tablets and phones use separate ad unit ids from the app's meta-data, and
    	// AdsTools.isTablet picks which key is read.
    	if (AdsTools.isTablet(context)) {
    		bannerId = AdsTools.getMetaData(context, "MoPub_tablet_banner");
        }else{
        	bannerId = AdsTools.getMetaData(context, "MoPub_phone_banner");
        }
    	
    	setAdId(bannerId);
		moPubView.setAdUnitId(bannerId);
		
		// Default placement is wrap-content size pinned to the bottom centre of a FrameLayout
		// container; setLayout can replace it before or after the banner is shown.
		adViewLayoutParams =  new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Preload a banner ad which can be displayed lately.
     */
    public void preload() {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog banner mopub preload()");
    	}
    	
    	// Nothing is requested unless the held context is an Activity, since the load is posted to
    	// its UI thread. After destory the context is null, so preload does nothing.
    	synchronized (this) {
    		if(this.context instanceof Activity){
    			((Activity)this.context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Rebuilds the view if it has been cleared, so loadAd always has a view to
						// work on.
						if(null == moPubView){
				    		initBanner();
				    	}
				    	moPubView.loadAd();
				    	adsActionAnalystics("ads", "request", "banner");
					}
				});
    		}
		}
    	
    }
    
    /**
     * Show a banner.
     */
    public void show() {
    	// isActive is raised before any check, so it reads true even when there is no view or
    	// context to show.
    	isActive = true;
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog show Banner Ads.");
    	}
    	
    	synchronized (this) {
			// The view is attached only when it has no parent; otherwise show just makes it
			// visible again. The posted addView checks again, since a show posted earlier may
			// have attached it in between, so repeated calls never add it twice.
			if (moPubView != null && moPubView.getParent() == null && this.context != null) {
				((Activity)this.context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						moPubView.setLayoutParams(adViewLayoutParams);
						if (moPubView.getParent() == null) {
							adViewContainer.addView(moPubView);
						}
			        	moPubView.setVisibility(View.VISIBLE);
					}
				});
				// The listener callback and the impression record fire only on the attach branch,
				// right after the post and before the UI thread has added the view. Making an
				// attached view visible again reports nothing.
				if(this.bannerAdsListener != null){
					this.bannerAdsListener.onBannerExpanded();
				}
				this.adsActionAnalystics("ads", "impression", "banner");
			}else if(null != this.moPubView && null != this.context){
				((Activity)this.context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						moPubView.setVisibility(View.VISIBLE);
					}
				});
			}
    	}
    	
    }

    /**
     * Destroy the banner ad.
     */
    public void destory(){
    	// remove runs first because it needs the context to post the removal. Clearing context and
    	// instance afterwards makes show, remove, preload, setVisible and setLayout skip their
    	// work on this object, and lets getInstance build a new wrapper.
    	this.remove();
    	this.context = null;
    	instance = null;
    	if(null!= this.moPubView){
    		this.moPubView.destroy();
    	}
    }

    /**
     * The banner will not be shown on current screen.
     */
    public void remove() {
    	// isActive drops even when the banner is not attached.
    	isActive = false;
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog remove Banner Ads.");
    	}
    	
    	synchronized (this) {
			// Only an attached view is removed, and only then does the listener hear
			// onBannerCollapsed. The view itself is kept, so a later show can attach it again.
			if (moPubView != null && moPubView.getParent() != null && this.context != null) {
				((Activity)this.context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						adViewContainer.removeView(moPubView);
					}
				});
				
				if(this.bannerAdsListener != null){
					this.bannerAdsListener.onBannerCollapsed();
				}
			}
		}
        
    }
    
    /**
     * Set the banner view is visible or not.
     * @param bVisible If the view is visible.
     */
    public void setVisible(boolean bVisible){
    	isActive = bVisible;
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog set Banner Ads visible. visibiliy = "+ bVisible);
    	}
    	// INVISIBLE rather than GONE keeps the banner's space in the layout while it is hidden.
    	final int visibility = bVisible?View.VISIBLE:View.INVISIBLE;
    	if(null != moPubView && null != context){
    		((Activity)this.context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					moPubView.setVisibility(visibility);
				}
			});
    	}
    }
    
    
    /**
     * Set the banner layout.
     * @param layout The layout params applied to the banner view.
     */
    public void setLayout(FrameLayout.LayoutParams layout){
    	// The params are stored even before the view is attached, and show applies the stored
    	// params on each attach, so a layout set here survives remove followed by show.
    	if((this.context instanceof Activity) && null !=  layout){
    		this.adViewLayoutParams = layout;
    		((Activity)this.context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 moPubView.setLayoutParams(adViewLayoutParams);
				}
			});
    		
    	}
    }
    

	@Override
	public View getAdView() {
		return this.moPubView;
	}
    
    /*
     * MoPubView.BannerAdListener implementation
     */

    @Override
    public void onBannerLoaded(MoPubView banner) {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog  onBannerLoaded. auto show : "+this.isAutoShow);
    	}
        // With auto show on, show runs before the listener's onBannerLoaded, so the listener first
        // receives onBannerExpanded if the view was not yet attached.
        if (this.isAutoShow) {
            show();
        }
        if(this.bannerAdsListener != null){
        	this.bannerAdsListener.onBannerLoaded();
        }
        
        this.adsActionAnalystics("ads", "load", "banner");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog onBannerFailed errorCode = "+ errorCode.toString());
    	}
        if(this.bannerAdsListener != null){
        	// Each MoPub code maps to the AdsErrorCode of the same name, and any other code
        	// becomes UNSPECIFIED. Nothing is reported when no listener is set.
        	switch(errorCode){
        	case NO_FILL:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.NO_FILL);
        		break;
        	case CANCELLED:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.CANCELLED);
        		break;
        	case ADAPTER_NOT_FOUND:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.ADAPTER_NOT_FOUND);
        		break;
        	case NETWORK_INVALID_STATE:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_INVALID_STATE);
        		break;
        	case NETWORK_NO_FILL:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_NO_FILL);
        		break;
        	case NETWORK_TIMEOUT:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_TIMEOUT);
        		break;
        	case SERVER_ERROR:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.SERVER_ERROR);
        		break;
        	case UNSPECIFIED:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.UNSPECIFIED);
        		break;
        	case VIDEO_CACHE_ERROR:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
        		break;
        	case VIDEO_DOWNLOAD_ERROR:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
        		break;
        	case VIDEO_NOT_AVAILABLE:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.VIDEO_NOT_AVAILABLE);
        		break;
        	case VIDEO_PLAYBACK_ERROR:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.VIDEO_PLAYBACK_ERROR);
        		break;
        	default:
        		this.bannerAdsListener.onBannerFailed(AdsErrorCode.UNSPECIFIED);
        		break;
        	}
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog onBannerClicked.");
    	}
        if(this.bannerAdsListener != null){
        	this.bannerAdsListener.onBannerClicked();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog onBannerExpanded.");
    	}
        if(this.bannerAdsListener != null){
        	this.bannerAdsListener.onBannerExpanded();
        }
        // An impression is recorded here as well as in show, so one display can be counted by both
        // paths.
        this.adsActionAnalystics("ads", "impression", "banner");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog onBannerCollapsed.");
    	}
        if(this.bannerAdsListener != null){
        	this.bannerAdsListener.onBannerCollapsed();
        }
    }
}
