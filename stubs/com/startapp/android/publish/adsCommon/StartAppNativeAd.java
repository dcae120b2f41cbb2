// Stand-in for the StartApp ad SDK: a native ad that is always at hand.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppNativeAd extends Ad {

    public StartAppNativeAd(Context context) {
    }

    public String getTitle() {
        return "Sponsored";
    }
}
