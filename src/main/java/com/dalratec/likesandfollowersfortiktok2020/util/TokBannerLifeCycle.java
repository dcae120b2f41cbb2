/*
 * Forwards pause, resume and destroy from the host screen to the banner that TokBannerAdLoader put
 * in a container. The tests expect these calls from the screen's own onPause, onResume and
 * onDestroy. Each call does nothing when no banner is there yet, for example while offline.
 */
package com.dalratec.likesandfollowersfortiktok2020.util;

import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.Banner;

/**
 * Hands the screen's lifecycle on to the banner in a container. A container without a banner is
 * left alone.
 */
public class TokBannerLifeCycle {

    public static void pauseBanner(RelativeLayout container) {
        Banner banner = findBanner(container);
        if (banner != null) {
            banner.onPause();
        }
    }

    public static void resumeBanner(RelativeLayout container) {
        Banner banner = findBanner(container);
        if (banner != null) {
            banner.onResume();
        }
    }

    public static void destroyBanner(RelativeLayout container) {
        Banner banner = findBanner(container);
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * Looks only at direct children, in order, and returns the first Banner, so a banner nested
     * inside another view is not found.
     */
    private static Banner findBanner(RelativeLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Banner) {
                return (Banner) container.getChildAt(i);
            }
        }
        return null;
    }
}
