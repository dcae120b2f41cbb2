// Stand-in for the StartApp ad SDK: a banner view that shows a plain placeholder.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.webkit.WebView;

public class Banner extends WebView {

    public Banner(Context context) {
        super(context);
        // Shows fixed text only; the real SDK banner requests an ad over the network.
        loadData("Ad", "text/plain", null);
    }
}
