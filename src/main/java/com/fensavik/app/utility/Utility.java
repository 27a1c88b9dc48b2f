/*
 * Gathers static helpers for the screens. createAppFile derives a fixed path from an item's
 * prefix, id and URL, so the downloaders that write a file and the share methods that read it
 * always land on the same name. shareFile turns an action code into either a target package or a
 * chooser. A single interstitial ad is kept in a static field, so loadInterstitialIfNeed and
 * showInterstitialAdsJson rely on that shared state. post sends forms through one shared async
 * client.
 */
package com.fensavik.app.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fensavik.app.R;
import com.fensavik.app.app.AppController;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.video_list.ModelVideo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * Static helpers shared by the screens: network, ads, saved files, sharing and sizes.
 * Action codes: 0 save, 1 WhatsApp, 2 Instagram, 3 Facebook, 6 any app.
 */
public class Utility {

    /**
     * Shared by every post call.
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    /**
     * Shared by all screens. showInterstitialAdsJson shows this instance and then asks for the
     * next one.
     */
    private static InterstitialAd interstitialAd;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and also when one exists but is
        // not connected.
        return info != null && info.isConnected();
    }

    /*Prepares an interstitial unless one is already loaded*/
    public static void loadInterstitialIfNeed(Context context) {
        // Any ad that has not finished loading is replaced by a fresh request, including one that
        // is still loading.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /*Shows the prepared interstitial, then prepares the next one*/
    public static void showInterstitialAdsJson(Context context) {
        // Does nothing visible when no ad is ready, but still prepares one for the next call.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialIfNeed(context);
    }

    public static void LoadBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showAppRaterOnDownload(Activity activity) {
        // No store to rate in: the prompt is only logged.
        Log.d("AppRater", "rating prompt on download");
    }

    /**
     * Codes 0 and 6, like any other code not listed, give null. That means no fixed target app.
     */
    private static String getPackageForAction(int action) {
        switch (action) {
            case 1:
                return "com.whatsapp";
            case 2:
                return "com.instagram.android";
            case 3:
                return "com.facebook.katana";
            default:
                return null;
        }
    }

    /*False, with a toast, when the app the action sends to is not installed*/
    public static boolean checkIfAppInstallForAction(Activity activity, int action) {
        String packageName = getPackageForAction(action);
        if (packageName == null) {
            // A null package, as for 0 or 6, always passes, because those actions need no
            // particular app.
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The same not-installed message is shown for each of the three target apps.
            Toast.makeText(activity, activity.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The saved file of an item in the app's folder on external storage, named from the prefix,
     * the id and the last part of its URL. Only the folder is created; callers read exists() as
     * "downloaded".
     */
    private static File createAppFile(String prefix, int id, String url) {
        // With no URL there is no file. createDPFile then returns null and
        // DownloaderImage.startAction starts nothing.
        if (url == null) {
            return null;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), AppController.getInstance().getString(R.string.app_name));
        // Only the folder is made here, and mkdirs does nothing when it already exists.
        folder.mkdirs();
        // Example: prefix "dp_", id 7 and URL ".../media/dp/d1.png" give "dp_7_d1.png". A URL with
        // no '/' keeps its whole text, since lastIndexOf returns -1.
        return new File(folder, prefix + id + "_" + url.substring(url.lastIndexOf('/') + 1));
    }

    public static File createFile(ModelVideo modelVideo) {
        return createAppFile("video_", modelVideo.getId(), modelVideo.getVideo());
    }

    /**
     * Called both by DownloaderImage to write and by shareImage to read, which keeps the two names
     * the same.
     */
    public static File createDPFile(DpItem dpItem) {
        return createAppFile("dp_", dpItem.getId(), dpItem.getImage());
    }

    public static File createJokesFile(JokesItem jokesItem) {
        return createAppFile("meme_", jokesItem.getId(), jokesItem.getImage());
    }

    /**
     * Lets the gallery list the new file without waiting for a full rescan.
     */
    public static void scanMediaFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /*Sends the saved file to the app of the action, or through a chooser for 6; from a non-Activity context in a new task*/
    private static void shareFile(Context context, int action, File file, String type) {
        // Action 0 only saves, and a file that is absent means there is nothing to send.
        if (action == 0 || file == null || !file.exists()) {
            return;
        }
        // The authority must match the FileProvider declared for this package. Otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.download_more_from_link));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String packageName = getPackageForAction(action);
        // A null package leaves the send open to any app. The next line then wraps it in a
        // chooser.
        share.setPackage(packageName);
        Intent start = packageName != null ? share : Intent.createChooser(share, context.getString(R.string.app_name));
        if (!(context instanceof Activity)) {
            // Starting an activity from the application context, as DownloaderImage does, requires
            // a new task.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(start);
        } catch (ActivityNotFoundException e) {
            // Reached when the target app is missing or nothing can take the send.
            Toast.makeText(context, context.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareVideo(Context context, int action, ModelVideo modelVideo) {
        shareFile(context, action, createFile(modelVideo), "video/*");
    }

    public static void shareImage(Context context, int action, DpItem dpItem) {
        shareFile(context, action, createDPFile(dpItem), "image/*");
    }

    public static void shareJokesImage(Context context, int action, JokesItem jokesItem) {
        shareFile(context, action, createJokesFile(jokesItem), "image/*");
    }

    public static int convertDpToPixel(float dp, Context context) {
        // The result is truncated. For example, 10 dp at density 2.75 is 27.5, which becomes 27
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    private static int getThemeResource(Context context, int attr) {
        TypedValue outValue = new TypedValue();
        // Passing true follows references, so the result is a drawable resource id.
        context.getTheme().resolveAttribute(attr, outValue, true);
        return outValue.resourceId;
    }

    public static int getClickableBG(Context context) {
        return getThemeResource(context, android.R.attr.selectableItemBackground);
    }

    public static int getClickableBGBorderLessIfGreaterThen21(Context context) {
        // selectableItemBackgroundBorderless exists only from API 21, so older devices get the
        // bordered background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getThemeResource(context, android.R.attr.selectableItemBackgroundBorderless);
        }
        return getClickableBG(context);
    }

    /*The first three words of the title, e.g. "Good morning to all" gives "Good morning to"*/
    public static String getThreeWordTitle(String title) {
        // Splitting on runs of whitespace after trimming keeps repeated spaces from making empty
        // words. An empty title gives "", and a null title throws.
        String[] words = title.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length && i < 3; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(words[i]);
        }
        return builder.toString();
    }

    /*POSTs the form to api/NAME on the content server*/
    public static void post(String name, RequestParams params, AsyncHttpResponseHandler handler) {
        // server_url must end with '/', because "api/" is added directly after it.
        CLIENT.post(AppController.getInstance().getString(R.string.server_url) + "api/" + name, params, handler);
    }
}
