package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (play-services-ads is not served): the callbacks that
 * the app overrides, empty here, so that its overrides may call super.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
