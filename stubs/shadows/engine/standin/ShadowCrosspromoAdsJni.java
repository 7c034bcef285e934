/* Stand-in for the game engine's native side: receives CrosspromoAdsJni's native calls (see NativeSide). */
package engine.standin;

import com.common.android.ads.jni.CrosspromoAdsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls are only recorded and printed through NativeSide, while the real methods are native and
 * run code in a native library.
 */
@Implements(CrosspromoAdsJni.class)
public class ShadowCrosspromoAdsJni {
    @Implementation
    protected void nativeInit() {
        NativeSide.record("CrosspromoAdsJni.nativeInit()");
    }

    @Implementation
    protected void nativeOnCrosspromoLoaded() {
        NativeSide.record("CrosspromoAdsJni.nativeOnCrosspromoLoaded()");
    }

    @Implementation
    protected void nativeOnCrosspromoFailed(String errMsg) {
        NativeSide.record("CrosspromoAdsJni.nativeOnCrosspromoFailed(" + errMsg + ")");
    }

    @Implementation
    protected void nativeOnCrosspromoExpanded() {
        NativeSide.record("CrosspromoAdsJni.nativeOnCrosspromoExpanded()");
    }

    @Implementation
    protected void nativeOnCrosspromoCollapsed() {
        NativeSide.record("CrosspromoAdsJni.nativeOnCrosspromoCollapsed()");
    }

    @Implementation
    protected void nativeOnCrosspromoClicked() {
        NativeSide.record("CrosspromoAdsJni.nativeOnCrosspromoClicked()");
    }
}
