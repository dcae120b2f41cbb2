/*
 * Shows one fixed layout and nothing more; the likes and fan amounts that TokWatchAds puts on the
 * starting intent are not read by this code.
 */
package com.dalratec.likesandfollowersfortiktok2020.activitis;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalratec.likesandfollowersfortiktok2020.R;

/**
 * Screen that TokWatchAds opens once every ad slot is watched and the app is shared.
 */
public class TokFinalStep extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tokactivity_final_step);
    }
}
