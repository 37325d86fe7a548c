// Stand-in for the Google Mobile Ads SDK (not rebuilt here): see README, "stubs/".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
