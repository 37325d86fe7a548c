// Stand-in for the Google Mobile Ads SDK (not rebuilt here): see README, "stubs/".
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();
}
