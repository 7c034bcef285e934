/*
 * Checks how GtmBean parses one mediation's container value. Asterisks in unit ids become slashes,
 * and the rewarded app id and token are read only for mopub. The rewarded unit and AdColony option
 * are read for admob and mopub but not for another name. Parsing stops at the first missing key in
 * the bean's fixed order.
 */
package com.common.android.gtm;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class GtmBeanTest {
    /**
     * Holds every key the bean reads, with asterisks in the banner and rewarded ids; the AdColony
     * option keeps its asterisk after parsing, so the replacement touches unit ids only.
     */
    private static final String ALL = "{banner_phone:'a*b',banner_tablet:'bt',rect_phone:'rp',rect_tablet:'rt',"
            + "interstitial_phone:'ip',interstitial_tablet:'it',crosspromo_appid:'ci',crosspromo_appsignature:'cs',"
            + "native_phone:'np',native_tablet:'nt',rewarded_appid:'rap',rewarded_securitytoken:'rst',"
            + "rewarded_adid:'x*y',adcolony_cfg:'{client_options:\"o*\",app_id:\"a\",zone_ids:\"z\"}'}";

    /**
     * Gathers a cross-section of fields into one array so each mediation's result is compared in a
     * single assertion.
     */
    private static Object[] rewarded(GtmBean b) {
        return new Object[]{b.getMediation(), b.getBannerPhone(), b.getNativeBannerTablet(), b.getRewardedAdid(),
                b.getRewardedAppid(), b.getRewardedSecuritytoken(), b.getAdcolonyOption()};
    }

    @Test
    public void starsTurnToSlashesAndOnlyMopubReadsRewardedAppAndToken() {
        assertEquals(asList("admob", "a/b", "nt", "x/y", null, null, "o*"),
                asList(rewarded(new GtmBean("admob", ALL))));
        assertEquals(asList("mopub", "a/b", "nt", "x/y", "rap", "rst", "o*"),
                asList(rewarded(new GtmBean("mopub", ALL))));
        assertEquals(asList("other", "a/b", "nt", null, null, null, null),
                asList(rewarded(new GtmBean("other", ALL))));
    }

    @Test
    public void stopsAtTheFirstMissingKey() {
        // rect_tablet is absent, so fields parsed after it stay null even though
        // interstitial_phone is present.
        GtmBean b = new GtmBean("admob", "{banner_phone:'bp',banner_tablet:'bt',rect_phone:'rp',interstitial_phone:'ip'}");
        assertEquals(asList("bp", "bt", "rp", null, null),
                asList(b.getBannerPhone(), b.getBannerTablet(), b.getRectPhone(), b.getRectTablet(), b.getIntertitialPhone()));
    }
}
