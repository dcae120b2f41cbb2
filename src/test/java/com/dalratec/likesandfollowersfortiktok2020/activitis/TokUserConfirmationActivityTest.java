/*
 * Robolectric tests for TokUserConfirmationActivity. Pressing continue must start
 * TokImportentNoticeActivity and forward the showLikes extra, and the screen must fill its banner
 * and native-ad containers. It must also pass resume, pause and destroy on to the banner.
 * continueFrom drives the first part for any starting intent, while the second test steps the
 * lifecycle by hand so each banner call can be seen at its own stage.
 */
package com.dalratec.likesandfollowersfortiktok2020.activitis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratec.likesandfollowersfortiktok2020.R;
import com.startapp.android.publish.adsCommon.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TokUserConfirmationActivityTest {

    /**
     * setup runs the activity through create, start and resume, so the button's click handler
     * exists; the returned intent is already checked to target the notice screen.
     */
    private Intent continueFrom(Intent start) {
        TokUserConfirmationActivity activity = Robolectric.buildActivity(TokUserConfirmationActivity.class, start).setup().get();
        activity.findViewById(R.id.btnContinue).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TokImportentNoticeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void continuePassesShowLikesOn() {
        Intent next = continueFrom(new Intent().putExtra("showLikes", true));
        assertTrue(next.getBooleanExtra("showLikes", false));
        // The default here is true, so this passes only if the screen puts showLikes as false when
        // the start intent had none; a missing extra would fail.
        assertFalse(continueFrom(new Intent()).getBooleanExtra("showLikes", true));

        TokImportentNoticeActivity notice = Robolectric.buildActivity(TokImportentNoticeActivity.class, next).setup().get();
        // The notice layout's root view must be a TextView.
        assertTrue(((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView);
    }

    @Test
    public void adsLoadAndBannerFollowsTheScreen() {
        // Stops after start, without setup, so the banner can be seen before onResume has run.
        ActivityController<TokUserConfirmationActivity> controller = Robolectric.buildActivity(TokUserConfirmationActivity.class).create().start();
        TokUserConfirmationActivity activity = controller.get();
        RelativeLayout bannerContainer = activity.findViewById(R.id.bannerAdContainer);
        RelativeLayout nativeContainer = activity.findViewById(R.id.nativeAdContainer);
        // Takes child 0, which relies on the banner loader clearing the container before adding
        // the banner.
        ShadowWebView banner = shadowOf((Banner) bannerContainer.getChildAt(0));
        assertTrue(((TextView) nativeContainer.findViewById(R.id.tvNativeAdTitle)).getText().length() > 0);

        assertFalse(banner.wasOnResumeCalled());
        controller.resume();
        assertTrue(banner.wasOnResumeCalled());
        assertFalse(banner.wasOnPauseCalled());
        controller.pause();
        assertTrue(banner.wasOnPauseCalled());
        // Stop comes before destroy to follow the real lifecycle order.
        controller.stop().destroy();
        assertTrue(banner.wasDestroyCalled());
    }
}
