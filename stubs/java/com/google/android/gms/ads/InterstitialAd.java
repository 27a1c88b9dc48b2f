// Stand-in for Google Mobile Ads (not served by any registry here): a full-screen ad that is
// "loaded" at once and only logged when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("Ads", "interstitial shown");
        loaded = false;
    }
}
