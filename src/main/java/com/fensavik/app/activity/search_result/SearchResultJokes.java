/*
 * Shows jokes that match a search string in a one-column list, and lets each row be liked, saved
 * or shared. The search string comes from saved state or the intent. Pages come from ApiGetJokes
 * and are appended to one list that the adapter also holds, and binding the last row asks for the
 * next page. Save and share go through downloadFile, which either shares a file already on disk or
 * starts a DownloaderJokes task. jokesItem, the last tapped joke, connects that task to
 * initProgressDownload, whose finish callback clears the tap guard and redraws the rows.
 */
package com.fensavik.app.activity.search_result;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.jokes_list.ApiGetJokes;
import com.fensavik.app.activity.jokes_list.OnGetJokes;
import com.fensavik.app.app.AppController;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.JokesListModel.JokesListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderJokes;
import com.fensavik.app.utility.OnProgressDownloadInterface;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class SearchResultJokes extends BaseActivity implements OnGetJokes {

    /**
     * Key for the search string, used both for the intent extra and for saved instance state.
     */
    public static final String EXTRA_SEARCH_STRING = "search_string";
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    /**
     * Created on the first result in setAdapter; later results only notify it.
     */
    JokesListAdapter adapter;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Joke whose save or share was tapped last; downloadFile and initProgressDownload read it, and
     * it stays null until the first tap.
     */
    private JokesItem jokesItem;


    /**
     * Shared with the adapter by reference, so addAll and clear here show in the list after a
     * notify call.
     */
    ArrayList<JokesItem> jokesItems = new ArrayList<>();
    private String searchString;
    /**
     * Page sent with each request; it starts at 1, Load raises it, and a new query resets it.
     */
    private int page = 1;
    /**
     * Type passed to every request; this class never changes it.
     */
    private String default_type = "latest";
    /**
     * Set from each result; once true, Load stops requesting pages.
     */
    private boolean isLastPage = false;
    private DatabaseHandler db;

    /**
     * Guard shared by every row's save and share buttons: one tap blocks them all until the 500 ms
     * timer or the tracked download's finish clears it.
     */
    private boolean isDownloadActionClicked = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the search string is saved; page and items are not, so a recreated activity starts
        // again from page 1.
        outState.putString(EXTRA_SEARCH_STRING, searchString);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        db = new DatabaseHandler(this);

        // Saved state wins over the intent, so a query submitted in the search view survives
        // recreation.
        if (savedInstanceState != null)
            searchString = savedInstanceState.getString(EXTRA_SEARCH_STRING);
        else
            searchString = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        setActionBar();
        setLayoutManager();

        // Each time a download starts, the finish listener is attached again for the current
        // jokesItem.
        DownloaderJokes.setOnDownloadingStartListener(new DownloaderJokes.OnDownloadingStartListener() {
            @Override
            public void onDownloadStart(JokesItem item) {
                initProgressDownload();
            }
        });
        // The first page is requested before the download hook and the banner are set up.
        getJokesList(default_type);
        initProgressDownload();
        bannerAdview();
    }

    private void bannerAdview() {
        // The banner is built in code and added to the container, which must be a LinearLayout for
        // this cast to work.
        View adContainer = findViewById(R.id.adView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad));
        ((LinearLayout) adContainer).addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar just above makes the toolbar the action bar, so this call has a bar
        // to act on.
        getSupportActionBar().setTitle("Search Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        // Span count 1 gives a single-column list.
        rcvList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Online, this shows the loader, hides the message and sends searchString and page, with the
     * result coming back through onGetJokesList; offline it only shows the alert.
     */
    void getJokesList(String type){
        if (isInternetOn()){
            loaderLayout.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.GONE);
            ApiGetJokes.getInstance().setListener(this,0,type,searchString,page,"");
        }else {
            showNetworkAlert();
        }
    }

    @Override
    public void onGetJokesList(JokesListModel result) {
        // Hiding the loader matters for paging: Load returns early while the loader is visible.
        if (loaderLayout != null) {
            if (loaderLayout.getVisibility() == View.VISIBLE)
                loaderLayout.setVisibility(View.GONE);
        }

        // A full page means more may follow. For example, 15 items leaves isLastPage false, while
        // 14 items, an empty list or a null result set it true.
        if (result != null && result.getData() != null) {
            if (result.getData().size() >0){
                if (result.getData().size() <15){
                    isLastPage = true;
                }else{
                    isLastPage = false;
                }
            }else {
                isLastPage = true;
            }
        }else {
            isLastPage = true;
        }
        // Results are appended, so page 2 follows page 1 in the same list.
        if (result != null && result.getData() != null)
            jokesItems.addAll(result.getData());
        // The first call builds the adapter; later calls only refresh it.
        setAdapter();
        // The empty message is shown only for page 1; an empty later page leaves the earlier rows
        // in place.
        if (page == 1) {
            if (jokesItems!=null && jokesItems.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Memes Found !!");
            } else if (jokesItems == null) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Memes Found !!");
            }
        }

    }

    /**
     * Creates the adapter once with the shared list and an inline Load that fetches the next page;
     * after that it only notifies the adapter.
     */
    void setAdapter() {
        if (adapter == null){
            adapter = new JokesListAdapter(jokesItems,this) {
                @Override
                public void Load() {
                    // A rebind while the next page still loads (the loader shows) asks for
                    // nothing; offline the page stays, as no request goes out.
                    if (loaderLayout.getVisibility() == View.VISIBLE)
                        return;
                    // Example: the first page returns 15 items, the last row binds, page becomes 2
                    // and the next request goes out.
                    if (!isLastPage){
                        if (isInternetOn())
                            page = page+1;
                        getJokesList(default_type);
                    }else {
                        // A short first page ends quietly; the toast appears only after more than
                        // one page has loaded.
                        if (page > 1){
                            showToast("No More Memes !!");
                        }
                    }

                }
            };
            rcvList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView;
        // The search view opens expanded, without focus and filled with the current query, so the
        // keyboard does not pop up.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query is refused with a toast and sends no request.
                if (query.equals("")) {
                    showToast("Please enter search text");
                } else {
                    // A new query resets the page and clears the shared list, refreshing the rows
                    // at once so old results vanish before the new first page arrives.
                    searchString = query;
                    page = 1;
                    jokesItems.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    getJokesList(default_type);
                }
                // Returning false also lets the SearchView run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    /**
     * Abstract adapter over the activity's list; the activity supplies Load, which fetches the
     * next page when the last row binds.
     */
    public abstract class JokesListAdapter extends RecyclerView.Adapter<JokesListAdapter.ViewHolder>{
        private Context context;
        private ArrayList<JokesItem> jokesItems;

        public JokesListAdapter(ArrayList<JokesItem> jokesItems, Context context) {
            this.context = context;
            this.jokesItems = jokesItems;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_joke_list_new,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
            // The row's loader stays visible until Glide reports success or failure for this
            // image.
            Load_Image(jokesItems.get(position).getImage(), viewHolder.imgThumbDp, viewHolder.loaderlayout);

            // The title row is hidden when the name is empty.
            if (!jokesItems.get(position).getName().equals("") && jokesItems.get(position).getName().length() > 0){
                viewHolder.txtDpTitle.setVisibility(View.VISIBLE);
                viewHolder.txtDpTitle.setText(jokesItems.get(position).getName());
            }else {
                viewHolder.txtDpTitle.setVisibility(View.GONE);
            }
            viewHolder.txtDownloadCount.setText(jokesItems.get(position).getDownloadCounter() + " "+ context.getString(R.string.views));

            // Binding the last position is the trigger for paging: Load decides whether another
            // page is fetched.
            if ((jokesItems.size() - 1) == position) {
                Log.d("tag","incoming...");
                Load();
            }
            //*********Like Button Handler**********************//
            final File file = Utility.createJokesFile(jokesItems.get(position));
            // The like button toggles the joke in the Favorite_Jokes table, keyed by its id: a
            // favorite is deleted and its heart turns grey, otherwise it is added and its heart
            // turns red.
            viewHolder.btnLike.setOnClickListener(new View.OnClickListener() {///like
                @Override
                public void onClick(View view) {
                    Log.d("tag", "position ::" + position);
                    Log.d("tag", "what : " + db.checkIsFav(String.valueOf(jokesItems.get(position).getId()), "Favorite_Jokes", "jokes_id"));
                    if (db.checkIsFav(String.valueOf(jokesItems.get(position).getId()), "Favorite_Jokes", "jokes_id")) {
                        viewHolder.imgFav.setImageResource(R.drawable.like_gray);
                        db.deleteFav(String.valueOf(jokesItems.get(position).getId()), "Favorite_Jokes", "jokes_id");
                    } else {
                        viewHolder.imgFav.setImageResource(R.drawable.ic_heart_red);
                        db.Add_To_Fav_Jokes(jokesItems.get(position));

                    }
                }
            });

            //*********Download Button Handler**********************//
            viewHolder.btnSave.setOnClickListener(new View.OnClickListener() {///Download
                @Override
                public void onClick(View view) {
                    if (!isDownloadActionClicked) {
                        isDownloadActionClicked = true;
                        // jokesItem must be set before downloadFile, which reads it and does not
                        // take the joke as an argument.
                        jokesItem = jokesItems.get(position);
                        // When no file exists yet, the downloading text replaces the icon straight
                        // away, before the download reports anything.
                        if (file == null || !file.exists()) {
                            viewHolder.imgDow.setVisibility(View.GONE);
                            viewHolder.txtDownloading.setVisibility(View.VISIBLE);
                        }
                        // The number given to downloadFile serves both as the action for the app
                        // check and as the permission request code; save passes 0.
                        downloadFile(0);
                        startDownloadActionHandler(500);
                    }
                }
            });

            //*********Share Button Handler**********************//
            viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isDownloadActionClicked) {
                        isDownloadActionClicked = true;
                        jokesItem = jokesItems.get(position);
                        if (file == null || !file.exists()) {
                            viewHolder.imgDow.setVisibility(View.GONE);
                            viewHolder.txtDownloading.setVisibility(View.VISIBLE);
                        }
                        // Share passes 6 through the same path as save.
                        downloadFile(6);
                        startDownloadActionHandler(500);
                    }
                }
            });

            // The heart is set from the database on every bind because holders are reused between
            // rows.
            if (db.checkIsFav(String.valueOf(jokesItems.get(position).getId()), "Favorite_Jokes", "jokes_id")) {
                viewHolder.imgFav.setImageResource(R.drawable.ic_heart_red);
            } else {
                viewHolder.imgFav.setImageResource(R.drawable.like_gray);
            }


            //*********Download state icon***************//

            if (file == null || !file.exists()) {
                // A recycled row may still show another joke's downloading text.
                boolean running = DownloaderJokes.isDownloadRunning(String.valueOf(jokesItems.get(position).getId()));
                viewHolder.imgDow.setVisibility(running ? View.GONE : View.VISIBLE);
                viewHolder.txtDownloading.setVisibility(running ? View.VISIBLE : View.GONE);
                // With no file on disk the icon is always grey; whether it or the downloading text
                // shows depends on a running task.
                viewHolder.imgDow.setImageResource(R.drawable.download_gray);
            } else {
                // A file on disk shows red only when the joke is in the Favorite_Jokes_Download
                // table; otherwise only the icon changes to grey and the visibilities stay as they
                // were.
                if (db.checkIsFav(String.valueOf(jokesItems.get(position).getId()), "Favorite_Jokes_Download", "jokes_id")) {
                    viewHolder.imgDow.setVisibility(View.VISIBLE);
                    viewHolder.txtDownloading.setVisibility(View.GONE);
                    viewHolder.imgDow.setImageResource(R.drawable.download_red);
                } else {
                    viewHolder.imgDow.setImageResource(R.drawable.download_gray);
                }
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so appends and clears in the activity change it.
            return jokesItems.size();
        }
        /**
         * Called from onBindViewHolder when the last row binds.
         */
        public abstract void Load();

        /**
         * Both listener methods return false, so Glide still handles the image or error itself
         * after the loader is hidden.
         */
        private void Load_Image(String url, ImageView imgView, final LinearLayout loaderlayout) {
            Glide.with(AppController.getInstance())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d("tag","CategoriesAdapter onLoadFailed");
                            loaderlayout.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("tag","CategoriesAdapter onResourceReady");
                            loaderlayout.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imgView);
        }

        /**
         * Its fields are filled by the generated binding class when ButterKnife.bind runs in the
         * constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.layoutItemClicked)
            LinearLayout layoutItemClicked;
            @BindView(R.id.imgThumbDp)
            ImageView imgThumbDp;
            @BindView(R.id.txtDpTitle)
            TextView txtDpTitle;
            @BindView(R.id.txtDownloadCount)
            TextView txtDownloadCount;
            @BindView(R.id.layoutDpThumbImgHolder)
            FrameLayout layoutDpThumbImgHolder;
            @BindView(R.id.loader_layout)
            LinearLayout loaderlayout;
            @BindView(R.id.imgFav)
            ImageView imgFav;
            @BindView(R.id.btnLike)
            LinearLayout btnLike;
            @BindView(R.id.imgDow)
            ImageView imgDow;
            @BindView(R.id.btnSave)
            LinearLayout btnSave;
            @BindView(R.id.btnShare)
            LinearLayout btnShare;
            @BindView(R.id.txtDownloading)
            TextView txtDownloading;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Below API 23 this returns true at once, and it also returns true when the permission is
     * already granted. Otherwise it shows a rationale dialog, a dialog leading to app settings, or
     * a direct request, and returns false. The answer then arrives in onRequestPermissionsResult
     * with actionRequest as the request code.
     */
    private boolean checkPermission(final Activity activity, final int actionRequest) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("Need Storage Permission");
                dialog.setMessage("This app needs storage permission.");
                dialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, actionRequest);
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else if (prefManager.getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("Need Storage Permission");
                dialog.setMessage("This app needs storage permission.");
                dialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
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
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, actionRequest);
            }

            // Each refusal path records that the permission was asked, which selects the settings
            // branch on later calls.
            prefManager.setPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            return false;
        } else
            return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is now held, the request code is passed back as the action, so the
        // tapped save or share resumes.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadFile(requestCode);
        }
    }

    // Re-enables save/share taps after the given delay
    private void startDownloadActionHandler(int delayMillis) {
        // Runs on the looper of the calling thread, which here is the click handler's.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("tag", " startDownloadActionHandler :: welcomw" + isDownloadActionClicked);
                isDownloadActionClicked = false;
            }
        }, delayMillis);
    }

    /**
     * The checks run in this order: permission (below API 33), app available for the action, no
     * download already running for this joke. An existing file is recorded as downloaded and
     * shared at once. Otherwise the rater is shown and a download starts.
     */
    private void downloadFile(int actionRequest) {
        // From API 33 WRITE_EXTERNAL_STORAGE is not granted to apps, so the check is skipped there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !checkPermission(this, actionRequest))
            return;

        if (!Utility.checkIfAppInstallForAction(this, actionRequest)) {
            return;
        }

        // Only one download per joke id may run at a time; further taps get a toast.
        if (DownloaderJokes.isDownloadRunning(String.valueOf(jokesItem.getId()))) {
            showToast("Please wait until video download");
            return;
        }
        File file = Utility.createJokesFile(jokesItem);
        if (file != null && file.exists()) {
            // The joke is recorded once in the download table, and the refresh turns its row icon
            // red.
            if (!db.checkIsFav(String.valueOf(jokesItem.getId()), "Favorite_Jokes_Download", "jokes_id")) {
                db.Add_To_Fav_Jokes_D(jokesItem);
                adapter.notifyDataSetChanged();
            }

            // A file already on disk is shared at once, with no new download.
            Utility.shareJokesImage(this, actionRequest, jokesItem);//****share original image****//
        } else {
            Utility.showAppRaterOnDownload(this);//**********App Rater showing**********//
            // The download gets the action code and the database handler from here; the start
            // listener set in onCreate then calls initProgressDownload.
            DownloaderJokes.startAction(jokesItem, actionRequest, db);
        }
    }

    /**
     * Attaches a listener to the running task for jokesItem's id, and only when such a task is in
     * the map. Progress is ignored. On finish the tap guard is cleared and every row is redrawn,
     * so the icons match the file and the database.
     */
    private void initProgressDownload() {
        if (jokesItem != null && DownloaderJokes.getDownloadingTasksMap() != null && DownloaderJokes.getDownloadingTasksMap().size() > 0) {
            if (DownloaderJokes.getDownloadingTasksMap().containsKey(String.valueOf(jokesItem.getId()))) {
                DownloaderJokes.getDownloadingTask(String.valueOf(jokesItem.getId())).setOnProgressDownloadInterface(new OnProgressDownloadInterface() {
                    @Override
                    public void onProgress(int percentage) {

                    }

                    @Override
                    public void onFinish() {
                        isDownloadActionClicked = false;
                        Log.d("tag", "finish called in list" + isDownloadActionClicked);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
