package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (the SDK is not served here). Subclasses override what
 * they handle.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
