/*
 * Shows the item passed under "JokesListData" and asks ApiGetJokesDetail for its related items,
 * which come back through onGetJokesDetail into a two-column grid. A tap on a related item swaps
 * jokesItem and reruns initData and the fetch on the same screen. Share and download taps pass
 * through a short tap lock into downloadFile. It asks for storage where needed, then hands an
 * existing file to Utility.shareJokesImage or starts DownloaderJokes. initProgressDownload follows
 * the running task to move the progress ring and set the final icon. Favourite and download state
 * come from DatabaseHandler tables keyed by the item id.
 */
package com.fensavik.app.activity.jokes_detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.adapter.VideoDetailAdapter;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.jokes_detail.JokesDetailModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderJokes;
import com.fensavik.app.utility.OnProgressDownloadInterface;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * Detail screen for one meme, the counterpart of ActivityDpDetail on its layout: image, name, view
 * count, favourite and download state, related memes in a grid, and share and download actions
 * with a cancellable progress ring.
 */
public class ActivityJokesDetail extends BaseActivity implements OnGetJokesDetail, View.OnClickListener {
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * The adapter keeps this same list object, so it is only cleared and appended to, never
     * replaced.
     */
    ArrayList<JokesItem> relatedJokesList = new ArrayList<>();
    VideoDetailAdapter adapter;
    AdView adView;
    ImageView dpDetailIvFav;
    ImageView dpDetailIvDownload;
    TextViewCustom dpDetailTvName;
    TextViewCustom dpDetailTvViewcount;
    ImageView ivDpDetail;
    RecyclerView rcvList;
    LinearLayout loaderLayout;
    TextViewCustom txtMessage;
    Toolbar toolbar;
    CircularProgressBar progressBarDownload;
    FrameLayout layoutProgress;
    /**
     * Set from jokesItem in initData and sent as the item id of the detail request.
     */
    int itemId;
    /**
     * Read from the "CategoryId" extra, 0 when absent.
     */
    int categoryId;
    private DatabaseHandler db;
    /**
     * Tap lock for the share and download buttons, set in onClick and cleared by
     * startDownloadActionHandler.
     */
    private boolean isDownloadActionClicked = false;
    /**
     * The item on screen; replaced when a related item is tapped, and every handler reads it at
     * the time it runs.
     */
    private JokesItem jokesItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_detail);
        // Views must be bound before setLayoutManager, setActionBar and initData touch them.
        bindViews();
        setLayoutManager();
        setActionBar();
        // Read before initData, which calls finish when this extra is missing.
        jokesItem = (JokesItem) getIntent().getSerializableExtra("JokesListData");
        initData();
        // Runs after initData because the request uses the itemId and categoryId that initData
        // sets.
        getJokesDetail();
        Utility.LoadBannerAd(adView);

        Utility.loadInterstitialIfNeed(this);
    }

    void bindViews() {
        adView = findViewById(R.id.adView);
        dpDetailIvFav = findViewById(R.id.dp_detail_iv_fav);
        dpDetailIvDownload = findViewById(R.id.dp_detail_iv_download);
        dpDetailTvName = findViewById(R.id.dp_detail_tv_name);
        dpDetailTvViewcount = findViewById(R.id.dp_detail_tv_viewcount);
        ivDpDetail = findViewById(R.id.iv_dp_detail);
        rcvList = findViewById(R.id.related_data);
        loaderLayout = findViewById(R.id.loader_layout);
        txtMessage = findViewById(R.id.txtMessage);
        toolbar = findViewById(R.id.toolbar);
        progressBarDownload = findViewById(R.id.progressBarDownload);
        layoutProgress = findViewById(R.id.layoutProgress);
        // Every id here must exist in the layout; otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] clickable = {R.id.dp_detail_iv_whatsapp, R.id.dp_detail_iv_fav, R.id.dp_detail_iv_download,
                R.id.status_detail_iv_fb, R.id.dp_detail_iv_share, R.id.status_detail_iv_insta, R.id.imgCancelDownload};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Runs again when a related meme is tapped and after a cancelled download, so it rebuilds all
     * per-item state from jokesItem.
     */
    void initData() {
        db = new DatabaseHandler(this);
        if (jokesItem == null) {
            showToast("Something wrong happen !! please try again later !");
            finish();
            return;
        }
        // Read from the intent again on each call, so related items are fetched under the screen's
        // first category.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        itemId = jokesItem.getId();
        // Loading with the application context ties the image request to the app's lifecycle, not
        // this activity's.
        Glide.with(getApplicationContext()).load(jokesItem.getImage()).into(ivDpDetail);
        dpDetailTvName.setText("" + jokesItem.getName());
        if (StrConstants.show_view) {
            // A download counter of 120 gives 120 followed by the views string.
            dpDetailTvViewcount.setText(jokesItem.getDownloadCounter() + " " + getString(R.string.views));
        } else {
            dpDetailTvViewcount.setVisibility(View.GONE);
        }
        // Registered again on every call, so the callback calls initProgressDownload for whatever
        // jokesItem is at the time it fires.
        DownloaderJokes.setOnDownloadingStartListener(new DownloaderJokes.OnDownloadingStartListener() {
            @Override
            public void onDownloadStart(JokesItem item) {
                initProgressDownload();
            }
        });

        // The complete icon needs both the file on disk and a row in Favorite_Jokes_Download.
        File file = Utility.createJokesFile(jokesItem);
        if (file != null && file.exists() && db.checkIsFav(String.valueOf(itemId), "Favorite_Jokes_Download", "jokes_id")) {
            dpDetailIvDownload.setImageResource(R.mipmap.ic_download_complete);
        } else {
            dpDetailIvDownload.setImageResource(R.mipmap.ic_download);
        }

        if (db.checkIsFav(String.valueOf(itemId), "Favorite_Jokes", "jokes_id")) {
            dpDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
        } else {
            dpDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
        }
        // Picks up a download still running for this item, such as one started before the screen
        // was reopened.
        initProgressDownload();
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void setLayoutManager() {
        // Two columns.
        rcvList.setLayoutManager(new GridLayoutManager(this, 2));
        rcvList.setHasFixedSize(true);
        rcvList.setItemAnimator(animator);
    }

    void getJokesDetail() {
        // Only onGetJokesDetail hides the loader again.
        loaderLayout.setVisibility(View.VISIBLE);
        if (isInternetOn()) {
            // setListener stores the listener and ids and sends the request at once.
            ApiGetJokesDetail.getInstance().setListener(this, categoryId, itemId);
        } else {
            showNetworkAlert();
        }
    }

    void setAdapter() {
        if (adapter == null) {
            // The adapter is made once around relatedJokesList; later calls only tell it the data
            // changed.
            adapter = new VideoDetailAdapter(relatedJokesList, 11, this);
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty list, including after a failed request, shows the no-related message.
        if (relatedJokesList.size() <= 0) {
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Related Memes Found !!");
        } else {
            txtMessage.setVisibility(View.GONE);
        }

        // A tap shows that related meme in place and fetches its own related memes.
        adapter.setOnItemClickListener(new VideoDetailAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                // The order matters: initData first shows the new item, then the old related items
                // are cleared and shown as gone before the new fetch appends its own.
                jokesItem = relatedJokesList.get(position);
                initData();
                relatedJokesList.clear();
                adapter.notifyDataSetChanged();
                getJokesDetail();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it counts toward the back interstitial
            // and reopens MainActivity when needed.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetJokesDetail(JokesDetailModel jokesDetailModel) {
        loaderLayout.setVisibility(View.GONE);
        // A null model (error status or failure) leaves the related list empty.
        if (jokesDetailModel != null)
            relatedJokesList.addAll(jokesDetailModel.getData().getRelated());
        // Also reached with a null model, so the grid and the empty message are still set up.
        setAdapter();
    }

    /**
     * Each share or download button passes its action code to downloadFile: 0 saves only, 1
     * WhatsApp, 2 Instagram, 3 Facebook, 6 share.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dp_detail_iv_fav:
                // Toggles on what the database holds: a stored id is deleted and gets the blank
                // icon, any other is added and gets the filled one.
                if (db.checkIsFav(String.valueOf(jokesItem.getId()), "Favorite_Jokes", "jokes_id")) {
                    db.deleteFav(String.valueOf(jokesItem.getId()), "Favorite_Jokes", "jokes_id");
                    showToast("Removed From Favorite !!");
                    dpDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
                } else {
                    db.Add_To_Fav_Jokes(jokesItem);
                    dpDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
                    showToast("Added To Favorite !!");
                }
                break;
            case R.id.imgCancelDownload:
                // Acts only while this item's download runs; DownloaderJokes deletes the partial
                // file, and initData then resets the icons.
                if (DownloaderJokes.isDownloadRunning(String.valueOf(jokesItem.getId()))) {
                    DownloaderJokes.cancelTask(String.valueOf(jokesItem.getId()));
                    layoutProgress.setVisibility(View.GONE);
                    progressBarDownload.setProgress(0);
                    initData();
                }
                break;
            default:
                int id = view.getId();
                // A WhatsApp tap gives 1; the share button, matching none of the tests, gives 6.
                int action = id == R.id.dp_detail_iv_download ? 0 : id == R.id.dp_detail_iv_whatsapp ? 1
                        : id == R.id.status_detail_iv_insta ? 2 : id == R.id.status_detail_iv_fb ? 3 : 6;
                // isDownloadActionClicked ignores repeat taps until it clears, 500 ms later for a
                // plain download and 2000 ms for the others.
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(action);
                    startDownloadActionHandler(action == 0 ? 500 : 2000);
                }
                break;
        }
    }

    private void startDownloadActionHandler(int time) {
        // Posts to the looper of the calling thread; the lock clears after the delay even when
        // downloadFile returned early, such as for a permission request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDownloadActionClicked = false;
            }
        }, time);
    }

    private void downloadFile(int action) {
        // Storage is asked for with the action as the request code; a grant resumes that action.
        // From API 33 WRITE_EXTERNAL_STORAGE is not granted to apps, so it is not asked for there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Using the action as request code lets a grant resume it: a WhatsApp tap asks with
            // code 1 and a later grant calls downloadFile(1).
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
            return;
        }
        // When this check returns false for the action, nothing more happens.
        if (!Utility.checkIfAppInstallForAction(this, action))
            return;

        // Only one download per item id runs at a time; a repeat tap meanwhile gets a toast
        // instead.
        if (DownloaderJokes.isDownloadRunning(String.valueOf(jokesItem.getId()))) {
            showToast("Please wait until Memes download");
            return;
        }
        // An existing file is handed straight to the action; otherwise a download starts and the
        // progress ring is shown from 0.
        File file = Utility.createJokesFile(jokesItem);
        if (file != null && file.exists()) {
            Utility.shareJokesImage(this, action, jokesItem);
        } else {
            Utility.showAppRaterOnDownload(this);
            // The database handler goes to the download task.
            DownloaderJokes.startAction(jokesItem, action, db);
            layoutProgress.setVisibility(View.VISIBLE);
            progressBarDownload.setProgress(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state rather than grantResults; a denial does nothing, so
        // the action is dropped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile(requestCode);
        }
    }

    private void initProgressDownload() {
        // Attaches callbacks only when a task for this item id is running.
        if (DownloaderJokes.isDownloadRunning(String.valueOf(jokesItem.getId()))) {
            layoutProgress.setVisibility(View.VISIBLE);
            // Setting the callback here replaces any one a previous initData put on the same task.
            DownloaderJokes.getDownloadingTask(String.valueOf(jokesItem.getId())).setOnProgressDownloadInterface(new OnProgressDownloadInterface() {
                @Override
                public void onProgress(int progres) {
                    // After a cancel hides the ring, late progress values are ignored.
                    if (layoutProgress.getVisibility() == View.VISIBLE) {
                        progressBarDownload.setProgress(progres);
                    }
                }

                @Override
                public void onFinish() {
                    layoutProgress.setVisibility(View.GONE);
                    // The file is checked again because a finished task without a file on disk
                    // keeps the plain download icon.
                    File file = Utility.createJokesFile(jokesItem);
                    if (file != null && file.exists()) {
                        dpDetailIvDownload.setImageResource(R.mipmap.ic_download_complete);
                        // With the setting at 3 and the count at 1, the first two finished
                        // downloads raise the count to 3 and the third shows the interstitial and
                        // resets it to 1.
                        if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count) {
                            Utility.showInterstitialAdsJson(ActivityJokesDetail.this);
                            StrConstants.show_download_full_screen_ads_count = 1;
                        } else {
                            StrConstants.show_download_full_screen_ads_count++;
                        }
                    } else {
                        dpDetailIvDownload.setImageResource(R.mipmap.ic_download);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // As ActivityDpDetail: every Nth back shows the interstitial, and without a running
        // MainActivity back reopens it instead of leaving the app.
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(ActivityJokesDetail.this);
            StrConstants.show_back_full_screen_ads_count = 1;
            super.onBackPressed();
        } else {
            // With the setting at 3 and the count at 1, the first two backs raise the count and
            // leave as usual; the third shows the interstitial and resets the count.
            StrConstants.show_back_full_screen_ads_count++;
            if (MainActivity.isMainActivityRunning) {
                super.onBackPressed();
            } else {
                Intent mainactivity = new Intent(ActivityJokesDetail.this, MainActivity.class);
                // CLEAR_TOP removes any screens above an existing MainActivity in the task instead
                // of stacking another one on them.
                mainactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainactivity);
                // Finishing keeps this detail screen from staying under the MainActivity just
                // started.
                finish();
            }
        }
    }
}
