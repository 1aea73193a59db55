package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size: the one size the app asks for.
 */
public final class AdSize {

    /**
     * This holds no width or height, unlike the ad service's 320x50 BANNER.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
