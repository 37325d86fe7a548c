// Stand-in for the Google Mobile Ads SDK (not rebuilt here): see README, "stubs/".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
