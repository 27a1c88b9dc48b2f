/*
 * Lists one category's videos page by page from ApiGetVideos, whose replies arrive in
 * onGetVideoList and are appended to dataItems, the list the adapter is built on. Three sort
 * buttons and a horizontal row of language tags taken from AppController pick default_type and
 * default_lang. Each change, and each pull to refresh, resets page to 1, empties dataItems and
 * asks again. The adapter's Load callback requests the next page while isLastPage is false. Sort
 * and tag taps are ignored while loaderLayout is visible. Favorites go to DatabaseHandler's
 * Favorite_Video table.
 */
package com.fensavik.app.activity.video_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.adapter.TagsAdapter;
import com.fensavik.app.adapter.VideoListAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.model.video_list.VideoListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

/**
 * Videos of one category as a paged list, ordered as latest, popular or random and filtered by a
 * language tag. Each response is appended to dataItems.
 */
public class ActivityVideoList extends BaseActivity implements OnGetVideo, VideoListAdapter.onFavoriteClick, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.btnLatest)
    LinearLayout btnLatest;
    @BindView(R.id.btnPopular)
    LinearLayout btnPopular;
    @BindView(R.id.btnRandom)
    LinearLayout btnRandom;
    @BindView(R.id.tab_list)
    LinearLayout tabList;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.txtLatest)
    TextViewCustom txtLatest;
    @BindView(R.id.txtPopular)
    TextViewCustom txtPopular;
    @BindView(R.id.txtRandom)
    TextViewCustom txtRandom;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    @BindView(R.id.trending_tags)
    RecyclerView trendingTags;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.viewLatest)
    View viewLatest;
    @BindView(R.id.viewPopular)
    View viewPopular;

    /**
     * Read from the "CategoryId" extra, which gives 0 when the extra is absent, and sent with
     * every request.
     */
    int categoryId;
    String categoryName;

    ArrayList<ModelVideo> dataItems = new ArrayList<>();

    TagsAdapter tagsAdapter;
    VideoListAdapter adapter;

    DefaultItemAnimator animator = new DefaultItemAnimator();
    ArrayList<Tagitems> tagitems = new ArrayList<>();

    /**
     * The selected tag id as text; tag id 0 is stored as "" (no language filter).
     */
    private String default_lang = "";
    private DatabaseHandler db;
    /**
     * Starts as "popular", matching isPopular starting true. getData may replace it with the text
     * of R.string.latest or R.string.random, while the buttons set the literals "latest",
     * "popular" and "random".
     */
    private String default_type = "popular";
    /**
     * Starts at 1. Refresh and every sort or language change reset it to 1, and Load advances it.
     */
    private int page = 1;
    /**
     * Set when a response brings fewer than 15 items; it stops Load from asking for more pages.
     */
    private boolean isLastPage = false;
    /**
     * Exactly one of these three flags is true after getData or an accepted sort tap; they mirror
     * default_type so that tapping the active sort again can be ignored.
     */
    private boolean islatest = false;
    private boolean isPopular = true;
    private boolean isRandom = false;
    /**
     * Holds the filter sent by the last tag tap, compared against the tapped tag's id as text so
     * that a repeat tap is ignored.
     */
    private String last_lang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        db = new DatabaseHandler(this);

        // initData must run before setActionBar and getData, which read categoryName and
        // categoryId.
        setLanguage();
        setLayoutManager();
        initData();
        setActionBar();
        getData();
        Utility.loadInterstitialIfNeed(getApplicationContext());
    }

    private void getData() {
        // The first sort comes from StrConstants.show_video_default_type; any other value keeps
        // popular.
        if (StrConstants.show_video_default_type.equalsIgnoreCase(getResources().getString(R.string.latest))) {
            islatest = true;
            isPopular = false;
            isRandom = false;
            default_type = getResources().getString(R.string.latest);
            setSortColors(txtLatest);
        } else if (StrConstants.show_video_default_type.equalsIgnoreCase(getResources().getString(R.string.random))) {
            islatest = false;
            isPopular = false;
            isRandom = true;
            default_type = getResources().getString(R.string.random);
            setSortColors(txtRandom);
        } else {
            setSortColors(txtPopular);
        }
        // page is still 1 here, so this is the first page for the chosen sort and no language
        // filter.
        getVideoList(default_type);
    }

    /**
     * The active sort's text in colorPrimary, the others in black.
     */
    private void setSortColors(TextViewCustom active) {
        txtLatest.setTextColor(getResources().getColor(active == txtLatest ? R.color.colorPrimary : R.color.black));
        txtPopular.setTextColor(getResources().getColor(active == txtPopular ? R.color.colorPrimary : R.color.black));
        txtRandom.setTextColor(getResources().getColor(active == txtRandom ? R.color.colorPrimary : R.color.black));
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initData() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);

        // categoryName can be null if the extra is missing; it is used as the title and passed on
        // to the detail screen.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setItemAnimator(animator);
        // A GridLayoutManager with a span of 1 lays the items out in one column, like a vertical
        // list.
        rcvList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    void setLanguage() {
        tagitems.clear();
        // One tag per language from AppController; with no languages the row stays empty and no
        // filter can be chosen.
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems item = new Tagitems();
            // Only the first tag starts selected, matching default_lang starting as "".
            item.setSelected(i == 0);
            item.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            item.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagitems.add(item);
        }
        tagsAdapter = new TagsAdapter(tagitems, this);
        trendingTags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        trendingTags.setAdapter(tagsAdapter);
        setAdapterClick();
    }

    void setAdapterClick() {
        tagsAdapter.setOnItemClickListener(new TagsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Ignored while loading, so two responses are not appended to the same list.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Guards the first tag while no filter is set. The last_lang check below does not
                // catch this when the first tag's id is 0, because "0" differs from last_lang's
                // starting value.
                if (default_lang.equals("") && position == 0) {
                    return;
                }
                // Tapping the language that is already active does nothing.
                if (last_lang.equals(String.valueOf(tagitems.get(position).getmTagId()))) {
                    return;
                }
                for (int i = 0; i < tagitems.size(); i++) {
                    tagitems.get(i).setSelected(i == position);
                }
                tagsAdapter.refreshData(tagitems);

                // For example, a tag with id 7 sends "7", and a tag with id 0 sends no filter.
                if (tagitems.get(position).getmTagId() == 0) {
                    default_lang = "";
                } else {
                    default_lang = String.valueOf(tagitems.get(position).getmTagId());
                }
                last_lang = default_lang;

                // The page is reset and the list emptied before the request, so the reply for the
                // new language replaces the list rather than adding to it.
                page = 1;
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getVideoList(default_type);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; loaderLayout shows progress instead.
        refreshLayout.setRefreshing(false);
        // When offline, the swipe is dropped and the current items stay on screen.
        if (!Utility.isNetworkAvailable(this)) {
            return;
        }
        page = 1;
        dataItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getVideoList(default_type);
    }

    void getVideoList(String type) {
        // When offline, the loader is not shown and the list is left as it is.
        if (isInternetOn()) {
            txtMessage.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // The result arrives in onGetVideoList.
            ApiGetVideos.getInstance().setListener(this, categoryId, type, "", page, default_lang);
        } else {
            showNetworkAlert();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish() below runs after super.onBackPressed; both happen whether or not the ad is
        // shown.
        super.onBackPressed();
        // An interstitial on every Nth back press, then the count restarts at 1.
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(ActivityVideoList.this);
            StrConstants.show_back_full_screen_ads_count = 1;
        } else {
            StrConstants.show_back_full_screen_ads_count++;
        }
        finish();
    }

    @Override
    public void onGetVideoList(VideoListModel videoListModel) {
        // Hides the loader before the list changes, which lets sort and tag taps through again.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }

        // a page with fewer than 15 items is the last one
        if (videoListModel.getData() != null && videoListModel.getData().size() > 0) {
            // For example, 15 items leave isLastPage false, so another page may follow, while 9
            // items or a null or empty list set it true.
            isLastPage = videoListModel.getData().size() < 15;
        } else {
            isLastPage = true;
        }
        if (videoListModel.getData() != null) {
            // With null data nothing is added, but setAdapter still runs, so the adapter exists
            // even when the first page comes back empty.
            dataItems.addAll(videoListModel.getData());
        }
        setAdapter();

        // The empty message is shown only for the first page.
        if (page == 1 && dataItems.size() <= 0) {
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Video Found !!");
        }
    }

    void setAdapter() {
        // Built once around dataItems; later responses only notify it.
        if (adapter == null) {
            adapter = new VideoListAdapter(dataItems, ActivityVideoList.this, ActivityVideoList.this, db) {
                @Override
                public void Load() {
                    // For example, after a full first page this raises page to 2 and requests it
                    // with the same sort and language. At the end, the toast appears only when
                    // more than one page was loaded.
                    if (!isLastPage) {
                        page = page + 1;
                        getVideoList(default_type);
                    } else if (page > 1) {
                        showToast("No More Video !!");
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Reattached after every reply; each tap reads dataItems at tap time, so the position
        // refers to the current list.
        adapter.setOnItemClickListener(new VideoListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ActivityVideoList.this, ActivityVideoDetail.class);
                // The detail screen receives the video id under "CategoryId", plus the whole item.
                intent.putExtra("CategoryId", dataItems.get(position).getId());
                intent.putExtra("CategoryName", categoryName);
                // putExtra accepts the whole item only because ModelVideo is Serializable or
                // Parcelable.
                intent.putExtra("VideoListData", dataItems.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    @OnClick({R.id.btnLatest, R.id.btnPopular, R.id.btnRandom})
    public void onViewClicked(View view) {
        // Ignored while loading, and also when the tapped sort is already active.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnLatest:
                if (islatest) {
                    return;
                }
                default_type = "latest";
                setSortColors(txtLatest);
                break;
            case R.id.btnPopular:
                if (isPopular) {
                    return;
                }
                default_type = "popular";
                setSortColors(txtPopular);
                break;
            case R.id.btnRandom:
                if (isRandom) {
                    return;
                }
                default_type = "random";
                setSortColors(txtRandom);
                break;
            // Taps from any other view leave the sort, the flags and the list untouched.
            default:
                return;
        }
        // The flags are set only after the switch accepts the tap, so a repeat tap on the active
        // sort changes nothing.
        islatest = view.getId() == R.id.btnLatest;
        isPopular = view.getId() == R.id.btnPopular;
        isRandom = view.getId() == R.id.btnRandom;
        // A new sort starts over at page 1 with an empty list.
        page = 1;
        dataItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getVideoList(default_type);
    }

    @Override
    public void onFavClick(ModelVideo modelVideo, String action) {
        // Only "ADD" and "REMOVE" are handled; any other action string is ignored.
        if (action.equals("ADD")) {
            db.Add_To_Fav_Video(modelVideo);
        } else if (action.equals("REMOVE")) {
            db.deleteFav(String.valueOf(modelVideo.getId()), "Favorite_Video", "video_id");
        }
    }
}
