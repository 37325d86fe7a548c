/*
 * Builds its own interstitial rather than using the shared one in CommonMethods, and starts
 * loading it in onCreate without setting any content view. The listener does the rest: a
 * successful load shows the ad, and either a failed load or closing the ad finishes the activity.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Shows the exit interstitial, then goes away. */
public class LoadExitInter_Ad extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Constants.Interstitial_Unit_Id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
