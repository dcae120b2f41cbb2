/*
 * Replaces everything in the container with one new banner, so repeated calls leave exactly one,
 * which TokBannerLifeCycle then finds as the container's child.
 */
package com.dalratec.likesandfollowersfortiktok2020.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.Banner;

/**
 * Puts a banner of the ad SDK into the given container.
 */
public class TokBannerAdLoader {

    public static void build(Activity activity, RelativeLayout container) {
        container.removeAllViews();
        container.addView(new Banner(activity));
    }
}
