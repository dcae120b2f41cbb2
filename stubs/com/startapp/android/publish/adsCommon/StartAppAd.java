// Stand-in for the StartApp ad SDK: the interstitial is shown and closed at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        // Reports the ad as shown and then hidden at once, and never reports a failure; the real
        // SDK waits for the user to close the interstitial.
        listener.adDisplayed(this);
        listener.adHidden(this);
    }
}
