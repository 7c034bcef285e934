/* Stand-in for the game engine's native side: receives RectAdsJni's native calls (see NativeSide). */
package engine.standin;

import com.common.android.ads.jni.RectAdsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls are only recorded and printed through NativeSide, while the real methods are native and
 * run code in a native library.
 */
@Implements(RectAdsJni.class)
public class ShadowRectAdsJni {
    @Implementation
    public void nativeInit() {
        NativeSide.record("RectAdsJni.nativeInit()");
    }

    @Implementation
    public void nativeOnRectLoaded() {
        NativeSide.record("RectAdsJni.nativeOnRectLoaded()");
    }

    @Implementation
    public void nativeOnRectFailed(String detail) {
        NativeSide.record("RectAdsJni.nativeOnRectFailed(" + detail + ")");
    }

    @Implementation
    public void nativeOnRectClicked() {
        NativeSide.record("RectAdsJni.nativeOnRectClicked()");
    }

    @Implementation
    public void nativeOnRectCollapsed() {
        NativeSide.record("RectAdsJni.nativeOnRectCollapsed()");
    }

    @Implementation
    public void nativeOnRectExpanded() {
        NativeSide.record("RectAdsJni.nativeOnRectExpanded()");
    }
}
