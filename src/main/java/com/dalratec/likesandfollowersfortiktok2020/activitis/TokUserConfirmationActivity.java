/*
 * Shows a confirmation screen with a banner ad and a native ad, and its Continue button opens
 * TokImportentNoticeActivity, passing on the "showLikes" flag this screen was started with.
 * TokBannerLifeCycle pauses, resumes and destroys the banner container in step with the activity's
 * own lifecycle.
 */
package com.dalratec.likesandfollowersfortiktok2020.activitis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalratec.likesandfollowersfortiktok2020.R;
import com.dalratec.likesandfollowersfortiktok2020.util.TokBannerAdLoader;
import com.dalratec.likesandfollowersfortiktok2020.util.TokBannerLifeCycle;
import com.dalratec.likesandfollowersfortiktok2020.util.TokNativeAdLoaderCombined;

public class TokUserConfirmationActivity extends AppCompatActivity {

    private RelativeLayout nativeAdLayoutContainer;
    private RelativeLayout bannerAdLayoutContainer;
    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tokactivity_user_confirmation);

        nativeAdLayoutContainer = findViewById(R.id.nativeAdContainer);
        bannerAdLayoutContainer = findViewById(R.id.bannerAdContainer);

        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TokUserConfirmationActivity.this, TokImportentNoticeActivity.class);
                // The flag is passed through unchanged; if the launching intent has no such extra,
                // false is sent.
                intent.putExtra("showLikes", getIntent().getBooleanExtra("showLikes", false));
                startActivity(intent);
            }
        });

        // Both ad loaders draw into the containers looked up above, so those lookups must run
        // first.
        TokBannerAdLoader.build(this, bannerAdLayoutContainer);

        TokNativeAdLoaderCombined.build(this, getLayoutInflater(), nativeAdLayoutContainer);
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses; onResume resumes it the other way
        // round.
        TokBannerLifeCycle.pauseBanner(bannerAdLayoutContainer);
        super.onPause();
    }

    @Override
    protected void onResume() {
        TokBannerLifeCycle.resumeBanner(bannerAdLayoutContainer);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        TokBannerLifeCycle.destroyBanner(bannerAdLayoutContainer);
        super.onDestroy();
    }
}
