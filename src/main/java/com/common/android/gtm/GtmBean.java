/*
 * Turns Tag Manager ad configuration into plain string fields. The container constructor reads the
 * chosen mediation name and fetches the JSON stored under that name. It then passes both to
 * initAdsGtmInfo, which the string constructor calls directly. initAdsGtmInfo reads the shared
 * placement and crosspromo IDs, then the rewarded and AdColony values for the named mediation.
 * Parse errors are printed and swallowed, so any field not reached stays null and callers must
 * expect null from the getters.
 */
package com.common.android.gtm;

import android.util.Log;

import com.google.android.gms.tagmanager.Container;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  解析container里面的json object
 */
public class GtmBean {
    private final static String TAG = "GtmBean";

    private String mediation;//分发渠道
    private String bannerPhone;//手机小banner反应码
    private String bannerTablet;//平板小banner反应码
    private String rectPhone;//手机中banner反应码
    private String rectTablet;//平板中banner反应码
    private String intertitialPhone;//手机插屏反应码
    private String intertitialTablet;//平板插屏反应码
    private String crosspromoAppId;//crosspromoAppId
    private String crosspromoAppSignature;//crosspromoAppSignature
    private String rewardedAdid;//rewardedAdid
    private String rewardedAppid;//rewardedAppid
    private String rewardedSecuritytoken;//rewardedSecuritytoken
    private String nativeBannerPhone;//原生手机横幅广告
    private String nativeBannerTablet;//原生平板横幅广告
    private String adcolonyOption;
    private String adcolonyAppid;
    private String adcolonyZoneid;

