// Stand-in for the tsy social SDK's per-platform sign-in handler: holds the platform it signs in to.
package com.tsy.sdk.social;

public class SSOHandler {
    protected final PlatformType type;

    public SSOHandler(PlatformType type) {
        this.type = type;
    }
}
