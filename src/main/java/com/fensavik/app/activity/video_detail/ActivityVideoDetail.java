/*
 * Shows one video: it plays the video from a downloaded local file or its web URL, lists related
 * videos in a two-column grid, and offers favorite, download, share, report and privacy actions.
 * onCreate gets the ModelVideo from saved state or intent extras. initData then binds the player
 * and the buttons, and getVideoDetail asks for related videos, which come back through
 * onGetVideoDetail. Tapping a related item swaps modelVideo through set_model and runs that cycle
 * again. Every download and share button goes through downloadFile, and Downloader reports
 * progress back through initProgressDownload. Orientation depends on three parts: the fullscreen
 * button requests a rotation, an OrientationEventListener releases that lock, and
 * onConfigurationChanged resizes the header.
 */
package com.fensavik.app.activity.video_detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.activity.privacy.PrivacyPolicyAccept;
import com.fensavik.app.activity.video_list.ActivityVideoList;
import com.fensavik.app.adapter.VideoDetailAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.video_detail.DataItem;
import com.fensavik.app.model.video_detail.RelatedVideoModel;
import com.fensavik.app.model.video_detail.VideoDetailModel;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.Constant;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Downloader;
import com.fensavik.app.utility.OnProgressDownloadInterface;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;
import com.fensavik.app.webapi.ApiUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityVideoDetail extends BaseActivity implements OnGetVideoDetail {

    /**
     * Despite its value, this key carries the whole serialized ModelVideo. It is used both as the
     * intent extra read in onCreate and as the saved-state entry written in onSaveInstanceState.
     */
    public static final String EXTRA_MODEL_VIDEO = "video_id";
    /**
     * Created once by setAdapter over relatedVideoModels; later results only call
     * notifyDataSetChanged on it.
     */
    VideoDetailAdapter adapter;
    /**
     * Starts from the "CategoryId" extra and is later replaced by the tapped related item's id. It
     * is sent with itemId on every detail request.
     */
    int categoryId;
    String categoryName;
    /**
     * The local database uses two tables keyed by "video_id": "Favorite_Video" backs the heart
     * button, and "fav_video" is filled by setDownload once a downloaded file is found.
     */
    private DatabaseHandler db;
    /**
     * Holds the file that fileCheck last built from name.
     */
    File f;
    @BindView(R.id.video_detail_iv_fb)
    ImageView fbShare;
    private Dialog feedbackdialog;
    @BindView(R.id.imageViewThumbDetails)
    ImageView imageViewThumbDetails;
    @BindView(R.id.imgCancelDownload)
    ImageView imgCancelDownload;
    @BindView(R.id.imgPlayIco)
    ImageView imgPlayIco;
    @BindView(R.id.video_detail_iv_insta)
    ImageView instaShare;
    @BindView(R.id.video_detail_iv_download)
    ImageView iv_download;
    @BindView(R.id.layoutHeaderContainer)
    FrameLayout layoutHeader;
    @BindView(R.id.layoutOverFlowMenu)
    FrameLayout layoutOverFlow;
    @BindView(R.id.layoutProgress)
    FrameLayout layoutProgress;
    @BindView(R.id.layout_video_content)
    LinearLayout layout_video_content;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    NotificationCompat.Builder mBuilder;
    /**
     * The video on screen. set_model replaces it, and every later path, button and database call
     * reads the replacement.
     */
    private ModelVideo modelVideo;
    /**
     * A copy of the video name, used in the file paths of fileCheck and the share methods and in
     * notification titles.
     */
    String name;
    /**
     * Set by notificationProgressStart or notificationProgressComplete; notificationProgressCancel
     * needs one of them to have run first.
     */
    NotificationManager notificationManager;
    ViewGroup.LayoutParams params;
    int progress;
    @BindView(R.id.progressBarDownload)
    CircularProgressBar progressBarDownload;
    @BindView(R.id.related_data)
    RecyclerView rcvList;
    /**
     * The field default 0 equals SCREEN_ORIENTATION_LANDSCAPE, so the first portrait reading from
     * the orientation listener switches it to PORTRAIT.
     */
    private int savedOrientation;
    /**
     * Enabled in onCreate when the device can detect orientation, disabled in onDestroy.
     */
    private OrientationEventListener myOrientationEventListener;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_detail_tv_viewcount)
    TextView tv_count;
    @BindView(R.id.video_detail_tv_name)
    TextView tv_name;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    String urlVideo;
    @BindView(R.id.video_detail_iv_fav)
    ImageView videoDetailIvFav;
    @BindView(R.id.video_detail_iv_share)
    ImageView videoDetailIvShare;
    @BindView(R.id.video_detail_iv_whatsapp)
    ImageView videoDetailIvWhatsapp;
    /**
     * Not bound by ButterKnife. initData assigns it with findViewById, so onCreate must call
     * initData before attaching player listeners.
     */
    VideoView videoView;
    ArrayList<DataItem> dataItems = new ArrayList<>();
    /**
     * Shared with the adapter. onGetVideoDetail appends to it, and a related-item tap clears it
     * before the next request.
     */
    ArrayList<RelatedVideoModel> relatedVideoModels = new ArrayList<>();
    int flag = 0;
    /**
     * Read from the "ItemId" extra in initData and sent with categoryId to the detail request.
     */
    private int itemId = 0;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Debounce flag for the download and share buttons. A tap sets it, and
     * startDownloadActionHandler clears it after a delay, so repeat taps inside that window are
     * ignored.
     */
    private boolean isDownloadActionClicked = false;

    /**
     * Stores the current model, which may be a related video picked by the user, so a recreated
     * activity reopens that video rather than the one in the launch intent.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(EXTRA_MODEL_VIDEO, modelVideo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // In portrait, the action bar returns, fullscreen is cleared and the header gets a fixed
        // height from the screen width. In landscape, the bar is hidden and the header fills the
        // window.
        super.onConfigurationChanged(configuration);
        Log.d("myOri", configuration.orientation + "");
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutHeader.getLayoutParams();
            // The header keeps a 1.78:1 shape. For example, a width of 1080 px gives 1080 / 1.78 =
            // 606.7, and the cast truncates that to 606 px.
            params.height = (int) (((double) displayMetrics.widthPixels) / 1.78d);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutHeader.getLayoutParams();
            // The params object is changed in place; the next layout pass picks up the new size.
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        // Saved state wins over the intent, so after recreation the model stored by
        // onSaveInstanceState is used, not the original extra.
        if (bundle != null) {
            modelVideo = (ModelVideo) bundle.getSerializable(EXTRA_MODEL_VIDEO);
        } else {
            modelVideo = (ModelVideo) getIntent().getSerializableExtra(EXTRA_MODEL_VIDEO);
        }
        db = new DatabaseHandler(this);
        // The "VideoListData" extra that the lists pass is read when the two branches above gave
        // no model. initData returns early when it is null, so the player and the buttons are
        // then never bound.
        if (modelVideo == null) {
            modelVideo = (ModelVideo) getIntent().getSerializableExtra("VideoListData");
        }
        // The grid must be set up before getVideoDetail can deliver results. initData must run
        // before the listeners below because it assigns videoView.
        setLayoutManager();
        initData();
        setActionBar();
        getVideoDetail();
        initOverFlowMenu();
        // On a playback error the user is told and sent back through onBackPressed. In landscape
        // that only rotates the screen to portrait.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return false;
            }
        });
        // Releases the orientation lock set by the fullscreen button once the device has really
        // turned. SCREEN_ORIENTATION_USER lets later rotations follow the sensor again.
        myOrientationEventListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean isPortrait = isPortrait(orientation);
                // Trace: the device is upright and savedOrientation is PORTRAIT, and the
                // fullscreen tap requests LANDSCAPE. Later readings near 0 degrees change nothing.
                // When the device is turned to about 90 degrees, the first branch sets
                // savedOrientation to LANDSCAPE and unlocks. Turning back to upright runs the
                // second branch.
                if (!isPortrait && savedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    savedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isPortrait && savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };

        // On devices without an orientation sensor the listener stays disabled, so a rotation
        // requested by the fullscreen button stays locked.
        if (myOrientationEventListener.canDetectOrientation()) {
            myOrientationEventListener.enable();
        }

        // When playback ends, the player is swapped for the thumbnail and play icon. A tap on the
        // thumbnail replays the video through the handler set in itemclick.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                imageViewThumbDetails.setVisibility(View.VISIBLE);
                imgPlayIco.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }
        });
        // The player's fullscreen button forces the opposite orientation. That triggers
        // onConfigurationChanged, which then toggles fullscreen and resizes the header.
        videoView.getVideoControls().setOnScreenChangeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // Runs after the first layout so that getLocationOnScreen has a real position. It logs the
        // space from the content's top to the screen bottom in dp. For example, 1920 px height
        // minus a top of 700 px gives 1220 px before conversion.
        layout_video_content.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int[] location = new int[2];
                layout_video_content.getLocationOnScreen(location);
                Log.d("myDp", "" + Utility.convertPixelsToDp(displayMetrics.heightPixels - location[1], getApplicationContext()));
            }
        });


        Utility.loadInterstitialIfNeed(getApplicationContext());

        bannerAdview();
    }

    /**
     * Builds the banner in code and puts it into the LinearLayout with id adView. The ad unit id
     * comes from the banner_ad string resource.
     */
    private void bannerAdview() {
        final View adViewContainer = findViewById(R.id.adView);
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad));
        ((LinearLayout)adViewContainer).addView(adView);

        adView.loadAd(new AdRequest.Builder().build());




    }

    private void setHeaderImage() {
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle.
        Glide.with(AppController.getInstance()).load(modelVideo.getThumb()).into(imageViewThumbDetails);
    }

    /**
     * The sensor angle counts as portrait within 45 degrees of upright. For example, 30 or 340
     * gives true, and 90 or 270 gives false. ORIENTATION_UNKNOWN (-1, device lying flat) is below
     * 45 and also counts as portrait.
     */
    private boolean isPortrait(int orientation) {
        return orientation < 45 || orientation > 315;
    }

    protected void onDestroy() {
        // Releases the player's resources and stops sensor updates. Both objects are always
        // created in onCreate.
        videoView.release();
        myOrientationEventListener.disable();
        super.onDestroy();
    }

    /**
     * Playback is only paused here; nothing resumes it automatically when the activity returns.
     */
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    void setActionBar() {
        // The toolbar becomes the action bar with an empty title. The up arrow is routed to
        // onBackPressed in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds the current modelVideo to the screen: favorite icon, thumbnail, name, view count,
     * player source, download state and button handlers. set_model calls it again each time a
     * related video is chosen.
     */
    void initData() {
        loaderLayout.setVisibility(View.VISIBLE);
        // The extras are read on every call, including calls from set_model. Those calls reset
        // categoryId to the launch value until setAdapter's click handler overwrites it.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        itemId = getIntent().getIntExtra("ItemId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
        videoView = findViewById(R.id.video_view);
        // The player is shown instead of the thumbnail before any check, so even with no model the
        // view starts in playing mode.
        imageViewThumbDetails.setVisibility(View.GONE);
        imgPlayIco.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        if (modelVideo == null) {
            return;
        }
        // The heart icon reflects the "Favorite_Video" table, the same table that onFAvClicked
        // toggles.
        if (db.checkIsFav(String.valueOf(modelVideo.getId()), "Favorite_Video", "video_id")) {
            videoDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
        } else {
            videoDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
        }
        setHeaderImage();
        // A global switch in StrConstants decides whether the view counter is shown at all.
        if (StrConstants.show_view) {
            tv_count.setText(modelVideo.getViewCounter() + " views");
        } else {
            tv_count.setVisibility(View.GONE);
        }

        tv_name.setText(modelVideo.getName().toString());
        urlVideo = modelVideo.getVideo();
        name = modelVideo.getName();

        // If this video is already downloading, perhaps from an earlier visit, its progress ring
        // is shown again right away.
        if (Downloader.isDownloadRunning(String.valueOf(modelVideo.getId()))) {
            layoutProgress.setVisibility(View.VISIBLE);
        }

        File videoFileDownloaded = Utility.createFile(modelVideo);
        Uri parse;
        // The local file is used only when no download for this id is running and the file is
        // non-empty. This keeps the player off a partly written file.
        if (!Downloader.isDownloadRunning(String.valueOf(modelVideo.getId())) && videoFileDownloaded != null && videoFileDownloaded.exists() && videoFileDownloaded.length() > 0) { // file created and file exist
            parse = Uri.fromFile(videoFileDownloaded);
        } else {
            // Only the last path segment is form-encoded. For example, ".../videos/my clip.mp4"
            // becomes ".../videos/my+clip.mp4". The URL must contain a '/', because otherwise
            // substring(0, -1) throws.
            String fileName = modelVideo.getVideo().substring(modelVideo.getVideo().lastIndexOf('/') + 1);
            String towardFileName = modelVideo.getVideo().substring(0, modelVideo.getVideo().lastIndexOf("/"));
            String encodedVideoUrl;

            try {
                encodedVideoUrl = towardFileName + "/" + URLEncoder.encode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedVideoUrl = modelVideo.getVideo();
            }
            parse = Uri.parse(encodedVideoUrl);
            Log.d("myVideoPathDecoded", encodedVideoUrl);
        }
        // The video is fitted inside the view, keeping its aspect ratio.
        videoView.setVideoURI(parse);
        videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);
        // Playback starts as soon as the source is prepared, with no tap needed.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });

        // setDownload fixes the download icon, and itemclick attaches all button handlers to the
        // current model.
        setDownload();

        itemclick();
    }

    /**
     * Sets the download icon from whether the video's file exists. It also registers a Downloader
     * start listener so that a download begun from this screen gets its progress hooked up.
     */
    private void setDownload() {
        File createFile = Utility.createFile(modelVideo);
        if (createFile == null || !createFile.exists()) { // file not created or doesn't exist
            Log.d("tag", "on finish called 2 ");
            iv_download.setImageResource(R.mipmap.ic_download);
        } else { // file  created and exist
            Log.d("tag", "on finish called 1 ");
            // A file found on disk is recorded once in the "fav_video" table, keeping that table
            // in step with downloaded files.
            if (!db.checkIsFav(String.valueOf(modelVideo.getId()), "fav_video", "video_id"))
            {
                iv_download.setImageResource(R.mipmap.ic_download_complete);
                db.addToFav(modelVideo);
            } else {
                iv_download.setImageResource(R.mipmap.ic_download_complete);
            }
        }
        Downloader.setOnDownloadingStartListener(new Downloader.OnDownloadingStartListener() {
            @Override
            public void onDownloadStart(ModelVideo modelVideo) {
                // initProgressDownload looks up the running task by the current modelVideo id.
                initProgressDownload();
            }
        });
    }


    /**
     * Each share or download button passes an action code to downloadFile: 0 download, 1 the green
     * share icon, 2 and 3 the two social icons, 6 the system share sheet. The same code travels on
     * to Downloader, the Utility checks and the permission request code.
     */
    private void itemclick() {
        iv_download.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(this));
        iv_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plain download button is debounced for 500 ms; the share buttons use 2000
                // ms.
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(0);
                    startDownloadActionHandler(500);
                }
            }
        });

        videoDetailIvWhatsapp.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(this));
        videoDetailIvWhatsapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(1);
                    startDownloadActionHandler(2000);
                }
            }
        });
        fbShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(3);
                    startDownloadActionHandler(2000);
                }
            }
        });
        instaShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(2);
                    startDownloadActionHandler(2000);
                }
            }
        });
        videoDetailIvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(6);
                    startDownloadActionHandler(2000);
                }
            }
        });

        imgCancelDownload.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(this));
        imgCancelDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling stops the task, hides and zeroes the ring, and deletes the partial
                // file. setDownload then sees no file and shows the download icon again.
                if (Downloader.isDownloadRunning(String.valueOf(modelVideo.getId()))) {
                    Downloader.cancelTask(modelVideo.getId()+"");
                    layoutProgress.setVisibility(View.GONE);
                    progressBarDownload.setProgress(0f);
                    File file = Utility.createFile(modelVideo);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    setDownload();
                }
            }
        });

        // The thumbnail is visible only after playback has ended, so tapping it restarts the
        // video. The source is chosen again because a download may have finished since the first
        // load.
        imageViewThumbDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                // reset clears the previous source so that setVideoURI below starts from a fresh
                // state.
                videoView.reset();
                imageViewThumbDetails.setVisibility(View.GONE);
                imgPlayIco.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                File videoFileDownloaded = Utility.createFile(modelVideo);
                Uri parse;
                if (!Downloader.isDownloadRunning(String.valueOf(modelVideo.getId())) && videoFileDownloaded != null && videoFileDownloaded.exists() && videoFileDownloaded.length() > 0) { // downloaded file exists
                    parse = Uri.fromFile(videoFileDownloaded);
                } else {
                    String fileName = modelVideo.getVideo().substring(modelVideo.getVideo().lastIndexOf('/') + 1);
                    String towardFileName = modelVideo.getVideo().substring(0, modelVideo.getVideo().lastIndexOf("/"));
                    String encodedVideoUrl;
                    try {
                        encodedVideoUrl = towardFileName + "/" + URLEncoder.encode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        encodedVideoUrl = modelVideo.getVideo();
                    }
                    parse = Uri.parse(encodedVideoUrl);
                    Log.d("myVideoPathDecoded", encodedVideoUrl);
                }
                videoView.setVideoURI(parse);
                videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
                videoView.setMeasureBasedOnAspectRatioEnabled(true);
                videoView.setScaleType(ScaleType.FIT_CENTER);
                videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        videoView.start();
                    }
                });
            }
        });
    }

    @OnClick({R.id.video_detail_iv_fav})
    public void onFAvClicked() {
        // Toggles the video in the "Favorite_Video" table and updates the icon to match, with a
        // toast either way.
        if (db.checkIsFav(String.valueOf(modelVideo.getId()), "Favorite_Video", "video_id")) {
            db.deleteFav(String.valueOf(modelVideo.getId()), "Favorite_Video", "video_id");
            showToast("Removed From Favorite !!");
            videoDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
        } else {
            db.Add_To_Fav_Video(modelVideo);
            videoDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
            showToast("Added To Favorite !!");
        }
    }

    private void initOverFlowMenu() {
        // The popup is built once and reused on every tap of the overflow area, anchored to its
        // end edge.
        final PopupMenu popup = new PopupMenu(this, layoutOverFlow, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        layoutOverFlow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_report) {
                    initReportDialog();
                } else if (item.getItemId() == R.id.menuPrivacy) {
                    Intent in = new Intent(ActivityVideoDetail.this, PrivacyPolicyAccept.class);
                    in.putExtra("From", true);
                    startActivity(in);
                }
                // Returning false does not mark the menu click as consumed.
                return false;
            }
        });
    }

    /**
     * Builds a full-screen report form with one radio button per label from getConfig. A valid
     * submit closes the form and sends the report.
     */
    private void initReportDialog() {
        feedbackdialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // The back key cannot close the form; only the Cancel or Submit buttons can.
        feedbackdialog.setCancelable(false);
        feedbackdialog.setContentView(R.layout.dialog_report);
        final RadioGroup radioGroupReport = feedbackdialog.findViewById(R.id.radioGroupReport);
        final EditText edtMessageReport = feedbackdialog.findViewById(R.id.edtMessageReport);
        TextView btnSubmit = feedbackdialog.findViewById(R.id.btn_submit);
        TextView btnCancel = feedbackdialog.findViewById(R.id.btn_cancel);

        for (int i = 0; i < getConfig().size(); i++) {
            String reportType = getConfig().get(i);
            RadioButton rdbtn = new RadioButton(this);
            // Ids run 1 to 4, so they never equal -1, the value getCheckedRadioButtonId returns
            // when nothing is selected.
            rdbtn.setId(i + 1);
            rdbtn.setText(reportType);
            radioGroupReport.addView(rdbtn);
        }
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedId = radioGroupReport.getCheckedRadioButtonId();
                RadioButton radioButton = radioGroupReport.findViewById(checkedId);
                String message = edtMessageReport.getText().toString().trim();
                String video_id = String.valueOf(modelVideo.getId());

                // Checks run in order: a report type first, then a non-blank message. Each failure
                // keeps the form open.
                if (checkedId == -1) {
                    showToast("Please select any report type");
                } else if (message.equals("")) {
                    edtMessageReport.requestFocus();
                    edtMessageReport.setError("Required");
                } else {
                    feedbackdialog.cancel();
                    // Build details are appended to the message. For example, "Broken link" on a
                    // device reporting release "13" becomes "Broken link", three line breaks, then
                    // "(Ver : 33.0" and "OS : 13)".
                    String messageWithVersion = message + "\n\n\n(Ver : 33.0\nOS : " + Build.VERSION.RELEASE + ")";
                    submitReport(radioButton.getText().toString(), video_id, messageWithVersion);
                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                feedbackdialog.dismiss();
            }
        });
        Window window = feedbackdialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        feedbackdialog.show();
    }

    /**
     * Posts the report to the "addReport" endpoint with the API key. A network failure, a parse
     * error and a non-success status all give the same failure toast.
     */
    private void submitReport(String type, String videoId, String message) {
        showToast("Submitting reports");
        RequestParams requestParams = new RequestParams();
        requestParams.put("video_id", videoId);
        requestParams.put("type", type);
        requestParams.put("message", message);
        requestParams.put("key", ApiUtil.API_KEY);
        Utility.post("addReport", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                showToast("Failed to submit report");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.d("myRes", responseString);
                    // Success means only a JSON body whose "status" string equals "success".
                    if (new JSONObject(responseString).getString("status").equals("success")) {
                        showToast("Report submitted successfully");
                    } else {
                        showToast("Failed to submit report");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Failed to submit report");
                }
            }
        });
    }

    /**
     * A fresh list of the four fixed report labels is built on each call. The chosen label's text
     * is what goes out as "type".
     */
    private ArrayList<String> getConfig() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Adults");
        arrayList.add("CopyRight");
        arrayList.add("Sexual");
        arrayList.add("Other");
        return arrayList;
    }

    /**
     * The no-argument Handler posts to the looper of the calling thread, here the UI thread, so
     * the flag is cleared on the same thread that reads it.
     */
    private void startDownloadActionHandler(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDownloadActionClicked = false; // reset flag after the delay
            }
        }, delayMillis);
    }

    /**
     * Entry for every download and share button. It stops at the permission check, the per-action
     * app check or a running download. Otherwise it starts a download when no file exists, or
     * shares the existing file at once.
     */
    private void downloadFile(int actionDownload) {
        // From API 33 on the storage permission is not granted to apps, so the check is skipped.
        // Lower levels must pass checkPermission first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!checkPermission(this, actionDownload)) {
                return;
            }
        }

        // Utility decides per action code whether the needed app is present; a false result ends
        // the action here.
        if (!Utility.checkIfAppInstallForAction(ActivityVideoDetail.this, actionDownload)) {
            return;
        }
        // Only one download per video id is allowed; a second tap while it runs just shows a
        // toast.
        if (Downloader.isDownloadRunning(String.valueOf(modelVideo.getId()))) {
            showToast("Please wait until video download");
            return;
        }
        File file = Utility.createFile(modelVideo);
        if (file == null || !file.exists()) { // means new file
            Utility.showAppRaterOnDownload(ActivityVideoDetail.this);
            // The action code goes with the task, and db is passed in as well.
            Downloader.startAction(modelVideo, actionDownload, db);
            layoutProgress.setVisibility(View.VISIBLE);
            // The ring is reset to 0% so it does not show stale progress from an earlier cancelled
            // download.
            progressBarDownload.setProgress(0f); // reset to 0% when called again
        } else {
            // The file is already on disk, so the share runs immediately with no download.
            Utility.shareVideo(ActivityVideoDetail.this, actionDownload, modelVideo);
        }
    }

    /**
     * Returns true only when writing to storage is already allowed, or below API 23. Whenever the
     * permission is missing it returns false after showing a dialog or a request. The action code
     * is the request code, so onRequestPermissionsResult can replay it.
     */
    private boolean checkPermission(final Activity activity, final int actionDownload) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, actionDownload);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else if (prefManager.getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            //Go to app settings
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            showToast("Go to Permissions to Grant Storage");
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, actionDownload);
                }
                // The stored status becomes true after the first attempt. Trace: first ask has no
                // rationale and status false, so a plain request is made. After one denial the
                // rationale dialog appears. After "don't ask again" there is no rationale but the
                // status is true, so the settings dialog appears.
                prefManager.setPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

                return false;

            }
        }
        return true;
    }

    /**
     * The real permission state is checked rather than grantResults. When it is granted,
     * downloadFile runs again with requestCode, which is the original action code.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(ActivityVideoDetail.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile(requestCode);
        }
    }

    /**
     * Connects the running task for the current video id to the progress ring. It does nothing
     * when no task map exists, the map is empty or this video is not in it.
     */
    private void initProgressDownload() {
        if (Downloader.getDownloadingTasksMap() != null && Downloader.getDownloadingTasksMap().size() > 0) {
            if (Downloader.getDownloadingTasksMap().containsKey(String.valueOf(modelVideo.getId()))) {
                layoutProgress.setVisibility(View.VISIBLE);
                Downloader.getDownloadingTask(String.valueOf(modelVideo.getId())).setOnProgressDownloadInterface(new OnProgressDownloadInterface() {
                    @Override
                    public void onProgress(int percentage) {
                        // Updates are applied only while the ring is visible, so progress arriving
                        // after a cancel hid it is ignored.
                        if (layoutProgress.getVisibility() == View.VISIBLE) {
                            progressBarDownload.setProgress(percentage);
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.d("tag", "on finish called" + layoutProgress.getVisibility());
                        layoutProgress.setVisibility(View.GONE);
                        // setDownload runs again so the icon changes to downloaded and the file is
                        // recorded in "fav_video".
                        setDownload();
                        // An interstitial is shown once every N finished downloads. With N = 3 the
                        // count goes 1, then 2; at 3 the ad shows and the count resets to 1.
                        if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count) {
                            Utility.showInterstitialAdsJson(ActivityVideoDetail.this);
                            StrConstants.show_download_full_screen_ads_count = 1;
                        } else {
                            StrConstants.show_download_full_screen_ads_count += 1;
                        }
                    }
                });
            }
        }
    }

    void setLayoutManager() {
        // Two columns. Fixed size and drawing cache are set because the related list only changes
        // through notifyDataSetChanged.
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        rcvList.setLayoutManager(new GridLayoutManager(this, 2));
    }

    void getVideoDetail() {
        // With a connection, the loader is shown and this activity is passed as the
        // OnGetVideoDetail callback; onGetVideoDetail hides the loader again. Offline, only the
        // network alert is shown.
        if (isInternetOn()) {
            loaderLayout.setVisibility(View.VISIBLE);
            ApiGetVideosDetail.getInstance().setListener(this, categoryId, itemId);
        } else
            showNetworkAlert();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves exactly like the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait and the activity stays.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            // Same counting scheme as downloads, but with the back counters. When the ad is due
            // the activity just finishes, and the count resets to 1.
            if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
                Utility.showInterstitialAdsJson(ActivityVideoDetail.this);
                StrConstants.show_back_full_screen_ads_count = 1;
                finish();
            } else {
                // If the main screen is not running, for example when this screen was opened
                // alone, it is started with CLEAR_TOP before finishing, so back always ends on the
                // main screen.
                if (MainActivity.isMainActivityRunning) {
                    StrConstants.show_back_full_screen_ads_count += 1;
                    super.onBackPressed();
                } else {
                    StrConstants.show_back_full_screen_ads_count += 1;
                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        }
    }

    void setAdapter() {
        // The adapter is created once over the shared list; later results only refresh it.
        if (adapter == null) {
            adapter = new VideoDetailAdapter(relatedVideoModels, this);
            rcvList.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty related list shows a text message instead of the grid.
        if (relatedVideoModels.size() > 0) {
            txtMessage.setVisibility(View.GONE);
        } else {
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Related Video Found !!");
        }

        // The click listener is set again on each result and always reads the current
        // relatedVideoModels.
        adapter.setOnItemClickListener(new VideoDetailAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                // The next detail request is made with the tapped item's id as categoryId, set
                // after set_model, whose initData reads the "CategoryId" extra again.
                set_model(relatedVideoModels.get(position));
                categoryId = relatedVideoModels.get(position).getId();
                // The list is cleared before the next request, because onGetVideoDetail appends
                // instead of replacing.
                relatedVideoModels.clear();
                adapter.notifyDataSetChanged();
                getVideoDetail();
            }
        });
    }

    /**
     * Builds a new ModelVideo from a related item, field by field. It stops the current playback,
     * hides any download progress and rebinds the screen through initData.
     */
    private void set_model(RelatedVideoModel model) {
        modelVideo = null;
        modelVideo = new ModelVideo();
        modelVideo.setId((model.getId()));
        modelVideo.setFileSize((model.getFileSize()));
        modelVideo.setMp3FileSize((model.getMp3FileSize()));
        modelVideo.setMp3Url((model.getMp3Url()));
        modelVideo.setName((model.getName()));
        modelVideo.setThumb((model.getThumb()));
        modelVideo.setVideo((model.getVideo()));
        modelVideo.setViewCounter(model.getViewCounter());

        // The heart icon is updated right away; initData sets it again from the same table.
        if (db.checkIsFav(String.valueOf(modelVideo.getId()), "Favorite_Video", "video_id")) {
            videoDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
        } else {
            videoDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
        }
        name = modelVideo.getName();
        Log.d("tag", "hiiii 1 " + name);


        // The old video is paused and then reset so the next source starts cleanly.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        if (modelVideo == null) {
            return;
        }
        videoView.reset();
        layoutProgress.setVisibility(View.GONE);
        // The ring is hidden and zeroed; initData shows it again if the new video is already
        // downloading.
        progressBarDownload.setProgress(0f);
        initData();
    }

    /**
     * Callback for getVideoDetail. It hides the loader and appends the related videos from the
     * response.
     */
    public void onGetVideoDetail(VideoDetailModel videoDetailModel) {
        loaderLayout.setVisibility(View.GONE);
        relatedVideoModels.addAll(videoDetailModel.getData().getRelated());
        setAdapter();
    }

    public Boolean fileCheck() {
        // Builds the path from the external storage root, the app_name string, a fixed folder and
        // name + ".mp4". The result is kept in f, and the method returns whether that file exists.
        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "//Way2Status/");
        f = new File(direct, this.name + ".mp4");
        if (this.f.exists()) {
            return true;
        }
        return false;
    }

    public void shareVideoWhatsApp() {
        // Sends the file at the same fixed path directly to one messaging app's package. Any
        // exception, such as no activity for that package, is caught and only logged.
        try {
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "//Way2Status/" + name + ".mp4"));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void shareVideo() {
        // Sends the file at the fixed path through a system chooser titled with the app name.
        // NEW_DOCUMENT lets the target open as a separate recent-task entry.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "//Way2Status/" + name + ".mp4"));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "Share Video");
        share.putExtra(Intent.EXTRA_TITLE, "Titlee");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    public void notificationProgressStart() {
        // Builds a "downloading" notification with progress at 25 of 100, whose tap intent has no
        // target. The builder and the notification manager are kept in fields.
        Intent resultIntent = new Intent();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
        mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.noti_icon_small)
                .setContentTitle(name + " is Downloading.");
        mBuilder.setContentIntent(resultPendingIntent);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        mBuilder.setProgress(100, 25, false);
    }

    public void notificationProgressComplete() {
        // Posts notification id 1 saying the download is done; tapping it opens the video list.
        // The local mBuilder shadows the field of the same name.
        Intent resultIntent = new Intent(this, ActivityVideoList.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, resultIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.noti_icon_small)
                .setContentTitle("Download Complete")
                .setContentText(name + " Video is Downloaded.");
        mBuilder.setContentIntent(resultPendingIntent);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, mBuilder.build());
    }

    public void notificationProgressCancel() {
        // Removes notification id 1, the id used by notificationProgressComplete.
        notificationManager.cancel(1);

    }
}
