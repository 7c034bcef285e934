/* Stand-in for the game engine's native side: receives InterstitialAdsJni's native calls (see NativeSide). */
package engine.standin;

import com.common.android.ads.jni.InterstitialAdsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls are only recorded and printed through NativeSide, while the real methods are native and
 * run code in a native library.
 */
@Implements(InterstitialAdsJni.class)
public class ShadowInterstitialAdsJni {
    @Implementation
    protected void nativeInit() {
        NativeSide.record("InterstitialAdsJni.nativeInit()");
    }

    @Implementation
    protected void nativeOnInterstitialLoaded() {
        NativeSide.record("InterstitialAdsJni.nativeOnInterstitialLoaded()");
    }

    @Implementation
    protected void nativeOnInterstitialFailed(String errMsg) {
        NativeSide.record("InterstitialAdsJni.nativeOnInterstitialFailed(" + errMsg + ")");
    }

    @Implementation
    protected void nativeOnInterstitialExpanded() {
        NativeSide.record("InterstitialAdsJni.nativeOnInterstitialExpanded()");
    }

    @Implementation
    protected void nativeOnInterstitialCollapsed() {
        NativeSide.record("InterstitialAdsJni.nativeOnInterstitialCollapsed()");
    }

    @Implementation
    protected void nativeOnInterstitialClicked() {
        NativeSide.record("InterstitialAdsJni.nativeOnInterstitialClicked()");
    }
}
