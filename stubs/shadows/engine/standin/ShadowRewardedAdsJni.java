/* Stand-in for the game engine's native side: receives RewardedAdsJni's native calls (see NativeSide). */
package engine.standin;

import com.common.android.ads.jni.RewardedAdsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each native call is only recorded as text here; no engine native code runs.
 */
@Implements(RewardedAdsJni.class)
public class ShadowRewardedAdsJni {
    @Implementation
    public void nativeInit() {
        NativeSide.record("RewardedAdsJni.nativeInit()");
    }

    @Implementation
    public void nativeOnRewardedLoaded() {
        NativeSide.record("RewardedAdsJni.nativeOnRewardedLoaded()");
    }

    @Implementation
    public void nativeOnRewardedFailed(String errMsg) {
        NativeSide.record("RewardedAdsJni.nativeOnRewardedFailed(" + errMsg + ")");
    }

    @Implementation
    public void nativeOnRewardedExpanded() {
        NativeSide.record("RewardedAdsJni.nativeOnRewardedExpanded()");
    }

    @Implementation
    public void nativeOnRewardedCollapsed() {
        NativeSide.record("RewardedAdsJni.nativeOnRewardedCollapsed()");
    }

    @Implementation
    public void nativeOnRewardedClicked() {
        NativeSide.record("RewardedAdsJni.nativeOnRewardedClicked()");
    }

    @Implementation
    public void nativeOnRewarded(String zoneId, int amount, boolean isSkipped) {
        NativeSide.record("RewardedAdsJni.nativeOnRewarded(" + zoneId + ", " + amount + ", " + isSkipped + ")");
    }
}
