/*
 * Shows a paged list of memes for the category passed in the intent, filtered by a row of language
 * tags and a latest, popular or random sort. Each request passes the category, sort, page and
 * language to ApiGetJokes with this activity as the OnGetJokes listener. Results arrive in
 * onGetJokesList, which appends them to the list shared with the adapter and decides whether more
 * pages exist. A visible loader doubles as the busy flag: taps and paging are ignored until it
 * hides. Save and share taps go through downloadFile with an action code, passing the storage
 * permission check and DownloaderJokes. Finished downloads refresh the rows and step an
 * interstitial counter shared with other screens.
 */
package com.fensavik.app.activity.jokes_list;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.adapter.TagsAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.AdsUtility;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.JokesListModel.JokesListModel;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.utility.Constant;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderJokes;
import com.fensavik.app.utility.OnProgressDownloadInterface;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives pages as OnGetJokes and pull-to-refresh as OnRefreshListener.
 */
public class ActivityJokesList extends BaseActivity implements OnGetJokes, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvListJokes)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;


    /**
     * The backing list is shared by reference with the adapter, which is built on this same
     * object. Clearing or appending here changes what the list shows once the adapter is notified.
     */
    ArrayList<JokesItem> jokesItems;


    JokesListAdapter adapter;
    /**
     * Read from the CategoryId extra in initData; it is 0 when the extra is absent.
     */
    int categoryId;
    String categoryName;

    DefaultItemAnimator animator;


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;


    @BindView(R.id.trending_tags)
    RecyclerView trendingTags;
    TagsAdapter tagsAdapter;

    ArrayList<Tagitems> tagitems;

    @BindView(R.id.btnLatest)
    LinearLayout btnLatest;
    @BindView(R.id.btnPopular)
    LinearLayout btnPopular;
    @BindView(R.id.btnRandom)
    LinearLayout btnRandom;

    /**
     * Language id sent with each request, as a string. It is empty while the first tag is selected
     * at start, or after a tag with id 0 is chosen.
     */
    private String default_lang = "";
    /**
     * Sort sent with each request. getData may replace it with a string resource, and
     * onViewClicked sets one of the literals latest, popular or random.
     */
    private String default_type = "popular";

    private DatabaseHandler db;
    /**
     * Page number, starting at 1. A new filter, sort or refresh resets it to 1, and the adapter's
     * Load hook advances it.
     */
    private int page = 1;
    /**
     * Set by onGetJokesList when a page brings fewer than 15 items or none.
     */
    private boolean isLastPage = false;
    /**
     * The item whose save or share was tapped last. downloadFile, the permission result and
     * initProgressDownload all act on it, so a later tap replaces the target of any pending
     * permission result.
     */
    private JokesItem jokesItem;
    /**
     * Debounce flag. A save or share tap sets it; it is cleared 500 ms later by
     * startDownloadActionHandler, or when a download finishes.
     */
    private boolean isDownloadActionClicked = false;

    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;

    @BindView(R.id.txtLatest)
    TextViewCustom txtLatest;
    @BindView(R.id.txtPopular)
    TextViewCustom txtPopular;
    @BindView(R.id.txtRandom)
    TextViewCustom txtRandom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

            StrictMode.setVmPolicy(builder.build());

        }

        // setLanguage needs the bound views and tagitems, so it runs after bind and the list
        // setup. setActionBar must follow initData because it uses the categoryName read there.
        setContentView(R.layout.activity_jokes_list);
        ButterKnife.bind(this);
        jokesItems = new ArrayList<>();
        animator = new DefaultItemAnimator();
        tagitems = new ArrayList<>();
        db = new DatabaseHandler(this);
        setLanguage();
        setLayoutManager();
        initData();
        setActionBar();

        // Each time DownloaderJokes reports a started download, the finish listener is attached
        // again for the current jokesItem.
        DownloaderJokes.setOnDownloadingStartListener(new DownloaderJokes.OnDownloadingStartListener() {
            @Override
            public void onDownloadStart(JokesItem item) {
                initProgressDownload();
            }
        });

        // getData must come after initData so that the first request carries the intent's
        // categoryId.
        getData();

        initProgressDownload();


        Utility.loadInterstitialIfNeed(getApplicationContext());
        bannerAdview();


    }

    /**
     * Picks the opening sort from StrConstants.show_memes_default_type, compared
     * case-insensitively against the latest and random string resources; any other value keeps
     * popular. The three flags must agree with default_type, because onViewClicked ignores a tap
     * on the sort that is already flagged.
     */
    private void getData() {


        if(StrConstants.show_memes_default_type.equalsIgnoreCase(getResources().getString(R.string.latest))){
            isLatest=true;
            isPopular=false;
            isRandom=false;
            default_type = getResources().getString(R.string.latest);
            getJokesList(getResources().getString(R.string.latest));
            txtLatest.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPopular.setTextColor(getResources().getColor(R.color.black));
            txtRandom.setTextColor(getResources().getColor(R.color.black));

        }else if(StrConstants.show_memes_default_type.equalsIgnoreCase(getResources().getString(R.string.random))){
            isLatest=false;
            isPopular=false;
            isRandom=true;
            default_type = getResources().getString(R.string.random);
            getJokesList(getResources().getString(R.string.random));
            txtLatest.setTextColor(getResources().getColor(R.color.black));
            txtPopular.setTextColor(getResources().getColor(R.color.black));
            txtRandom.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            // default_type is still popular here, and isPopular is already true from its
            // initializer.
            getJokesList(default_type);
            txtLatest.setTextColor(getResources().getColor(R.color.black));
            txtPopular.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtRandom.setTextColor(getResources().getColor(R.color.black));
        }


    }

    /**
     * Creates a banner AdView in code and appends it to the adView container each time this runs;
     * onCreate calls it once.
     */
    private void bannerAdview() {
        LinearLayout adContainer = findViewById(R.id.adView);
        // Create an ad view.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        //Admob Ad Id
        adView.setAdUnitId(getResources().getString(R.string.banner_ad));
        //Adding adview to layout
        adContainer.addView(adView);
        // Request an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the ad
        adView.loadAd(adRequest);

    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar. The title is
        // null if the CategoryName extra was absent.
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initData() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);

        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    /**
     * A one-column grid, so rows stack as a vertical list. The fixed-size flag tells RecyclerView
     * that adapter changes do not resize the list view itself.
     */
    void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        rcvList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Rebuilds the tag row from AppController's language list and marks only index 0 selected.
     * default_lang stays empty, matching that selection.
     */
    void setLanguage() {
        if (tagitems != null && tagitems.size() > 0)
            tagitems.clear();

        for (int i = 0; i < AppController.getInstance().getJLanguages().size(); i++) {
            Tagitems item = new Tagitems();
            item.setSelected(i == 0);
            item.setmTagId(AppController.getInstance().getJLanguages().get(i).getId());
            item.setmTagName(AppController.getInstance().getJLanguages().get(i).getName());
            tagitems.add(item);
        }

        Log.d("tag", "size :: " + tagitems.size());

        tagsAdapter = new TagsAdapter(tagitems, this);
        LinearLayoutManager tagLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        trendingTags.setLayoutManager(tagLinearLayoutManager);
        trendingTags.setAdapter(tagsAdapter);
        setAdapterClick();

    }

    /**
     * Language applied by the last tag tap, used to ignore a repeat tap on the same tag.
     */
    private String last_lang = "";

    void setAdapterClick() {
        tagsAdapter.setOnItemClickListener(new TagsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int pos) {

                // A visible loader means a page request is pending. Tag taps are ignored until it
                // ends, so pages fetched under different filters do not mix.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;

                // While no language is set, a tap on the first tag changes nothing and is dropped.
                if (default_lang.equals("") && pos == 0) {
                    return;
                }

                if (last_lang.equals(String.valueOf(tagitems.get(pos).getmTagId())))
                    return;


                for (int i = 0; i < tagitems.size(); i++) {
                    if (i == pos) {
                        tagitems.get(i).setSelected(true);
                    } else {
                        tagitems.get(i).setSelected(false);
                    }
                }

                tagsAdapter.refreshData(tagitems);

                // With tag ids [0, 3, 7] and nothing chosen yet, a tap on index 2 sets
                // default_lang and last_lang to "7", and a second tap on it stops at the last_lang
                // check. A later tap on index 0 sets both back to empty.
                if (tagitems.get(pos).getmTagId() == 0) {
                    default_lang = "";
                } else {
                    default_lang = String.valueOf(tagitems.get(pos).getmTagId());
                }

                last_lang = default_lang;
                // The request restarts from page 1 with an empty list. The adapter is notified
                // before the request so that no stale rows stay on screen.
                page = 1;
                jokesItems.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getJokesList(default_type);


            }
        });
    }

    /**
     * Exactly one of these flags is true at a time. They start on popular to match default_type's
     * initial value.
     */
    private boolean isLatest=false;
    private boolean isPopular=true;
    private boolean isRandom=false;

    /**
     * A sort button is ignored while a page is loading or when its sort is already active.
     * Otherwise it switches the flags, restarts at page 1 with an empty list, sends the request
     * and highlights its own label.
     */
    @OnClick({R.id.btnLatest, R.id.btnPopular, R.id.btnRandom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLatest:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                if (isLatest)
                    return;
                isLatest=true;
                isPopular=false;
                isRandom=false;
                page = 1;
                default_type = "latest";
                jokesItems.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getJokesList(default_type);

                txtLatest.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtPopular.setTextColor(getResources().getColor(R.color.black));
                txtRandom.setTextColor(getResources().getColor(R.color.black));


                break;
            case R.id.btnPopular:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                if (isPopular)
                    return;
                isPopular=true;
                isLatest=false;
                isRandom=false;
                page = 1;
                default_type = "popular";
                jokesItems.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getJokesList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.black));
                txtPopular.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtRandom.setTextColor(getResources().getColor(R.color.black));

                break;
            case R.id.btnRandom:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                if (isRandom)
                    return;
                isRandom=true;
                isLatest=false;
                isPopular=false;
                page = 1;
                default_type = "random";
                jokesItems.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getJokesList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.black));
                txtPopular.setTextColor(getResources().getColor(R.color.black));
                txtRandom.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
        }
    }

    @Override
    public void onRefresh() {

        // The pull spinner is stopped at once; loaderLayout shows progress instead. When offline,
        // the current list and page stay untouched.
        refreshLayout.setRefreshing(false);
        if (!Utility.isNetworkAvailable(this)) {
            refreshLayout.setRefreshing(false);
            return;
        }

        page = 1;
        jokesItems.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        getJokesList(default_type);
    }

    /**
     * Shows the loader, which also acts as the busy flag for taps and Load, then hands category,
     * sort, page and language to ApiGetJokes. The fourth argument is an empty string at every call
     * in this class. When offline, only the network alert appears, and the page and list stay as
     * they were.
     */
    void getJokesList(String stype) {
        if (isInternetOn()) {
            loaderLayout.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.GONE);
            ApiGetJokes.getInstance().setListener(this, categoryId, stype, "", page, default_lang);
        } else {
            showNetworkAlert();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the branches decide on an interstitial.
        // show_back_full_screen_ads_count counts backs across screens: with
        // show_back_full_screen_ads at 3 and the count at 1, two backs raise it to 3, and the
        // third shows the ad and resets it to 1. When MainActivity.isMainActivityRunning is false,
        // Back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of only finishing.
        super.onBackPressed();
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(this);
            StrConstants.show_back_full_screen_ads_count = 1;
            finish();
        } else if (MainActivity.isMainActivityRunning) {
            StrConstants.show_back_full_screen_ads_count++;
            finish();
        } else {
            StrConstants.show_back_full_screen_ads_count++;
            Intent intent = new Intent(ActivityJokesList.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onGetJokesList(JokesListModel jokesListModel) {


        // Hiding the loader re-enables taps and paging.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }

        // A page of fewer than 15 items, an empty page or a null model marks the last page. For
        // example, 15 items keep paging and 14 stop it.
        if (jokesListModel != null && jokesListModel.getData() != null && jokesListModel.getData().size() > 0) {
            if (jokesListModel.getData().size() < 15) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
        } else {
            isLastPage = true;
        }


        // Results are appended, so page 2 follows page 1 in the same list.
        if (jokesListModel != null && jokesListModel.getData() != null)
            jokesItems.addAll(jokesListModel.getData());
        setAdapter();

        // The empty message appears only when the first page yields nothing. An empty later page
        // leaves the existing rows as they are.
        if (page == 1) {
            if (jokesItems != null && jokesItems.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Memes Found !!");
            } else if (jokesItems == null) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Memes Found !!");
            }
        }


    }

    /**
     * Builds the adapter once over jokesItems and supplies Load as its paging hook. Later results
     * only notify it.
     */
    void setAdapter() {

        if (adapter == null) {
            adapter = new JokesListAdapter(jokesItems, this) {
                @Override
                public void Load() {


                    // Called when the last row is bound, also again while its next page is
                    // still loading, which the visible loader shows. The page advances only
                    // while more pages exist and only when its request can go out.
                    if (loaderLayout.getVisibility() == View.VISIBLE)
                        return;
                    if (!isLastPage) {
                        if (isInternetOn())
                            page++;
                        getJokesList(default_type);
                    } else {
                        // At the end of the last page, the toast shows only if more than one page
                        // was loaded.
                        if (page > 1)
                            showToast("No More Memes !!");
                    }

                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Abstract so that the activity supplies Load. As an inner class it reads the activity's db,
     * jokesItem and debounce flag directly. Its own jokesItems field shadows the activity's, but
     * the constructor assigns it the same list object.
     */
    public abstract class JokesListAdapter extends RecyclerView.Adapter<JokesListAdapter.ViewHolder> {

        private Context context;
        private ArrayList<JokesItem> jokesItems = new ArrayList<>();

        public JokesListAdapter(ArrayList<JokesItem> JokesItems, Context context) {
            this.context = context;
            this.jokesItems = JokesItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_joke_list_new, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {

            // A native ad slot opens on every show_native_screen_ads-th row. With a value of 5,
            // positions 4, 9 and 14 match (pos % 5 == 4). Other rows hide the slot, because
            // holders are recycled.
            if (pos % StrConstants.show_native_screen_ads == StrConstants.show_native_screen_ads - 1) {

                // context is cast to Activity, so the adapter must be built with an Activity;
                // setAdapter passes the activity itself.
                AdsUtility.loadNativeAd((Activity) context, holder.natvieAd, R.layout.ad_unified_admob);
                holder.natvieAd.setVisibility(View.VISIBLE);


            } else {

                holder.natvieAd.setVisibility(View.GONE);

            }

            // Glide ties the load to the row's image view, so a recycled row's earlier request is
            // replaced.
            Load_Image(jokesItems.get(pos).getImage(), holder.imgThumbDp, holder.loaderlayout);


            // getName must be non-null. An empty name hides the title.
            if (!jokesItems.get(pos).getName().equals("") && jokesItems.get(pos).getName().length() > 0) {
                holder.txtDpTitle.setVisibility(View.VISIBLE);
                holder.txtDpTitle.setText(jokesItems.get(pos).getName());
            } else {
                holder.txtDpTitle.setVisibility(View.GONE);
            }
            holder.txtDownloadCount.setText(jokesItems.get(pos).getDownloadCounter() + " " + context.getString(R.string.views));


            // Binding the last position calls the paging hook. It may fire again as that row is
            // rebound, which Load guards against with the loader check.
            if (jokesItems.size() - 1 == pos) {
                Log.d("tag", "incoming...");
                Load();
            }

            // The file is captured by the save and share listeners below. It may be null, and each
            // use treats null as not downloaded.
            File file = Utility.createJokesFile(jokesItems.get(pos));

            // Toggles the item in the Favorite_Jokes table, keyed by jokes_id, and swaps the heart
            // image directly without rebinding the row.
            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("tag", "position ::" + pos);

                    Log.d("tag", "what : " + db.checkIsFav(String.valueOf(jokesItems.get(pos).getId()), "Favorite_Jokes", "jokes_id"));

                    if (db.checkIsFav(String.valueOf(jokesItems.get(pos).getId()), "Favorite_Jokes", "jokes_id")) {
                        holder.imgFav.setImageResource(R.drawable.like_gray);
                        db.deleteFav(String.valueOf(jokesItems.get(pos).getId()), "Favorite_Jokes", "jokes_id");
                    } else {
                        holder.imgFav.setImageResource(R.drawable.ic_heart_red);
                        db.Add_To_Fav_Jokes(jokesItems.get(pos));
                    }

                }
            });


            holder.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    jokesItem = jokesItems.get(pos);


                    if (!isDownloadActionClicked) {
                        isDownloadActionClicked = true;
                        // The action code (0 for save, 6 for share) doubles as the permission
                        // request code, so a granted request resumes the same action.
                        // The "downloading" label appears only when the file is not yet on
                        // disk; an existing file is handled by downloadFile without a
                        // download.
                        if (file == null || !file.exists()) {

                            holder.imgDow.setVisibility(View.GONE);
                            holder.txtDownloading.setVisibility(View.VISIBLE);

                        }
                        downloadFile(0);
                        startDownloadActionHandler(500);

                    }

                }
            });

            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!isDownloadActionClicked) {
                        isDownloadActionClicked = true;
                        // Unlike save, share records jokesItem only after the debounce check
                        // passes.
                        jokesItem = jokesItems.get(pos);
                        if (file == null || !file.exists()) {

                            holder.imgDow.setVisibility(View.GONE);
                            holder.txtDownloading.setVisibility(View.VISIBLE);

                        }
                        downloadFile(6);
                        startDownloadActionHandler(500);

                    }

                }
            });


            // The heart is recomputed on every bind, since a recycled holder keeps the previous
            // row's image.
            if (db.checkIsFav(String.valueOf(jokesItems.get(pos).getId()), "Favorite_Jokes", "jokes_id")) {
                holder.imgFav.setImageResource(R.drawable.ic_heart_red);
            } else {
                holder.imgFav.setImageResource(R.drawable.like_gray);
            }


            // An existing file that also has a Favorite_Jokes_Download record shows the red
            // download icon. An existing file without one gets the gray icon.
            if (file != null && file.exists()) {

                if (db.checkIsFav(String.valueOf(jokesItems.get(pos).getId()), "Favorite_Jokes_Download", "jokes_id")) {
                    holder.imgDow.setVisibility(View.VISIBLE);
                    holder.txtDownloading.setVisibility(View.GONE);
                    holder.imgDow.setImageResource(R.drawable.download_red);

                } else {
                    holder.imgDow.setImageResource(R.drawable.download_gray);
                }

            } else {
                // A recycled row may still show another meme's downloading label.
                boolean running = DownloaderJokes.isDownloadRunning(String.valueOf(jokesItems.get(pos).getId()));
                holder.imgDow.setVisibility(running ? View.GONE : View.VISIBLE);
                holder.txtDownloading.setVisibility(running ? View.VISIBLE : View.GONE);
                holder.imgDow.setImageResource(R.drawable.download_gray);
            }


        }

        @Override
        public int getItemCount() {
            return jokesItems.size();
        }

        /**
         * Hook called from onBindViewHolder when the last row binds.
         */
        public abstract void Load();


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

            @BindView(R.id.native_ad)
            FrameLayout natvieAd;


            ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the matching ViewBinding class.
                ButterKnife.bind(this, itemView);
            }


        }

        /**
         * Hides the row's loader whether the image arrives or fails. Returning false lets Glide go
         * on to set the drawable or error result on the view. Loading with the application context
         * means the request is not tied to this activity's lifecycle.
         */
        private void Load_Image(String str_thumb, ImageView imageView, final LinearLayout lodel) {
            Glide.with(AppController.getInstance()).load(str_thumb)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d("tag", "CategoriesAdapter onLoadFailed");
                            lodel.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("tag", "CategoriesAdapter onResourceReady");
                            lodel.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);

        }

    }

    // permission start
    private boolean checkPermission(final Activity activity, final int action) {


        // Below API 23, storage permission is granted at install, so the action proceeds.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int permissionCheck = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the permission, one of three paths runs and false is returned, so downloadFile
        // stops. The action resumes only through onRequestPermissionsResult.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {


            // When the platform asks for a rationale, a dialog explains first and requests the
            // permission on Grant.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle("Need Storage Permission");
                alertBuilder.setMessage("This app needs storage permission.");
                alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
                    }
                });
                alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else if (prefManager.getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle("Need Storage Permission");
                alertBuilder.setMessage("This app needs storage permission.");
                alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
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
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {

                // On a first request, the system dialog opens directly.
                ActivityCompat.requestPermissions(
                        activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
            }

            // The status is recorded on every denied path, before the user answers, so the next
            // denied check without a rationale takes the settings branch.
            prefManager.setPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            return false;

        } else if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Reads the current permission state rather than grantResults. On success, downloadFile
        // retries the pending action on jokesItem; a denial does nothing further.
        boolean granted = ActivityCompat.checkSelfPermission(ActivityJokesList.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            downloadFile(requestCode);
        }

    }

    private void startDownloadActionHandler(int timer) {
        // Clears the debounce flag after timer milliseconds on the calling thread's Looper, which
        // is the main thread for the click handlers. Save or share taps inside that window are
        // dropped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("tag", " startDownloadActionHandler :: welcomw" + isDownloadActionClicked);
                isDownloadActionClicked = false;
            }
        }, timer);
    }

    // file download

    private void downloadFile(int action) {


        // From API 33, WRITE_EXTERNAL_STORAGE is not granted to apps, so the check is skipped from
        // that level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!checkPermission(this, action)) {
                return;
            }
        }


        // Utility.checkIfAppInstallForAction decides whether the action may go on. On false,
        // nothing is downloaded or shared.
        if (!Utility.checkIfAppInstallForAction(this, action)) {
            return;
        }


        // Only one download per item id can run; a second start for the same id is refused.
        if (DownloaderJokes.isDownloadRunning(String.valueOf(jokesItem.getId()))) {
            showToast("Please wait until Memes download");
            return;
        }
        File file = Utility.createJokesFile(jokesItem);
        // A file already on disk skips the download. The download record is added once if missing,
        // the rows are refreshed to show the red icon, and the file goes straight to
        // Utility.shareJokesImage with the action code.
        if (file != null && file.exists()) {

            if (!db.checkIsFav(String.valueOf(jokesItem.getId()), "Favorite_Jokes_Download", "jokes_id")) {
                db.Add_To_Fav_Jokes_D(jokesItem);
                adapter.notifyDataSetChanged();
            }


            Utility.shareJokesImage(this, action, jokesItem);
            return;
        }


        Utility.showAppRaterOnDownload(this);


        // DownloaderJokes receives the item, the action and db. The start callback set in onCreate
        // then attaches the finish listener through initProgressDownload.
        DownloaderJokes.startAction(jokesItem, action, db);
    }


    /**
     * Attaches a finish listener to the running task for jokesItem, looked up by its id as a
     * string key. If jokesItem is null or has no running task, nothing is attached.
     */
    private void initProgressDownload() {
        if (jokesItem != null && DownloaderJokes.getDownloadingTasksMap() != null && DownloaderJokes.getDownloadingTasksMap().size() > 0
                && DownloaderJokes.getDownloadingTasksMap().containsKey(String.valueOf(jokesItem.getId()))) {


            DownloaderJokes.getDownloadingTask(String.valueOf(jokesItem.getId())).setOnProgressDownloadInterface(new OnProgressDownloadInterface() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish() {
                    // Finishing clears the debounce flag even if the 500 ms timer has not fired
                    // yet.
                    isDownloadActionClicked = false;
                    Log.d("tag", "finish called in list" + isDownloadActionClicked);
                    // This interstitial counter advances with each finished download. It resets
                    // to 1 when it reaches show_download_full_screen_ads.
                    File file = Utility.createJokesFile(jokesItem);
                    // A download that ends without a file on disk leaves the ad counter unchanged.
                    if (file != null && file.exists()) {
                        if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count) {
                            Utility.showInterstitialAdsJson(ActivityJokesList.this);
                            StrConstants.show_download_full_screen_ads_count = 1;
                        } else {
                            StrConstants.show_download_full_screen_ads_count++;
                        }
                    }
                    // Rebinding redraws the download icon and label for the finished row.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


}
