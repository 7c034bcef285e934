package com.common.android.ads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.widget.Adapter;

import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Base API to load and render ads in the MoPub library.</p>
 * <p>Call the loadAds() method to load ads once you have set the adapter on your listview.</p>
 * <pre>{@code
 *      NativeAds nativeAd = NativeAds.getInstace(context);
 *      nativeAd.setAdapter(originalAdapter);
 *      Adapter adapter = nativeAd.getAdapter();
 *      listView.setAdapter(adapter);
 *      nativeAd.loadAds();
 * }</pre>
 *
 */
public class NativeAds implements MoPubNativeAdLoadedListener{
    
    /**
     * Held in a static field, so the first Context passed to getInstace stays referenced for the
     * life of the process.
     */
    protected static NativeAds instance = null;
    
    public static final String PHONE_NATIVE_KEY = "MoPub_phone_native";
    public static final String TABLET_NATIVE_KEY = "MoPub_tablet_native";
    
    protected String mUnitId;
    protected NativeAdsListener mListener;
    protected Adapter originalAdapter;
    protected MoPubAdAdapter adAdapter;
    protected RequestParameters mRequestParameters;
    protected int layoutId;
    protected int titleId;
    protected int textId;
    protected int callToActionId;
    protected int mainImageId;
    protected int iconImageId;
    @NonNull
    protected Map<String, Integer> extras;
    protected Context context;
    
    protected NativeAds(Context context){
        this.context = context;
        extras = new HashMap<>();
    }
    
    /**
     * To make it as a singleton
     * @param context
     * @return NativeAds instance
     */
    public static NativeAds getInstace(Context context){
        // Later calls return the same object and ignore their context argument; the check is not
        // synchronized.
        if(instance == null ){
            instance = new NativeAds(context);
        }
        return instance;
    }
    
    /**
     * Reads every view id and the extras map at call time, so inflate, addExtra(s) and setAdapter
     * must all come before the first loadAds.
     */
    protected void initNativeAds(){
        // Tablets and phones read their unit id from different metadata keys.
        if (AdsTools.isTablet(context)) {
            mUnitId = AdsTools.getMetaData(context, TABLET_NATIVE_KEY);
        } 
        else {
            mUnitId = AdsTools.getMetaData(context, PHONE_NATIVE_KEY);
        }

        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(layoutId)
                .titleId(titleId)
                .textId(textId)
                .mainImageId(mainImageId)
                .iconImageId(iconImageId)
                .callToActionId(callToActionId)
                .addExtras(extras)
                .build());

        // The cast requires the context given to getInstace to be an Activity; any other Context
        // throws ClassCastException here.
        adAdapter = new MoPubAdAdapter((Activity) context, originalAdapter);
        adAdapter.setAdLoadedListener(this);

        adAdapter.registerAdRenderer(adRenderer);
    }
    
    /**
     * <p>Load your native ads.</p>
     * @see #initNativeAds()
     */
    public void loadAds(){
        // The adapter is built only once; after destory() sets it to null, the next loadAds
        // rebuilds it from the current originalAdapter and view ids.
        if (adAdapter == null) {
            initNativeAds();
        }
      
        // No location is sent with the request.
        Location location = null;
        // Requests exactly the five assets the ViewBinder binds, while extras are bound by the
        // renderer without being requested here.
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
            
        mRequestParameters = new RequestParameters.Builder()
                .location(location)
                .keywords("key_native")
                .desiredAssets(desiredAssets)
                .build();

        // Returns before any ad arrives; results come back through onAdLoaded and onAdRemoved.
        adAdapter.loadAds(mUnitId, mRequestParameters);
    }
    
    /**
     * Set NativeAdsListener to monitor the ad state
     * @param listener NativeAdsListener
     */
    public void setAdsListener(NativeAdsListener listener){
        mListener = listener;
    }
    
    /**
     * Set a customize item view by using NativeInflater class
     * @param inflater
     */
    public void inflate(NativeInflater inflater){
        // Only copies the ids; an adapter built earlier keeps its old binder until destory() and
        // loadAds rebuild it.
        layoutId = inflater.layoutId;
        titleId = inflater.titleId;
        textId = inflater.textId;
        callToActionId = inflater.callToActionId;
        mainImageId = inflater.mainImageId;
        iconImageId = inflater.iconImageId;
    }
    
    /**
     * Set your original adapter
     * @param adapter Adapter
     */
    public void setAdapter(Adapter adapter) {
        this.originalAdapter = adapter;
    }
    
    /**
     * Get the new adapter contains the original Adapter and the MoPubAdapter
     * @return Adapter
     */
    public Adapter getAdapter() {
        // Null until the first loadAds, and again after destory(), so loadAds must run before this
        // adapter is handed to a list view.
        return adAdapter;
    }
    
    /**
     * Add extras resources id to display
     * @param resourceIds
     */
    public void addExtras(Map<String,Integer> resourceIds){
        // Replaces all earlier extras with a copy of the given map rather than merging into them.
        extras = new HashMap<>(resourceIds);
    }
    
    /**
     * Add a pair of extras resource to display
     * @param key
     * @param resourceId
     */
    public void addExtra(String key,int resourceId){
        extras.put(key, resourceId);
    }
    
    /**
     * After destroy you have to setAdapter again
     */
    public void destory(){
        if (adAdapter != null) adAdapter.destroy();
        adAdapter = null;
    }

    @Override
    public void onAdLoaded(int position) {
        // The listener is optional; the ad position is not passed on.
        if(mListener != null){
            mListener.onNativeLoaded();
        }
    }

    @Override
    public void onAdRemoved(int position) {
        // A removed ad is reported to the listener as collapsed.
        if(mListener != null){
            mListener.onNativeCollapsed();
        }
    }
    
}
