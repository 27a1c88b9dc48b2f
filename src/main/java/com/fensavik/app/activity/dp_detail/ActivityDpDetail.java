/*
 * Detail screen for one DP image item passed in the intent. It shows the image, name, view count,
 * favorite and download state, a grid of related items fetched through ApiGetDpDetail, and buttons
 * that save the image or share it to WhatsApp, Instagram, Facebook or a share sheet. Downloads run
 * in DownloaderImage, keyed by the item id as a string. initProgressDownload hooks this screen to
 * a running task so it can draw progress and the final icon. Tapping a related item swaps dpItem
 * in place and reruns initData and getDpDetail. Interstitial ads are paced by static counters in
 * StrConstants, both on download finish and on back press.
 */
package com.fensavik.app.activity.dp_detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.adapter.VideoDetailAdapter;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.dp_detail.DpDetailModel;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.utility.Constant;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderImage;
import com.fensavik.app.utility.OnProgressDownloadInterface;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class ActivityDpDetail extends BaseActivity implements OnGetDpDetail {
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Related items. onGetDpDetail appends to this list and a related-item tap clears it. The
     * adapter holds this same list, so notifyDataSetChanged shows each change.
     */
    ArrayList<DpItem> relatedDpModelsArrayList = new ArrayList<>();
    VideoDetailAdapter adapter;
    int pos = 0;
    /**
     * Views bound by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.dp_detail_iv_fav)
    ImageView dpDetailIvFav;
    @BindView(R.id.dp_detail_iv_share)
    ImageView dpDetailIvShare;
    @BindView(R.id.dp_detail_iv_whatsapp)
    ImageView dpDetailIvWhatsapp;
    @BindView(R.id.dp_detail_iv_download)
    ImageView dpDetailIvDownload;
    @BindView(R.id.dp_detail_tv_name)
    TextViewCustom dpDetailTvName;
    @BindView(R.id.dp_detail_tv_viewcount)
    TextViewCustom dpDetailTvViewcount;
    @BindView(R.id.iv_dp_detail)
    ImageView ivDpDetail;
    @BindView(R.id.related_data)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.Ad_Layout)
    LinearLayout AdLayout;
    @BindView(R.id.progressBarDownload)
    CircularProgressBar progressBarDownload;
    @BindView(R.id.imgCancelDownload)
    ImageView imgCancelDownload;
    @BindView(R.id.layoutProgress)
    FrameLayout layoutProgress;
    /**
     * itemId and categoryId are the keys sent to ApiGetDpDetail for the related list.
     */
    int itemId;
    int categoryId;
    String categoryName;
    private DatabaseHandler db;
    /**
     * Debounce flag. A tap sets it, and startDownloadActionHandler clears it 500 or 2000 ms later.
     * Share and download taps in between are ignored.
     */
    private boolean isDownloadActionClicked = false;
    /**
     * The item on screen. It starts as the intent extra and is replaced when a related item is
     * tapped.
     */
    private DpItem dpItem;
    /**
     * Name plus id plus ".jpg". For name "Rose" and id 12 this gives "Rose12.jpg".
     */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_dp_detail);
        // Binding must come first, because setLayoutManager and setActionBar use the bound views.
        ButterKnife.bind(this);
        setLayoutManager();
        setActionBar();
        //intent Data
        dpItem = (DpItem) getIntent().getSerializableExtra("DpListData");
        initData();
        getDpDetail();
        Utility.LoadBannerAd(adView);

        Utility.loadInterstitialIfNeed(this); //call for prepare ads
    }

    /**
     * Refreshes the header for the current dpItem: image, name, view count, download and favorite
     * icons. It also reattaches progress reporting. It is called from onCreate, after a
     * related-item tap and after a cancel.
     */
    void initData() {
        db = new DatabaseHandler(this);
        if (dpItem == null) {
            // The return keeps the lines below from dereferencing a null item.
            showToast("Something wrong happen !! please try again later !");
            finish();
            return;
        }
        // CategoryId falls back to 0 when the extra is absent.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
        itemId = dpItem.getId();
        Glide.with(getApplicationContext()).load(dpItem.getImage()).into(ivDpDetail);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        dpDetailTvName.setText("" + dpItem.getName());
        if (StrConstants.show_view) {
            dpDetailTvViewcount.setText(dpItem.getDownloadCounter() + " Views");
        } else {
            dpDetailTvViewcount.setVisibility(View.GONE);
        }
        fileName = dpItem.getName() + dpItem.getId() + ".jpg";
        // When DownloaderImage starts a download, this listener calls initProgressDownload so the
        // new task reports to this screen. The item argument is not used; the current dpItem
        // decides.
        DownloaderImage.setOnDownloadingStartListener(new DownloaderImage.OnDownloadingStartListener() {
            @Override
            public void onDownloadStart(DpItem item) {
                initProgressDownload();
            }
        });


        // The completed icon needs both the file on disk and a Favorite_DP_Download row for this
        // dp_id. A file without the row, or a row without the file, shows the plain icon.
        File file = Utility.createDPFile(dpItem);
        if (file != null && file.exists()) {
            Log.d("tag", "on finish called 1 ");
            if (db.checkIsFav(String.valueOf(dpItem.getId()), "Favorite_DP_Download", "dp_id")) {
                dpDetailIvDownload.setImageResource(R.mipmap.ic_download_complete);
            } else {
                dpDetailIvDownload.setImageResource(R.mipmap.ic_download);
            }
        } else {
            Log.d("tag", "on finish called 2 ");
            dpDetailIvDownload.setImageResource(R.mipmap.ic_download);
        }

        // The heart is filled when Favorite_DP has a row for this dp_id.
        if (db.checkIsFav(String.valueOf(dpItem.getId()), "Favorite_DP", "dp_id")) {
            dpDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
        } else {
            dpDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
        }
        // Reattaches to a download that is still running for this id, such as one started before
        // the screen was reopened.
        initProgressDownload();
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        // The title is empty. The Up arrow is enabled and handled in onOptionsItemSelected.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    void setLayoutManager() {
        // Two-column grid. setHasFixedSize tells the RecyclerView that item changes do not resize
        // the list itself.
        rcvList.setLayoutManager(new GridLayoutManager(this, 2));
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
    }

    /**
     * Shows the loader and, when online, asks ApiGetDpDetail for related items of categoryId and
     * itemId, with the result delivered to onGetDpDetail. When offline, only the network alert is
     * shown and the loader stays visible.
     */
    void getDpDetail() {
        loaderLayout.setVisibility(View.VISIBLE);
        if (isInternetOn()) {
            ApiGetDpDetail.getInstance().setListener(this, categoryId, itemId);
        } else {
            showNetworkAlert();
        }
    }

    void setAdapter() {
        // The adapter is created once over the shared list. Later calls only refresh it.
        if (adapter == null) {
            adapter = new VideoDetailAdapter(relatedDpModelsArrayList, this, 1);
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty result hides the loader and shows "No Related Dp Found !!". Otherwise the
        // message is hidden, since onGetDpDetail has already hidden the loader.
        if (relatedDpModelsArrayList.size() <= 0) {
            loaderLayout.setVisibility(View.GONE);
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Related Dp Found !!");
        } else {
            txtMessage.setVisibility(View.GONE);
        }


        // The listener is set again on every call. A tap makes the tapped item current, refreshes
        // the header through initData, clears and redraws the grid, then fetches new related
        // items. Clearing first matters because onGetDpDetail appends with addAll, so skipping it
        // would leave the old items ahead of the new ones.
        adapter.setOnItemClickListener(new VideoDetailAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Log.d("tag", "click :: layout :: ");
                pos = position;
                itemId = relatedDpModelsArrayList.get(position).getId();
                dpItem = relatedDpModelsArrayList.get(position);
                initData();
                relatedDpModelsArrayList.clear();
                adapter.notifyDataSetChanged();
                getDpDetail();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing Up through onBackPressed applies the same ad pacing and MainActivity
            // handling as the back key.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetDpDetail(DpDetailModel dpDetailModel) {
        loaderLayout.setVisibility(View.GONE);
        // Appends to the list. Only a related-item tap empties it first.
        relatedDpModelsArrayList.addAll(dpDetailModel.getData().getRelated());
        setAdapter();
    }

    /**
     * Each button passes an action code to downloadFile: 0 saves only, 1 WhatsApp, 2 Instagram, 3
     * Facebook, 6 share.
     */
    @OnClick({R.id.dp_detail_iv_whatsapp, R.id.dp_detail_iv_fav, R.id.dp_detail_iv_download,
            R.id.status_detail_iv_fb, R.id.dp_detail_iv_share, R.id.status_detail_iv_insta,R.id.imgCancelDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dp_detail_iv_whatsapp:
                // Only one tap per window gets through. The flag clears after 2000 ms for share
                // actions and after 500 ms for plain download.
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(1);
                    startDownloadActionHandler(2000);
                }
                break;
            case R.id.dp_detail_iv_fav:
                // Toggles the favorite: an existing Favorite_DP row is deleted and the heart
                // emptied, otherwise the item is added and the heart filled.
                if (db.checkIsFav(String.valueOf(dpItem.getId()), "Favorite_DP",
                        "dp_id")) {
                    db.deleteFav(String.valueOf(dpItem.getId()), "Favorite_DP",
                            "dp_id");
                    showToast("Removed From Favorite !!");
                    dpDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
                } else {
                    db.Add_To_Fav_Dp(dpItem);
                    dpDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
                    showToast("Added To Favorite !!");
                }
                break;
            case R.id.dp_detail_iv_download:

                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(0);
                    startDownloadActionHandler(500);
                }
                break;
            case R.id.status_detail_iv_fb:
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(3);
                    startDownloadActionHandler(2000);
                }
                break;
            case R.id.dp_detail_iv_share:
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(6);
                    startDownloadActionHandler(2000);
                }
                break;
            case R.id.status_detail_iv_insta:
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(2);
                    startDownloadActionHandler(2000);
                }
                break;
            case R.id.imgCancelDownload:
                // Acts only while a download for this id is running. Hiding the ring also makes
                // later onProgress calls from the task be ignored.
                if(DownloaderImage.isDownloadRunning(String.valueOf(dpItem.getId()))){
                    DownloaderImage.cancelTask(String.valueOf(dpItem.getId()));
                    layoutProgress.setVisibility(View.GONE);
                    progressBarDownload.setProgress(0);

                    // Removing the partly written file keeps downloadFile's exists check from
                    // treating it as a finished image. initData then resets the icons.
                    File file = Utility.createDPFile(dpItem);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    initData();
                }
                break;

        }
    }

    private void startDownloadActionHandler(int time) {
        // A Handler made without a looper uses the calling thread's looper, here the main thread,
        // so the flag is reset on the same thread that reads it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDownloadActionClicked = false;
            }
        }, time);
    }

    private void downloadFile(int action) {
        // From SDK 33 on the storage permission is not granted to apps, so the check is skipped.
        // Below it checkPermission may ask for it and return false, and the action resumes in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!checkPermission(this, action))
                return;
        }

        // The checks run in order (permission, then app for the action, then a running download),
        // and the first that fails ends the call without starting anything.
        if (!Utility.checkIfAppInstallForAction(this, action))
            return;

        // Only one download per item id runs at a time.
        if(DownloaderImage.isDownloadRunning(String.valueOf(dpItem.getId()))) {
            showToast("Please wait until Dp download");
            return;
        }
        File file = Utility.createDPFile(dpItem);
        // An existing file is used at once for the action with no download. Otherwise a download
        // starts, the ring shows at 0, and the start listener set in initData attaches progress
        // reporting.
        if (file != null && file.exists()) {
            Utility.shareImage(this, action, dpItem);
        } else {

            Utility.showAppRaterOnDownload(this);  //call for open app rater
            DownloaderImage.startAction(dpItem, action, db);

            layoutProgress.setVisibility(View.VISIBLE);
            progressBarDownload.setProgress(0);
        }
    }

    private void initProgressDownload() {
        // Does nothing unless the task map holds a task for this item id.
        if (DownloaderImage.getDownloadingTasksMap() != null && DownloaderImage.getDownloadingTasksMap().size() > 0 && DownloaderImage.getDownloadingTasksMap().containsKey(String.valueOf(dpItem.getId()))) {
            layoutProgress.setVisibility(View.VISIBLE);
            // The item this task downloads; the screen may show another one by the time it reports.
            final DpItem item = dpItem;
            DownloaderImage.getDownloadingTask(String.valueOf(dpItem.getId())).setOnProgressDownloadInterface(new OnProgressDownloadInterface() {

                @Override
                public void onProgress(int progres) {
                    // Progress is ignored while the ring is hidden, e.g. after a cancel, or shows
                    // another item.
                    if(item == dpItem && layoutProgress.getVisibility() == View.VISIBLE) {
                           progressBarDownload.setProgress(progres);
                    }
                }

                @Override
                public void onFinish() {
                    // A finish for an item the screen no longer shows is ignored.
                    if (item != dpItem) {
                        return;
                    }
                    Log.d("tag", "on finish called"+layoutProgress.getVisibility());
                    layoutProgress.setVisibility(View.GONE);
                    // The icon follows whether the file now exists on disk.
                    File file = Utility.createDPFile(dpItem);
                    if (file != null && file.exists()) {
                        Log.d("tag", "on finish called 1 ");
                        dpDetailIvDownload.setImageResource(R.mipmap.ic_download_complete);
                        // One interstitial per N finished downloads, N being
                        // show_download_full_screen_ads. With N = 3 and the count at 1, the
                        // counter goes 1 to 2, then 2 to 3, and on the third finish it matches,
                        // shows the ad and resets to 1.
                        if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count) {
                            Utility.showInterstitialAdsJson(ActivityDpDetail.this);
                            StrConstants.show_download_full_screen_ads_count = 1;
                        } else {
                            StrConstants.show_download_full_screen_ads_count++;
                        }
                    } else {
                        Log.d("tag", "on finish called 2 ");
                        dpDetailIvDownload.setImageResource(R.mipmap.ic_download);
                    }
                }
            });
        }
    }

    /**
     * Returns true below Android M or when the permission is already held. Otherwise it asks and
     * returns false; the action code doubles as the request code.
     */
    private boolean checkPermission(final Activity context, final int action) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after a permanent denial. The stored permission status tells these cases apart:
                // the rationale case explains and then asks, the stored-true case sends the user
                // to the app settings, and the first-time case asks directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setTitle("Need Storage Permission");
                    alertBuilder.setMessage("This app needs storage permission.");
                    alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
                        }
                    });
                    alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else if (prefManager.getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setTitle("Need Storage Permission");
                    alertBuilder.setMessage("This app needs storage permission.");
                    alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            showToast("Go to Permissions to Grant Storage");
                        }
                    });
                    alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
                }
                // Recorded on every path that reaches here, marking that the permission has been
                // asked for once.
                prefManager.setPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                // The caller stops here. The action resumes in onRequestPermissionsResult, because
                // the action code was used as the request code.
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
        // Checks the permission itself rather than grantResults. A grant after the WhatsApp
        // request (code 1) reruns downloadFile(1).
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // One interstitial per N back presses, N being show_back_full_screen_ads. On a match it
        // shows the ad, resets the counter to 1 and goes back normally.
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(ActivityDpDetail.this);
            StrConstants.show_back_full_screen_ads_count = 1;
            super.onBackPressed();
        } else {
            // Otherwise the counter grows. When MainActivity is not running, it is started with
            // CLEAR_TOP and this screen finishes, so back lands on the main screen.
            if (MainActivity.isMainActivityRunning) {
                super.onBackPressed();
                StrConstants.show_back_full_screen_ads_count++;
            } else {
                StrConstants.show_back_full_screen_ads_count++;
                Intent mainactivity = new Intent(ActivityDpDetail.this, MainActivity.class);
                mainactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainactivity);
                finish();
            }
        }
    }
}
