/* Stand-in for the game engine's native side: receives NativeBannerAdsJni's native calls (see NativeSide). */
package engine.standin;

import com.common.android.ads.jni.NativeBannerAdsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls are only recorded and printed through NativeSide, while the real methods are native and
 * run code in a native library.
 */
@Implements(NativeBannerAdsJni.class)
public class ShadowNativeBannerAdsJni {
    @Implementation
    public void nativeInit() {
        NativeSide.record("NativeBannerAdsJni.nativeInit()");
    }

    @Implementation
    public void nativeOnNativeAdsLoaded() {
        NativeSide.record("NativeBannerAdsJni.nativeOnNativeAdsLoaded()");
    }

    @Implementation
    public void nativeOnNativeAdsFailed(String detail) {
        NativeSide.record("NativeBannerAdsJni.nativeOnNativeAdsFailed(" + detail + ")");
    }

    @Implementation
    public void nativeOnNativeAdsClicked() {
        NativeSide.record("NativeBannerAdsJni.nativeOnNativeAdsClicked()");
    }

    @Implementation
    public void nativeOnNativeAdsCollapsed() {
        NativeSide.record("NativeBannerAdsJni.nativeOnNativeAdsCollapsed()");
    }

    @Implementation
    public void nativeOnNativeAdsExpanded() {
        NativeSide.record("NativeBannerAdsJni.nativeOnNativeAdsExpanded()");
    }
}
