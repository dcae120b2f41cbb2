/*
 * Builds the whole ad view before touching the container. It inflates the layout and sets the
 * title from the ad, and only then clears the container and adds the view, so an inflate failure
 * leaves the old content in place.
 */
package com.dalratec.likesandfollowersfortiktok2020.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratec.likesandfollowersfortiktok2020.R;
import com.startapp.android.publish.adsCommon.StartAppNativeAd;

/**
 * Gets a native ad from the ad SDK and shows it in the app's native-ad layout inside the container.
 */
public class TokNativeAdLoaderCombined {

    public static void build(Activity activity, LayoutInflater inflater, RelativeLayout container) {
        StartAppNativeAd nativeAd = new StartAppNativeAd(activity);
        // With attachToRoot false the container's layout params are used, but the view is added
        // only once, below.
        View adView = inflater.inflate(R.layout.toknative_ad, container, false);
        ((TextView) adView.findViewById(R.id.tvNativeAdTitle)).setText(nativeAd.getTitle());
        container.removeAllViews();
        container.addView(adView);
    }
}
