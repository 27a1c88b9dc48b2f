package com.fensavik.app.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Constant {
    public static int ADS_COUNTER_THRESHOLD = 3;
    public static int ADSCOUNTER;

    public static String fb_banner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fb_interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    /**
     * True when WRITE_EXTERNAL_STORAGE is already granted, or from API 33 on, where it is no longer
     * granted to apps. Otherwise, on API 23 to 32, this requests it with request code 1 and returns
     * false. The context must be an Activity.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }
}
