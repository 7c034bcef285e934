/* Stand-in for the game engine's native side: receives GtmHelper's native calls (see NativeSide). */
package engine.standin;

import com.common.android.gtm.GtmHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GtmHelper.class)
public class ShadowGtmHelper {
    @Implementation
    public void nativeInit() {
        NativeSide.record("GtmHelper.nativeInit()");
    }

    @Implementation
    public void nativeUpdateContainerFinished() {
        NativeSide.record("GtmHelper.nativeUpdateContainerFinished()");
    }
}
