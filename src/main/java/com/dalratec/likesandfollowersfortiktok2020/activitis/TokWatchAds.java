/*
 * Keeps the user on a screen of StartApp full-screen ads until they have watched a set number of
 * them, one per button, and shared the app; then it opens TokFinalStep. The amounts in the
 * launching intent decide how many ad buttons stay visible, from 2 to 5. Each click stores its
 * button in clickPos and shows an ad, and the shared adDisplayListener marks that button as
 * watched when the ad closes. The same completion check runs in adHidden and in onResume, because
 * the share chooser sends the user away and back. Banner and native ads load only when
 * TokInternetConnection reports a connection.
 */
package com.dalratec.likesandfollowersfortiktok2020.activitis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalratec.likesandfollowersfortiktok2020.R;
import com.dalratec.likesandfollowersfortiktok2020.bottomsheet.TokInternetBottomSheetDialog;
import com.dalratec.likesandfollowersfortiktok2020.util.TokBannerAdLoader;
import com.dalratec.likesandfollowersfortiktok2020.util.TokBannerLifeCycle;
import com.dalratec.likesandfollowersfortiktok2020.util.TokInternetConnection;
import com.dalratec.likesandfollowersfortiktok2020.util.TokNativeAdLoaderCombined;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class TokWatchAds extends AppCompatActivity {

    private static final String TAG = TokWatchAds.class.getSimpleName();
    private StartAppAd startAppAd;
    AlertDialog mLoader;
    Button watchVideo1, watchVideo2, watchVideo3, watchVideo4, watchVideo5, shareApp;
    LinearLayout llAdVideo1Container, llAdVideo2Container, llAdVideo3Container, llAdVideo4Container, llAdVideo5Container;
    private RelativeLayout nativeAdLayoutContainer;
    private RelativeLayout bannerAdLayoutContainer;
    /**
     * Counts ads closed so far; it is compared with totalVideoCount, which onCreate sets to a
     * value from 2 to 5.
     */
    int videoCount = 0;
    int totalVideoCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tokactivity_watch_ads);

        startAppAd = new StartAppAd(this);

        // loading dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(getLayoutInflater().inflate(R.layout.tokloading_dialog, null, false));
        mLoader = builder.create();
        // The loading dialog can't be closed by an outside touch or by Back.
        mLoader.setCanceledOnTouchOutside(false);
        mLoader.setCancelable(false);

        watchVideo1 = findViewById(R.id.btnAd1);
        watchVideo2 = findViewById(R.id.btnAd2);
        watchVideo3 = findViewById(R.id.btnAd3);
        watchVideo4 = findViewById(R.id.btnAd4);
        watchVideo5 = findViewById(R.id.btnAd5);
        shareApp = findViewById(R.id.btnShare);

        llAdVideo1Container = findViewById(R.id.llAdVideo1Container);
        llAdVideo2Container = findViewById(R.id.llAdVideo2Container);
        llAdVideo3Container = findViewById(R.id.llAdVideo3Container);
        llAdVideo4Container = findViewById(R.id.llAdVideo4Container);
        llAdVideo5Container = findViewById(R.id.llAdVideo5Container);

        nativeAdLayoutContainer = findViewById(R.id.nativeAdContainer);
        bannerAdLayoutContainer = findViewById(R.id.bannerAdContainer);

        // A missing extra reads as 0, so an intent without "likeAmount" takes the fans branch
        // below.
        int likeAmount = getIntent().getIntExtra("likeAmount", 0);
        int maleFans = getIntent().getIntExtra("maleFansAmount", 0);
        int femaleFans = getIntent().getIntExtra("femaleFansAmount", 0);

        // A like amount of 0 means fans were requested, and male and female fans are summed. For
        // example, 300 + 300 = 600 falls in the 500 to 750 band and needs 4 ads.
        if (likeAmount == 0) {
            int fans = maleFans + femaleFans;
            if (fans > 750 && fans <= 1000) {
                totalVideoCount = 5;
            } else if (fans > 500 && fans <= 750) {
                totalVideoCount = 4;
                // Hidden buttons are also disabled, because the completion check requires every ad
                // button to be disabled.
                llAdVideo5Container.setVisibility(View.GONE);
                watchVideo5.setEnabled(false);
            } else if (fans > 250 && fans <= 500) {
                totalVideoCount = 3;
                llAdVideo4Container.setVisibility(View.GONE);
                watchVideo4.setEnabled(false);
                llAdVideo5Container.setVisibility(View.GONE);
                watchVideo5.setEnabled(false);
            } else {
                totalVideoCount = 2;
                llAdVideo3Container.setVisibility(View.GONE);
                watchVideo3.setEnabled(false);
                llAdVideo4Container.setVisibility(View.GONE);
                watchVideo4.setEnabled(false);
                llAdVideo5Container.setVisibility(View.GONE);
                watchVideo5.setEnabled(false);
            }
        } else {
            // Thresholds are checked from the highest down. For example, 7000 likes fails the
            // 10000 test, passes 5000 and needs 4 ads.
            if (likeAmount >= 10000) {
                totalVideoCount = 5;
            } else if (likeAmount >= 5000) {
                totalVideoCount = 4;
                llAdVideo5Container.setVisibility(View.GONE);
                watchVideo5.setEnabled(false);
            } else if (likeAmount >= 2500) {
                totalVideoCount = 3;
                llAdVideo4Container.setVisibility(View.GONE);
                watchVideo4.setEnabled(false);
                llAdVideo5Container.setVisibility(View.GONE);
                watchVideo5.setEnabled(false);
            } else {
                totalVideoCount = 2;
                llAdVideo3Container.setVisibility(View.GONE);
                watchVideo3.setEnabled(false);
                llAdVideo4Container.setVisibility(View.GONE);
                watchVideo4.setEnabled(false);
                llAdVideo5Container.setVisibility(View.GONE);
                watchVideo5.setEnabled(false);
            }
        }

        // clickPos is set before the ad is shown, so the one shared listener knows in adHidden
        // which button to mark.
        watchVideo1.setOnClickListener((view -> {
            clickPos = 1;
            startAppAd.showAd(adDisplayListener);
        }));
        watchVideo2.setOnClickListener((view -> {
            clickPos = 2;
            startAppAd.showAd(adDisplayListener);
        }));
        watchVideo3.setOnClickListener((view -> {
            clickPos = 3;
            startAppAd.showAd(adDisplayListener);
        }));
        watchVideo4.setOnClickListener((view -> {
            clickPos = 4;
            startAppAd.showAd(adDisplayListener);
        }));
        watchVideo5.setOnClickListener((view -> {
            clickPos = 5;
            startAppAd.showAd(adDisplayListener);
        }));

        shareApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The share text is the app name plus a Play Store link built from this app's
                // package name.
                String shareBody = "Download " + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
                // The button is disabled as soon as the chooser opens, whether or not anything is
                // actually sent. onResume then gives it the watched style.
                shareApp.setEnabled(false);
            }
        });

        // OnComplete receives the connection result. Ads are built only when it is true; otherwise
        // a bottom sheet the user cannot dismiss is shown.
        new TokInternetConnection() {
            @Override
            public void OnComplete(boolean connected) {
                if (connected) {
                    TokBannerAdLoader.build(TokWatchAds.this, bannerAdLayoutContainer);
                    TokNativeAdLoaderCombined.build(TokWatchAds.this, getLayoutInflater(), nativeAdLayoutContainer);
                } else {
                    TokInternetBottomSheetDialog instance = TokInternetBottomSheetDialog.getInstance();
                    instance.setCancelable(false);
                    instance.show(getSupportFragmentManager(), "Dialog");
                }
            }
        };
    }

    /**
     * Opens TokFinalStep with the three original amounts. finish() removes
     * this screen, so Back does not return here.
     */
    private void openFinalStep() {
        Intent intent = new Intent(TokWatchAds.this, TokFinalStep.class);
        intent.putExtra("likeAmount", getIntent().getIntExtra("likeAmount", 0));
        intent.putExtra("maleFansAmount", getIntent().getIntExtra("maleFansAmount", 0));
        intent.putExtra("femaleFansAmount", getIntent().getIntExtra("femaleFansAmount", 0));
        // The three amounts are re-read from this screen's own intent, with 0 for any that are
        // missing. finish() closes this screen after TokFinalStep starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void hideLoader() {
        if (mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    private void showLoader() {
        // The loader is shown only when it is not already visible and the activity is not
        // finishing.
        if (!mLoader.isShowing() && !isFinishing()) {
            mLoader.show();
        }
    }

    /**
     * Starts at -1, which matches no case in adHidden, so an ad closed before any click only
     * raises videoCount.
     */
    private int clickPos = -1;
    AdDisplayListener adDisplayListener = new AdDisplayListener() {
        @Override
        public void adHidden(Ad ad) {
            // The count goes up before the check below, so the ad that reaches totalVideoCount can
            // finish the screen.
            videoCount++;
            switch (clickPos) {
                case 1:
                    watchVideo1.setBackgroundResource(R.drawable.toklikefollowbutton_ads_watched);
                    watchVideo1.setEnabled(false);
                    break;
                case 2:
                    watchVideo2.setBackgroundResource(R.drawable.toklikefollowbutton_ads_watched);
                    watchVideo2.setEnabled(false);
                    break;
                case 3:
                    watchVideo3.setBackgroundResource(R.drawable.toklikefollowbutton_ads_watched);
                    watchVideo3.setEnabled(false);
                    break;
                case 4:
                    watchVideo4.setBackgroundResource(R.drawable.toklikefollowbutton_ads_watched);
                    watchVideo4.setEnabled(false);
                    break;
                case 5:
                    watchVideo5.setBackgroundResource(R.drawable.toklikefollowbutton_ads_watched);
                    watchVideo5.setEnabled(false);
                    break;
            }

            // Both the count and the all-disabled test must pass, and the test includes the share
            // button. For example, with totalVideoCount 3, buttons 4 and 5 were disabled in
            // onCreate; after three ads and one share, all six are disabled.
            if (videoCount >= totalVideoCount) {
                if (!watchVideo1.isEnabled() && !watchVideo2.isEnabled() && !watchVideo3.isEnabled() && !watchVideo4.isEnabled() && !watchVideo5.isEnabled() && !shareApp.isEnabled()) {
                    openFinalStep();
                }
            }
        }

        @Override
        public void adDisplayed(Ad ad) {
        }

        @Override
        public void adClicked(Ad ad) {
        }

        // If an ad is not displayed, nothing changes, so the button stays enabled and can be
        // tapped again.
        @Override
        public void adNotDisplayed(Ad ad) {
        }
    };

    @Override
    protected void onPause() {
        TokBannerLifeCycle.pauseBanner(bannerAdLayoutContainer);
        super.onPause();
    }

    @Override
    protected void onResume() {
        TokBannerLifeCycle.resumeBanner(bannerAdLayoutContainer);
        super.onResume();

        // The share button was disabled when the chooser opened, and its watched style is applied
        // here on return.
        if (!shareApp.isEnabled()) {
            shareApp.setBackgroundResource(R.drawable.toklikefollowbutton_ads_watched);
        }

        // This repeats the check in adHidden for the case where sharing is the last step, since no
        // ad callback fires after the chooser.
        if (videoCount >= totalVideoCount) {
            if (!watchVideo1.isEnabled() && !watchVideo2.isEnabled() && !watchVideo3.isEnabled() && !watchVideo4.isEnabled() && !watchVideo5.isEnabled() && !shareApp.isEnabled()) {
                openFinalStep();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner container is destroyed before the activity finishes being torn down.
        TokBannerLifeCycle.destroyBanner(bannerAdLayoutContainer);
        super.onDestroy();
    }
}
