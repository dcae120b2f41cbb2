/*
 * Robolectric tests for TokWatchAds. They cover how many ad slots open for a request, marking a
 * watched slot, the share intent, reaching TokFinalStep, and the connection check. Each test
 * starts a loopback ServerSocket and points TokInternetConnection at it, so the check succeeds
 * without a real network and can be made to fail by closing the server. The check answers on a
 * background thread, so tests that need its result poll with await, which idles the main looper
 * between sleeps so the posted OnComplete runs.
 */
package com.dalratec.likesandfollowersfortiktok2020.activitis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalratec.likesandfollowersfortiktok2020.R;
import com.dalratec.likesandfollowersfortiktok2020.util.TokInternetConnection;
import com.startapp.android.publish.adsCommon.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TokWatchAdsTest {

    private ServerSocket server;

    @Before
    public void pointCheckAtLocalServer() throws Exception {
        // Port 0 lets the system pick a free port. The check's connect only needs the handshake,
        // which the OS completes for a listening socket without any accept call.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // These are static, so every activity created later in the test checks this server.
        TokInternetConnection.host = "127.0.0.1";
        TokInternetConnection.port = server.getLocalPort();
    }

    @After
    public void closeServer() throws Exception {
        // noConnectionShowsASheetThatStays closes the server earlier; closing an already closed
        // ServerSocket does nothing.
        server.close();
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the slots and click handlers
     * exist on return.
     */
    private static ActivityController<TokWatchAds> open(int likes, int maleFans, int femaleFans) {
        Intent intent = new Intent().putExtra("likeAmount", likes).putExtra("maleFansAmount", maleFans).putExtra("femaleFansAmount", femaleFans);
        return Robolectric.buildActivity(TokWatchAds.class, intent).setup();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds of 10 ms, about 3 s, which outlasts the 1500 ms connect timeout.
        // It returns quietly if time runs out, leaving the assertion that follows to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Counts visible slots, and for each of the five asserts that visibility and enabled state
     * agree, so a hidden slot can't stay clickable.
     */
    private static int usedSlots(TokWatchAds activity) {
        View[] containers = {activity.llAdVideo1Container, activity.llAdVideo2Container, activity.llAdVideo3Container, activity.llAdVideo4Container, activity.llAdVideo5Container};
        Button[] buttons = {activity.watchVideo1, activity.watchVideo2, activity.watchVideo3, activity.watchVideo4, activity.watchVideo5};
        int used = 0;
        for (int i = 0; i < 5; i++) {
            boolean visible = containers[i].getVisibility() == View.VISIBLE;
            assertEquals(visible, buttons[i].isEnabled());
            used += visible ? 1 : 0;
        }
        return used;
    }

    private static boolean watched(Button button) {
        // A watched button is disabled and shows the watched background, identified by the
        // drawable resource it was created from.
        return !button.isEnabled() && shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.toklikefollowbutton_ads_watched;
    }

    @Test
    public void slotCountFollowsTheTiers() {
        // Pairs of likes and expected slots: 2499 gives 2, 2500 gives 3, 5000 and 9999 give 4, and
        // 10000 gives 5. Fans are 400 a side, a total of 800, which alone would give 5, so in
        // these cases the likes decide the count.
        int[][] likeTiers = {{2499, 2}, {2500, 3}, {5000, 4}, {9999, 4}, {10000, 5}};
        for (int[] tier : likeTiers) {
            assertEquals("likes " + tier[0], tier[1], usedSlots(open(tier[0], 400, 400).get()));
        }
        // With likes at 0, the total fan count is split as half male and the rest female, e.g. 251
        // becomes 125 and 126. Totals of 0 and 250 give 2, 251 and 500 give 3, 501 gives 4, 751
        // and 1000 give 5, and 1001 drops back to 2.
        int[][] fanTiers = {{0, 2}, {250, 2}, {251, 3}, {500, 3}, {501, 4}, {751, 5}, {1000, 5}, {1001, 2}};
        for (int[] tier : fanTiers) {
            assertEquals("fans " + tier[0], tier[1], usedSlots(open(0, tier[0] / 2, tier[0] - tier[0] / 2).get()));
        }
    }

    @Test
    public void watchingAnAdMarksOnlyItsSlot() {
        TokWatchAds activity = open(10000, 0, 0).get();
        // Slot 3 is clicked out of order. The ad shows and hides at once, so this slot is marked
        // right away while its neighbours stay enabled.
        activity.watchVideo3.performClick();
        assertTrue(watched(activity.watchVideo3));
        assertTrue(activity.watchVideo2.isEnabled() && activity.watchVideo4.isEnabled());

        // Calls the listener directly with a failed display. The count stays at 1 from slot 3 and
        // slot 4 stays enabled, so a failed ad is not counted.
        activity.adDisplayListener.adNotDisplayed(null);
        assertEquals(1, activity.videoCount);
        assertTrue(activity.watchVideo4.isEnabled());
    }

    /** Taps share, takes the chooser it starts and comes back to the screen. */
    private static Intent share(ActivityController<TokWatchAds> controller) {
        controller.get().shareApp.performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        // Pausing and resuming simulates leaving for the chooser and coming back before the checks
        // run.
        controller.pause().resume();
        return chooser;
    }

    @Test
    public void shareSendsTheStoreLinkAndIsMarkedDone() {
        ActivityController<TokWatchAds> controller = open(100, 0, 0);
        TokWatchAds activity = controller.get();
        Intent chooser = share(controller);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String appName = activity.getString(R.string.app_name);
        assertEquals(appName, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must match exactly: a download line with the app name, a newline, then the
        // store address built from the package name.
        assertEquals("Download " + appName + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(watched(activity.shareApp));
    }

    private static void assertFinalStepOpened(TokWatchAds activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TokFinalStep.class.getName(), next.getComponent().getClassName());
        // The extras pass through unchanged from open(0, 100, 50).
        assertEquals(0, next.getIntExtra("likeAmount", -1));
        assertEquals(100, next.getIntExtra("maleFansAmount", -1));
        assertEquals(50, next.getIntExtra("femaleFansAmount", -1));
        // The flag must be set and this screen must be finishing, so it leaves the back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());

        TokFinalStep finalStep = Robolectric.buildActivity(TokFinalStep.class, next).setup().get();
        assertTrue(((ViewGroup) finalStep.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView);
    }

    @Test
    public void finalStepOpensOnlyWhenAdsAndShareAreDoneInEitherOrder() {
        // With 0 likes and 150 fans the fan tiers give 2 slots, so two watched ads complete the
        // ads part.
        ActivityController<TokWatchAds> adsFirst = open(0, 100, 50);
        adsFirst.get().watchVideo1.performClick();
        adsFirst.get().watchVideo2.performClick();
        // Ads are done but the app is not shared, so nothing is started yet.
        assertNull(shadowOf(adsFirst.get()).getNextStartedActivity());
        share(adsFirst);
        assertFinalStepOpened(adsFirst.get());

        ActivityController<TokWatchAds> shareFirst = open(0, 100, 50);
        share(shareFirst);
        shareFirst.get().watchVideo1.performClick();
        // Shared, but only one of two ads watched: nothing is started and the screen stays open.
        assertNull(shadowOf(shareFirst.get()).getNextStartedActivity());
        assertFalse(shareFirst.get().isFinishing());
        shareFirst.get().watchVideo2.performClick();
        assertFinalStepOpened(shareFirst.get());
    }

    @Test
    public void adsLoadWhenConnected() throws Exception {
        TokWatchAds activity = open(100, 0, 0).get();
        ViewGroup banner = activity.findViewById(R.id.bannerAdContainer);
        ViewGroup nativeAd = activity.findViewById(R.id.nativeAdContainer);
        // The banner is added only after the background check answers true, hence the wait.
        await(() -> banner.getChildCount() > 0);
        assertTrue(banner.getChildAt(0) instanceof Banner);
        assertTrue(nativeAd.findViewById(R.id.tvNativeAdTitle) != null);
    }

    @Test
    public void noConnectionShowsASheetThatStays() throws Exception {
        // With the server closed before the screen opens, connect is refused and OnComplete gets
        // false.
        server.close();
        TokWatchAds activity = open(100, 0, 0).get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
        // The sheet must not be dismissible, and no banner may be loaded while offline.
        assertFalse(sheet.isCancelable());
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerAdContainer)).getChildCount());
    }
}
