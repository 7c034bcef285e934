/* Stand-in for the game engine's native side: receives BannerAdsJni's native calls (see NativeSide). */
package engine.standin;

import com.common.android.ads.jni.BannerAdsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls are only recorded and printed through NativeSide, while the real methods are native and
 * run code in a native library.
 */
@Implements(BannerAdsJni.class)
public class ShadowBannerAdsJni {
    @Implementation
    public void nativeInit() {
        NativeSide.record("BannerAdsJni.nativeInit()");
    }

    @Implementation
    public void nativeOnBannerLoaded() {
        NativeSide.record("BannerAdsJni.nativeOnBannerLoaded()");
    }

    @Implementation
    public void nativeOnBannerFailed(String detail) {
        NativeSide.record("BannerAdsJni.nativeOnBannerFailed(" + detail + ")");
    }

    @Implementation
    public void nativeOnBannerClicked() {
        NativeSide.record("BannerAdsJni.nativeOnBannerClicked()");
    }

    @Implementation
    public void nativeOnBannerCollapsed() {
        NativeSide.record("BannerAdsJni.nativeOnBannerCollapsed()");
    }

    @Implementation
    public void nativeOnBannerExpanded() {
        NativeSide.record("BannerAdsJni.nativeOnBannerExpanded()");
    }
}
