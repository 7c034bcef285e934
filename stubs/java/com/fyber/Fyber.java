/* Stand-in for the Fyber SDK (not the real SDK): start() records whether an app id and security token were given. */
package com.fyber;

import android.app.Activity;

import com.fyber.ads.videos.StandInVideoActivity;

public class Fyber {
    /**
     * Fixed text here, not a real version number.
     */
    public static final String RELEASE_VERSION_STRING = "stand-in";

    private final String appId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber start() {
        StandInVideoActivity.started = appId != null && !appId.isEmpty()
                && securityToken != null && !securityToken.isEmpty();
        return this;
    }

    public void notifyUserOnCompletion(boolean notify) {
    }
}
