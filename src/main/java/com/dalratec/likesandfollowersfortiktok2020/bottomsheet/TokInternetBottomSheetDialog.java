/*
 * A bottom-sheet fragment whose view comes from one layout. getInstance returns a new, unshown
 * sheet each time, and nothing here sets its tag or whether it can be cancelled, so the code that
 * shows it decides both.
 */
package com.dalratec.likesandfollowersfortiktok2020.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalratec.likesandfollowersfortiktok2020.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that tells the user there is no internet connection.
 */
public class TokInternetBottomSheetDialog extends BottomSheetDialogFragment {

    public static TokInternetBottomSheetDialog getInstance() {
        return new TokInternetBottomSheetDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would add it twice.
        return inflater.inflate(R.layout.tokbottomsheet_internet, container, false);
    }
}
