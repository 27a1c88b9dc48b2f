package com.fensavik.app.constant;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Native ads in list rows.
 */
public class AdsUtility {

    /*Puts the ad layout (a labelled placeholder in this build) into the row's frame*/
    public static void loadNativeAd(Activity activity, FrameLayout frameLayout, int layout) {
        View adLayout = activity.getLayoutInflater().inflate(layout, frameLayout, false);
        frameLayout.removeAllViews();
        frameLayout.addView(adLayout);
    }
}
