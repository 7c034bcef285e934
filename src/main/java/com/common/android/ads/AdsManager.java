/*
 * Routes ad requests from the game to per-format singletons, choosing the format from an integer
 * code between 0 and 5. setup first stores the game platform in AppPlateform. It then creates
 * either the Android facade for the format (BannerAds, RectAds and so on) or its JNI counterpart,
 * and sets that object's debug flag. Later calls such as preloadAd, showAd, removeAd, setHidden,
 * setBannerPosition and getAdid reach the Android facades through their no-argument getInstance.
 * They skip any format whose singleton does not exist yet, so setup or a context-taking
 * getInstance has to run first.
 */
package com.common.android.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.common.android.ads.jni.BannerAdsJni;
import com.common.android.ads.jni.CrosspromoAdsJni;
import com.common.android.ads.jni.InterstitialAdsJni;
import com.common.android.ads.jni.NativeBannerAdsJni;
import com.common.android.ads.jni.RectAdsJni;
import com.common.android.ads.jni.RewardedAdsJni;
import com.common.android.ads.tools.AdsTools;

import java.util.Iterator;
import java.util.List;

public class AdsManager {

    // 广告类型
    public static final int ADTYPEBANNER = 0;
    public static final int ADTYPRECT = 1;
    public static final int ADTYPEINTERSTITIAL = 2;

    public static final int ADTYPECORSSPROMO = 3;
    public static final int ADTYPEREWAREDE = 4;
    public static final int ADTYPENATIVEBANNER = 5;

    private static final String TAG = "AdsManager";
    /**
     * Kept from the first getInstance call and handed to every facade singleton that setup
     * creates.
     */
    private Context context;
    /**
     * Lazily created singleton; later getInstance calls return it and ignore their own context
     * argument.
     */
    private static AdsManager instance;

    private AdsManager(Context context) {
        this.context = context;
    }

