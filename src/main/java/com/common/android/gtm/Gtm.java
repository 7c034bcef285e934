/*
 * String keys that GtmBean looks up, first in the Tag Manager container and then in the mediation
 * JSON stored there.
 */
package com.common.android.gtm;

/**
 *  GTM container 变量名称定义
 */
public class Gtm {
    /**
     * The container value under this key is itself a key, such as ADMOB or MOPUB, and the value
     * stored under that key is the mediation JSON.
     */
    public static final String MEDIATOR_CHOICE = "mediator_choice";
    public static final String ADMOB = "admob";
    public static final String MOPUB = "mopub";
    public static final String BANNER_PHONE = "banner_phone";
    public static final String BANNER_TABLET = "banner_tablet";
    public static final String RECT_PHONE = "rect_phone";
    public static final String RECT_TABLET = "rect_tablet";
    public static final String INTERSTITIAL_PHONE = "interstitial_phone";
    public static final String INTERSTITIAL_TABLET = "interstitial_tablet";
    public static final String NATIVE_PHONE = "native_phone";
    public static final String NATIVE_TABLET = "native_tablet";
    public static final String CROSSPROMO_APPID = "crosspromo_appid";
    public static final String CROSSPROMO_APPSIGNATURE = "crosspromo_appsignature";
    public static final String REWARDED_APPID = "rewarded_appid";
    public static final String REWARDED_SECURITYTOKEN = "rewarded_securitytoken";
    public static final String REWARDED_ADID = "rewarded_adid";
    /**
     * The value under this key is a JSON string of its own, parsed for the three keys that follow.
     */
    public static final String ADCOLONY_CFG = "adcolony_cfg";
    public static final String ADCOLONY_CFG_OPTION = "client_options";
    public static final String ADCOLONY_CFG_APPID = "app_id";
    public static final String ADCOLONY_CFG_ZONEID = "zone_ids";
}
