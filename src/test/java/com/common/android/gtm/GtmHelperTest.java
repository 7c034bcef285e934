/*
 * Checks GtmHelper against container files written to a temporary folder named by the
 * gtm.server.dir system property. A published admob container yields the mediation choice, unit
 * ids per ad type chosen by screen size, and AdColony settings, and a later updateConfig re-reads
 * the file. The native side records its init and update-finished calls. The property is cleared
 * after each test so other tests do not find the folder.
 */
package com.common.android.gtm;

import com.common.android.ads.AdsTestBase;
import com.jirbo.adcolony.AdColony;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import engine.standin.NativeSide;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GtmHelperTest extends AdsTestBase {
    /**
     * Container value for the admob mediation; its ids already use slashes, so they come back
     * unchanged, and the admob tests reuse it through publish.
     */
    static final String ADMOB = "{banner_phone:'b/p',banner_tablet:'b/t',rect_phone:'r/p',rect_tablet:'r/t',"
            + "interstitial_phone:'i/p',interstitial_tablet:'i/t',crosspromo_appid:'c/id',"
            + "crosspromo_appsignature:'c/sig',native_phone:'n/p',native_tablet:'n/t',rewarded_adid:'ra/1',"
            + "adcolony_cfg:'{client_options:\"v:1\",app_id:\"app9\",zone_ids:\"zone9\"}'}";

    @Rule public TemporaryFolder server = new TemporaryFolder();

    /** Publishes the admob container GTM-DEMO on the stand-in server. */
    public static void publish(File dir) throws Exception {
        System.setProperty("gtm.server.dir", dir.getPath());
        // The top-level JSON names the chosen mediation and holds that mediation's settings as a
        // nested string.
        String c = new JSONObject().put("mediator_choice", "admob").put("admob", ADMOB).toString();
        Files.write(new File(dir, "GTM-DEMO.json").toPath(), c.getBytes("UTF-8"));
    }

    @After public void clearServer() { System.clearProperty("gtm.server.dir"); }

    /**
     * Registers the listener before getInstance and initGtm, then idles so the asynchronous load
     * and its callback complete.
     */
    private GtmHelper load() {
        GtmHelper.setLoadedListener(() -> heard.add("gtm"));
        GtmHelper gtm = GtmHelper.getInstance(activity);
        gtm.initGtm();
        idle();
        return gtm;
    }

    private static final List<String> NATIVE_HEARD =
            asList("GtmHelper.nativeInit()", "GtmHelper.nativeUpdateContainerFinished()");

    private static List<String> values(GtmHelper gtm) {
        List<String> v = new ArrayList<>();
        // Walks every type constant from BANNER to REWARDED_SECURITYTOKEN, so those constants must
        // be consecutive ints.
        for (int t = GtmHelper.BANNER; t <= GtmHelper.REWARDED_SECURITYTOKEN; t++) v.add(gtm.getGtmAdsVaule(t));
        return v;
    }

    @Test
    public void containerValuesComeBackAndConfigureAdColony() throws Exception {
        publish(server.getRoot());
        GtmHelper gtm = load();
        assertEquals(asList("gtm"), heard);
        assertEquals(NATIVE_HEARD, NativeSide.events);
        assertEquals("admob", gtm.getGtmAdsMediation());
        // A phone screen gives the phone ids; the two nulls are the rewarded app id and token,
        // which are not read for an admob container.
        assertEquals(asList("b/p", "r/p", "i/p", "n/p", "c/id", "c/sig", "ra/1", null, null), values(gtm));
        assertEquals(asList("v:1", "app9", "zone9"), asList(gtm.getAdcolonyCfg(GtmHelper.ADCOLONY_CFG_OPTION),
                gtm.getAdcolonyCfg(GtmHelper.ADCOLONY_CFG_APPID), gtm.getAdcolonyCfg(GtmHelper.ADCOLONY_CFG_ZONEID)));
        // Reading the container also configures AdColony from the cfg values above.
        assertTrue(AdColony.isConfigured());

        String update = new JSONObject().put("mediator_choice", "admob").put("admob", ADMOB.replace("b/p", "b/p2")).toString();
        Files.write(new File(server.getRoot(), "GTM-DEMO.json").toPath(), update.getBytes("UTF-8"));
        // updateConfig reads the rewritten file synchronously: the new id is visible without
        // idling, and the native side hears a second update-finished.
        gtm.updateConfig();
        assertEquals("b/p2", gtm.getGtmAdsVaule(GtmHelper.BANNER));
        assertEquals("GtmHelper.nativeUpdateContainerFinished()", NativeSide.events.get(2));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletGetsTabletUnits() throws Exception {
        publish(server.getRoot());
        // xlarge makes the device a tablet, so the first four types switch to tablet ids.
        assertEquals(asList("b/t", "r/t", "i/t", "n/t"), values(load()).subList(0, 4));
    }

    @Test
    public void missingContainerStaysSilentUntilUpdateConfigRereads() throws Exception {
        System.setProperty("gtm.server.dir", server.getRoot().getPath());
        GtmHelper.setLoadedListener(() -> heard.add("gtm"));
        GtmHelper gtm = GtmHelper.getInstance(activity);
        // getInstance alone triggers the native init, before any container is read.
        assertEquals(asList("GtmHelper.nativeInit()"), NativeSide.events);
        gtm.updateConfig();
        idle();
        // A missing file leaves the loaded listener silent, though the native side still hears
        // update-finished.
        assertEquals(asList(), heard);
        assertEquals(NATIVE_HEARD, NativeSide.events);
        publish(server.getRoot());
        gtm.updateConfig();
        assertEquals("b/p", gtm.getGtmAdsVaule(GtmHelper.BANNER));
        idle();
        // Even after updateConfig finds the container and idle work runs, the loaded listener is
        // not called; it fires only for the load begun by initGtm.
        assertEquals(asList(), heard);
    }
}