    /**
     * Unlike the newer overload, this one neither stores nor checks the platform, so it always
     * configures the Android facades. A null or empty list skips package-name registration.
     */
    @Deprecated
    public void setup(int adType, boolean bDebugMode, List<String> appActivitiesPkgNames){
        if(appActivitiesPkgNames != null && !appActivitiesPkgNames.isEmpty()){
            Iterator<String> iter = appActivitiesPkgNames.iterator();
            while (iter.hasNext()){
                // Each name goes to AdsTools in list order, and repeated names are passed again.
                AdsTools.addActivitiesPkgs(iter.next());
            }
        }

        // The six checks are separate ifs, but adType holds one value, so at most one of them
        // runs. The facade's getInstance(context) creates the singleton on first use, so this is
        // where a format comes into existence.
        if(adType==ADTYPEBANNER){
            BannerAds.getInstance(context).setDebugMode(bDebugMode);
        }

        if(adType==ADTYPRECT){
            RectAds.getInstance(context).setDebugMode(bDebugMode);
        }

        if(adType==ADTYPEINTERSTITIAL){
            InterstitialAds.getInstance(context).setDebugMode(bDebugMode);
        }

        if(adType==ADTYPECORSSPROMO){
            CrosspromoAds.getInstance(context).setDebugMode(bDebugMode);
        }

        if(adType==ADTYPEREWAREDE){
            RewardedAds.getInstance(context).setDebugMode(bDebugMode);
        }

        if(adType==ADTYPENATIVEBANNER){
            NativeBannerAds.getInstance(context).setDebugMode(bDebugMode);
        }
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards; the context
     * from the first call is the one every later setup uses.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    public void setup(@NonNull int gamePlateform,@NonNull int adType, @NonNull boolean bDebugMode,@Nullable String... activitiesPkgNames){
        AppPlateform.setPlateform(gamePlateform);
        // isAndroid tests for exact equality with ANDROID (0x1), so a combined value such as 0x3
        // takes the JNI branch.
        if(AppPlateform.isAndroid()){
            // Calling setup with no trailing names yields an empty array, not null. Null arrives
            // only when a caller passes it explicitly, and this check keeps the loop from throwing
            // in that case.
            if(activitiesPkgNames!= null){
                for(String pkg:activitiesPkgNames){
                    AdsTools.addActivitiesPkgs(pkg);
                }
            }

            if(adType==ADTYPEBANNER){
                BannerAds.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPRECT){
                RectAds.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPEINTERSTITIAL){
                InterstitialAds.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPECORSSPROMO){
                CrosspromoAds.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPEREWAREDE){
                RewardedAds.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPENATIVEBANNER){
                NativeBannerAds.getInstance(context).setDebugMode(bDebugMode);
            }
        }else{
            if(adType==ADTYPEBANNER){
                BannerAdsJni.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPRECT){
                RectAdsJni.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPEINTERSTITIAL){
                InterstitialAdsJni.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPECORSSPROMO){
                CrosspromoAdsJni.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPEREWAREDE){
                RewardedAdsJni.getInstance(context).setDebugMode(bDebugMode);
            }

            if(adType==ADTYPENATIVEBANNER){
                NativeBannerAdsJni.getInstance(context).setDebugMode(bDebugMode);
            }
        }
    }

    /**
     * Uses the no-argument getInstance, which logs and returns null for a format never created, so
     * only formats set up earlier are preloaded. The order is banner, rect, interstitial,
     * crosspromo, rewarded, native banner. JNI wrappers are not touched here.
     */
    public void preloadAll(){
        if(BannerAds.getInstance()!=null){
            BannerAds.getInstance().preload();
        }

        if(RectAds.getInstance()!=null){
            RectAds.getInstance().preload();
        }

        if(InterstitialAds.getInstance()!=null){
            InterstitialAds.getInstance().preload();
        }

        if(CrosspromoAds.getInstance()!=null){
            CrosspromoAds.getInstance().preload();
        }

        if(RewardedAds.getInstance()!=null){
            RewardedAds.getInstance().preload();
        }

        if(NativeBannerAds.getInstance()!=null){
            NativeBannerAds.getInstance().preload();
        }
    }

    /**
     * Example: preloadAd(2) maps to AdTypeInterstitialAds and preloads the interstitial singleton
     * if it exists, while preloadAd(9) falls back to banner through getAdType.
     */
    public void preloadAd(int adType){
        switch (getAdType(adType)){
            case AdTypeBannerAds:
                if(BannerAds.getInstance()!=null){
                    BannerAds.getInstance().preload();
                }
                break;

            case AdTypeRectAds:
                if(RectAds.getInstance()!=null){
                    RectAds.getInstance().preload();
                }
                break;

            case AdTypeInterstitialAds:
                if(InterstitialAds.getInstance()!=null){
                    InterstitialAds.getInstance().preload();
                }
                break;

            case AdTypeCrosspromoAds:
                if(CrosspromoAds.getInstance()!=null){
                    CrosspromoAds.getInstance().preload();
                }
                break;

            case AdTypeRewardedAds:
                if(RewardedAds.getInstance()!=null){
                    RewardedAds.getInstance().preload();
                }
                break;

            case AdTypeNativeAds:
                if(NativeBannerAds.getInstance()!=null){
                    NativeBannerAds.getInstance().preload();
                }
                break;
        }
    }

    /**
     * The boolean that interstitial and crosspromo show calls return is dropped here, so a caller
     * of showAd cannot tell whether anything was displayed.
     */
    public void showAd(int adType){
        switch (getAdType(adType)){
            case AdTypeBannerAds:
                if(BannerAds.getInstance()!=null){
                    BannerAds.getInstance().show();
                }
                break;

            case AdTypeRectAds:
                if(RectAds.getInstance()!=null){
                   RectAds.getInstance().show();
               }
                break;

            case AdTypeInterstitialAds:
                if(InterstitialAds.getInstance()!=null){
                    InterstitialAds.getInstance().show();
                }
                break;

            case AdTypeCrosspromoAds:
                if(CrosspromoAds.getInstance()!=null){
                    CrosspromoAds.getInstance().show();
                }
                break;

            case AdTypeRewardedAds:
                if(RewardedAds.getInstance()!=null){
                    RewardedAds.getInstance().show();
                }
                break;

            case AdTypeNativeAds:
                if(NativeBannerAds.getInstance()!=null){
                    NativeBannerAds.getInstance().show();
                }
                break;
        }
    }

    /**
     * Runs onDestroy on each of the banner, rect, interstitial, crosspromo and rewarded singletons
     * that exist. The singleton references themselves are not cleared here, so later getInstance
     * calls return the same objects.
     */
    public void destory(){
        if(BannerAds.getInstance()!=null){
            BannerAds.getInstance().onDestroy();
        }

        if(RectAds.getInstance()!=null){
            RectAds.getInstance().onDestroy();
        }

        if(InterstitialAds.getInstance()!=null){
            InterstitialAds.getInstance().onDestroy();
        }

        if(CrosspromoAds.getInstance()!=null){
            CrosspromoAds.getInstance().onDestroy();
        }

        if(RewardedAds.getInstance()!=null){
            RewardedAds.getInstance().onDestroy();
        }

        if(NativeBannerAds.getInstance()!=null){
        }
    }

    /**
     * Only banner, rect and native banner have something to remove; the full-screen formats land
     * in empty cases.
     */
    public void removeAd(int adType){
        switch (getAdType(adType)){
            case AdTypeBannerAds:
                if(BannerAds.getInstance()!=null){
                    BannerAds.getInstance().remove();
                }
                break;

            case AdTypeRectAds:
                if(RectAds.getInstance()!=null){
                    RectAds.getInstance().remove();
                }
                break;

            case AdTypeInterstitialAds:
                break;

            case AdTypeCrosspromoAds:
                break;

            case AdTypeRewardedAds:
                break;

            case AdTypeNativeAds:
                if(NativeBannerAds.getInstance() != null){
                    NativeBannerAds.getInstance().remove();
                }
                break;
        }
    }

    /**
     * bHidden is inverted because the facades take a visibility flag: setHidden(0, true) ends in
     * BannerAds.setVisible(false). Full-screen formats ignore the call.
     */
    public void setHidden(int adType, boolean bHidden){
        switch (getAdType(adType)){
            case AdTypeBannerAds:
                if(BannerAds.getInstance()!=null){
                    BannerAds.getInstance().setVisible(bHidden ? false : true);
                }
                break;

            case AdTypeRectAds:
                if(RectAds.getInstance()!=null){
                    RectAds.getInstance().setVisible(bHidden ? false : true);
                }
                break;

            case AdTypeInterstitialAds:
                break;

            case AdTypeCrosspromoAds:
                break;

            case AdTypeRewardedAds:
                break;

            case AdTypeNativeAds:
                if(NativeBannerAds.getInstance() != null){
                    NativeBannerAds.getInstance().setVisible(bHidden ? false : true);
                }
                break;
        }
    }

    /**
     * bannerPosition is one of the BannerAds.LAYOUT_TYPE codes (0xa0 to 0xa8). Only banner and
     * native banner act on it; the other formats do nothing.
     */
    public void setBannerPosition(int adType, int bannerPosition){
        switch (getAdType(adType)){
            case AdTypeBannerAds:
                if(BannerAds.getInstance()!=null){
                    BannerAds.getInstance().setLayout(bannerPosition);
                }
                break;

            case AdTypeRectAds:
                break;

            case AdTypeInterstitialAds:
                break;

            case AdTypeCrosspromoAds:
                break;

            case AdTypeRewardedAds:
                break;

            case AdTypeNativeAds:
                if(NativeBannerAds.getInstance() != null){
                    NativeBannerAds.getInstance().setLayout(bannerPosition);
                }
                break;
        }
    }

    /**
     * Starting from an empty string means crosspromo, rewarded and any format whose singleton was
     * never created return "" rather than null.
     */
    public String getAdid(int adType){
        String id = "";
        switch (getAdType(adType)){
            case AdTypeBannerAds:
                if(BannerAds.getInstance()!=null){
                    // Reads the protected mBanner field directly, which compiles because
                    // AdsManager is in the same package as BannerAds.
                    id = BannerAds.getInstance().mBanner.getAdId();
                }
                break;

            case AdTypeRectAds:
                if(RectAds.getInstance()!=null){
                    id=RectAds.getInstance().mRect.getAdId();
                }
                break;

            case AdTypeInterstitialAds:
                if(InterstitialAds.getInstance() != null){
                    id=InterstitialAds.getInstance().mInterstitial.getAdId();
                }
                break;

            case AdTypeCrosspromoAds:
                if(CrosspromoAds.getInstance() != null){
                }
                break;

            case AdTypeRewardedAds:
                if(RewardedAds.getInstance() != null){
                }
                break;

            case AdTypeNativeAds:
                if(NativeBannerAds.getInstance() != null){
                    id=NativeBannerAds.getInstance().mNative.getAdId();
                }
                break;
        }

        // Turns a null id from a platform object into "", so this method never returns null.
        if(id == null){
            id = "";
        }

        return id;
    }
    
    /**
     * Maps the public int codes to the AdType enum used by the switches. Any value outside 0 to 5,
     * such as -1 or 6, yields AdTypeBannerAds, so a bad code acts on the banner.
     */
    private AdType getAdType(int adType){
        AdType type = AdType.AdTypeBannerAds;
        if(adType == ADTYPEBANNER){
            type = AdType.AdTypeBannerAds;
        }else if(adType == ADTYPRECT){
            type = AdType.AdTypeRectAds;
        }else if(adType == ADTYPEINTERSTITIAL){
            type = AdType.AdTypeInterstitialAds;
        }else if(adType == ADTYPECORSSPROMO){
            type = AdType.AdTypeCrosspromoAds;
        }else if(adType == ADTYPEREWAREDE){
            type = AdType.AdTypeRewardedAds;
        }else if(adType == ADTYPENATIVEBANNER){
            type = AdType.AdTypeNativeAds;
        }
        return type;
    }
}
