/*
 * Shows one fixed layout only; the showLikes extra on the starting intent is not read here, so
 * true and false give the same screen.
 */
package com.dalratec.likesandfollowersfortiktok2020.activitis;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalratec.likesandfollowersfortiktok2020.R;

/**
 * Screen that TokUserConfirmationActivity opens with the showLikes flag.
 */
public class TokImportentNoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tokactivity_importent_notice);
    }
}