    public GtmBean(Container container) {
        // A null container, or a null or empty mediation name, skips parsing and leaves every
        // field null, mediation included.
        if (container != null) {
            String mediation = container.getString(Gtm.MEDIATOR_CHOICE);
            String json = null;
            if (mediation != null && !mediation.isEmpty()) {
                json = container.getString(mediation);
            }
            Log.d(TAG, mediation + " : " + json);
            if (json != null) {
                try {
                    // Every '/' in the JSON text becomes '*' before parsing, and the ID setters
                    // turn '*' back into '/', so an ID "a/b" is stored as "a/b".
                    json = json.replace("/", "*");
                    JSONObject jo = new JSONObject(json);
                    initAdsGtmInfo(mediation, jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the given text without the '/' swap; the ID setters still turn any '*' into '/', and
     * invalid JSON leaves every field null, mediation included.
     */
    public GtmBean(String mediation, String jsonMediationInfo) {
        try {
            JSONObject jo = new JSONObject(jsonMediationInfo);
            initAdsGtmInfo(mediation, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mediation is stored before the try block, so it survives a parse failure. The getString
     * calls run in order and the first missing key throws, leaving that field and all later ones
     * null: if rect_tablet is absent, the banners and rect_phone are set but the interstitial,
     * crosspromo, native, rewarded and AdColony fields stay null.
     */
    private void initAdsGtmInfo(String mediation, JSONObject jo) {
        setMediation(mediation);

        try {
            setBannerPhone(jo.getString(Gtm.BANNER_PHONE));
            setBannerTablet(jo.getString(Gtm.BANNER_TABLET));
            setRectPhone(jo.getString(Gtm.RECT_PHONE));
            setRectTablet(jo.getString(Gtm.RECT_TABLET));
            setIntertitialPhone(jo.getString(Gtm.INTERSTITIAL_PHONE));
            setIntertitialTablet(jo.getString(Gtm.INTERSTITIAL_TABLET));
            setCrosspromoAppId(jo.getString(Gtm.CROSSPROMO_APPID));
            setCrosspromoAppSignature(jo.getString(Gtm.CROSSPROMO_APPSIGNATURE));
            setNativeBannerPhone(jo.getString(Gtm.NATIVE_PHONE));
            setNativeBannerTablet(jo.getString(Gtm.NATIVE_TABLET));

            // With ADMOB only the rewarded ad id is read; with MOPUB the rewarded app id and
            // security token are read as well; any other name sets only the shared fields.
            if (Gtm.ADMOB.equals(mediation)) {
                setRewardedAdid(jo.getString(Gtm.REWARDED_ADID));

                // The AdColony config is a JSON string nested inside the mediation JSON: an empty
                // string skips it, and a malformed one throws into the shared catch, leaving the
                // three AdColony fields null.
                String adcg = jo.getString(Gtm.ADCOLONY_CFG);
                if (adcg != null && !adcg.isEmpty()) {
                    JSONObject adcolonyJo = new JSONObject(adcg);
                    setAdcolonyOption(adcolonyJo.getString(Gtm.ADCOLONY_CFG_OPTION));
                    setAdcolonyAppid(adcolonyJo.getString(Gtm.ADCOLONY_CFG_APPID));
                    setAdcolonyZoneid(adcolonyJo.getString(Gtm.ADCOLONY_CFG_ZONEID));
                }

            } else if (Gtm.MOPUB.equals(mediation)) {
                setRewardedAppid(jo.getString(Gtm.REWARDED_APPID));
                setRewardedSecuritytoken(jo.getString(Gtm.REWARDED_SECURITYTOKEN));
                setRewardedAdid(jo.getString(Gtm.REWARDED_ADID));
                String adcg = jo.getString(Gtm.ADCOLONY_CFG);
                if (adcg != null && !adcg.isEmpty()) {
                    JSONObject adcolonyJo = new JSONObject(adcg);
                    setAdcolonyOption(adcolonyJo.getString(Gtm.ADCOLONY_CFG_OPTION));
                    setAdcolonyAppid(adcolonyJo.getString(Gtm.ADCOLONY_CFG_APPID));
                    setAdcolonyZoneid(adcolonyJo.getString(Gtm.ADCOLONY_CFG_ZONEID));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMediation() {
        return mediation;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public String getBannerPhone() {
        return bannerPhone;
    }

    public void setBannerPhone(String bannerPhone) {
        // Turns every '*' into '/', undoing the container constructor's swap; the other ID setters
        // down to setNativeBannerTablet apply the same conversion.
        this.bannerPhone = bannerPhone.replace("*", "/");
    }

    public String getBannerTablet() {
        return bannerTablet;
    }

    public void setBannerTablet(String bannerTablet) {
        this.bannerTablet = bannerTablet.replace("*", "/");
    }

    public String getRectPhone() {
        return rectPhone;
    }

    public void setRectPhone(String rectPhone) {
        this.rectPhone = rectPhone.replace("*", "/");
    }

    public String getRectTablet() {
        return rectTablet;
    }

    public void setRectTablet(String rectTablet) {
        this.rectTablet = rectTablet.replace("*", "/");
    }

    public String getIntertitialPhone() {
        return intertitialPhone;
    }

    public void setIntertitialPhone(String intertitialPhone) {
        this.intertitialPhone = intertitialPhone.replace("*", "/");
    }

    public String getIntertitialTablet() {
        return intertitialTablet;
    }

    public void setIntertitialTablet(String intertitialTablet) {
        this.intertitialTablet = intertitialTablet.replace("*", "/");
    }

    public String getCrosspromoAppId() {
        return crosspromoAppId;
    }

    public void setCrosspromoAppId(String crosspromoAppId) {
        this.crosspromoAppId = crosspromoAppId.replace("*", "/");
    }

    public String getCrosspromoAppSignature() {
        return crosspromoAppSignature;
    }

    public void setCrosspromoAppSignature(String crosspromoAppSignature) {
        this.crosspromoAppSignature = crosspromoAppSignature.replace("*", "/");
    }

    public String getRewardedAdid() {
        return rewardedAdid;
    }

    public void setRewardedAdid(String rewardedAdid) {
        this.rewardedAdid = rewardedAdid.replace("*", "/");
    }

    public String getRewardedAppid() {
        return rewardedAppid;
    }

    public void setRewardedAppid(String rewardedAppid) {
        this.rewardedAppid = rewardedAppid.replace("*", "/");
    }

    public String getRewardedSecuritytoken() {
        return rewardedSecuritytoken;
    }

    public void setRewardedSecuritytoken(String rewardedSecuritytoken) {
        this.rewardedSecuritytoken = rewardedSecuritytoken.replace("*", "/");
    }

    public String getNativeBannerPhone() {
        return nativeBannerPhone;
    }

    public void setNativeBannerPhone(String nativeBannerPhone) {
        this.nativeBannerPhone = nativeBannerPhone.replace("*", "/");
    }

    public String getNativeBannerTablet() {
        return nativeBannerTablet;
    }

    public void setNativeBannerTablet(String nativeBannerTablet) {
        this.nativeBannerTablet = nativeBannerTablet.replace("*", "/");
    }

    public String getAdcolonyOption() {
        return adcolonyOption;
    }

    /**
     * The AdColony setters store their argument as given, with no '*' conversion.
     */
    public void setAdcolonyOption(String adcolonyOption) {
        this.adcolonyOption = adcolonyOption;
    }

    public String getAdcolonyAppid() {
        return adcolonyAppid;
    }

    public void setAdcolonyAppid(String adcolonyAppid) {
        this.adcolonyAppid = adcolonyAppid;
    }

    public String getAdcolonyZoneid() {
        return adcolonyZoneid;
    }

    public void setAdcolonyZoneid(String adcolonyZoneid) {
        this.adcolonyZoneid = adcolonyZoneid;
    }
}
