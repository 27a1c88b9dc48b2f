/*
 * Shows a paged list of statuses for one category passed in by intent, with a horizontal row of
 * language tags and latest/popular/random sort buttons. Changing the sort, changing the language
 * or pulling to refresh resets page to 1, empties dataItems and calls getStatusList, which asks
 * ApiGetStatus for one page. The reply comes back through onGetStausList, which appends to
 * dataItems and sets isLastPage. The list adapter's Load hook then asks for the next page while
 * isLastPage is false. The visible loader layout works as a busy flag that blocks tag and sort
 * clicks until the reply arrives, and favourite toggles from the adapter are written to the local
 * database.
 */
package com.fensavik.app.activity.status_list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.status_detail.ActivityStatusDetail;
import com.fensavik.app.adapter.StatusListAdapter;
import com.fensavik.app.adapter.TagsAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.model.status_list.StatusListlModel;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class ActivityStatusList extends BaseActivity implements OnGetStatus , StatusListAdapter.onFavoriteClick, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvListStatus)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtLatest)
    TextViewCustom txtLatest;
    @BindView(R.id.btnLatest)
    LinearLayout btnLatest;
    @BindView(R.id.txtPopular)
    TextViewCustom txtPopular;
    @BindView(R.id.btnPopular)
    LinearLayout btnPopular;
    @BindView(R.id.txtRandom)
    TextViewCustom txtRandom;
    @BindView(R.id.btnRandom)
    LinearLayout btnRandom;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    @BindView(R.id.trending_tags)
    RecyclerView trendingTags;

    int categoryId;
    String categoryName;

    /**
     * Passed to the list adapter when it is built. It is cleared and refilled in place, and
     * notifyDataSetChanged is called after each change so the adapter keeps up.
     */
    ArrayList<Statusitem> dataItems = new ArrayList<>();

    TagsAdapter tagsAdapter;
    StatusListAdapter adapter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    DefaultItemAnimator animator = new DefaultItemAnimator();
    ArrayList<Tagitems> tagitems = new ArrayList<>();

    /**
     * Language id sent with every request; it is the empty string while the selected tag's id is
     * 0.
     */
    private String default_lang = "";
    private DatabaseHandler db;
    /**
     * Sort type sent with every request; it starts as popular, which matches isPopular starting
     * true.
     */
    private String default_type = "popular";
    /**
     * Page number of the next request, counted from 1; a sort, language or refresh change resets
     * it to 1.
     */
    private int page = 1;
    /**
     * Set by onGetStausList when a page returns fewer than 15 items or none; while true, Load asks
     * for no more pages.
     */
    private boolean isLastPage = false;
    private boolean islatest = false;
    private boolean isPopular = true;
    private boolean isRandom = false;
    /**
     * Language of the last accepted tag click, used to ignore a repeat click on the same tag.
     */
    private String last_lang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);
        ButterKnife.bind(this);

        db = new DatabaseHandler(this);

        // Order matters: initData reads categoryId and categoryName from the intent before
        // setActionBar shows the name and getData sends the first request using categoryId.
        setLanguage();
        setLayoutManager();
        initData();
        setActionBar();
        getData();
        Utility.loadInterstitialIfNeed(getApplicationContext());
        bannerAdview();
    }

    /**
     * Picks the starting sort by comparing StrConstants.show_text_default_type case-insensitively
     * with the latest and random strings. Any other value keeps the popular default already held
     * by default_type and the three flags.
     */
    private void getData() {
        if (StrConstants.show_text_default_type.equalsIgnoreCase(getResources().getString(R.string.latest))) {
            islatest = true;
            isPopular = false;
            isRandom = false;
            default_type = getResources().getString(R.string.latest);
            getStatusList(getResources().getString(R.string.latest));
            txtLatest.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPopular.setTextColor(getResources().getColor(R.color.black));
            txtRandom.setTextColor(getResources().getColor(R.color.black));
        } else if (StrConstants.show_text_default_type.equalsIgnoreCase(getResources().getString(R.string.random))) {
            islatest = false;
            isPopular = false;
            isRandom = true;
            default_type = getResources().getString(R.string.random);
            getStatusList(getResources().getString(R.string.random));
            txtLatest.setTextColor(getResources().getColor(R.color.black));
            txtPopular.setTextColor(getResources().getColor(R.color.black));
            txtRandom.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            getStatusList(default_type);
            txtLatest.setTextColor(getResources().getColor(R.color.black));
            txtPopular.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtRandom.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Builds a banner AdView in code, places it in the adView container and starts loading a plain
     * ad request.
     */
    private void bannerAdview() {
        LinearLayout adContainer = findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);

        adView.setAdUnitId(getResources().getString(R.string.banner_ad));

        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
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

        // A missing CategoryId extra gives 0.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        // A grid with a single column lays the statuses out as a vertical list.
        rcvList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Rebuilds tagitems from the languages held by AppController, marks only the first one
     * selected and binds them to the horizontal tag row. setAdapterClick has to run after
     * tagsAdapter is created.
     */
    void setLanguage() {

        if (tagitems != null && tagitems.size() > 0) {
            tagitems.clear();
        }
        for (int i = 0; i < AppController.getInstance().getSLanguages().size(); i++) {
            // This local tagitems shadows the field, so the add below goes through this.tagitems.
            Tagitems tagitems = new Tagitems();
            tagitems.setSelected(i == 0);
            tagitems.setmTagId(AppController.getInstance().getSLanguages().get(i).getId());
            tagitems.setmTagName(AppController.getInstance().getSLanguages().get(i).getName());
            this.tagitems.add(tagitems);
        }
        Log.d("tag", "size :: " + tagitems.size());
        tagsAdapter = new TagsAdapter(tagitems, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        trendingTags.setLayoutManager(linearLayoutManager);
        trendingTags.setAdapter(tagsAdapter);
        setAdapterClick();
    }

    void setAdapterClick() {
        tagsAdapter.setOnItemClickListener(new TagsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {

                // Ignores the click while a request is loading, on the first tag while no language
                // is set, and on a tag whose id equals last_lang.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (default_lang.equals("") && position == 0) {
                    return;
                }

                if (last_lang.equals(String.valueOf(tagitems.get(position).getmTagId()))) {
                    return;
                }
                for (int i = 0; i < tagitems.size(); i++) {
                    if (i == position) {
                        tagitems.get(i).setSelected(true);
                    } else {
                        tagitems.get(i).setSelected(false);
                    }
                }
                tagsAdapter.refreshData(tagitems);

                // Id 0 maps to an empty language string. For example, tags with ids 0 and 3 send
                // "" and "3".
                if (tagitems.get(position).getmTagId() == 0) {
                    default_lang = "";
                } else {
                    default_lang = String.valueOf(tagitems.get(position).getmTagId());
                }
                // Starting again at page 1 with an empty list keeps pages in the old language from
                // mixing with pages in the new one.
                last_lang = default_lang;
                page = 1;

                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                getStatusList(default_type);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; the loader layout shows progress instead. Without
        // network nothing is reloaded.
        refreshLayout.setRefreshing(false);
        if (!Utility.isNetworkAvailable(this)) {
            refreshLayout.setRefreshing(false);
        } else {
            page = 1;
            dataItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getStatusList(default_type);
        }
    }

    /**
     * Asks for one page of the given type with the current categoryId, page and default_lang and
     * an empty search. Showing loaderLayout here marks a request in flight until onGetStausList
     * hides it. With no connection, only the network alert is shown.
     */
    void getStatusList(String type) {
        if (isInternetOn()) {
            txtMessage.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // The result arrives later in onGetStausList.
            ApiGetStatus.getInstance().setListener(ActivityStatusList.this, categoryId, type, "", page, default_lang);
        } else {
            showNetworkAlert();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows an interstitial on each show_back_full_screen_ads-th back press using a shared
        // counter. For example, with a threshold of 3 and the counter at 1, presses move it to 2
        // and then 3, and the third press shows the ad and resets the counter to 1.
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(ActivityStatusList.this);
            StrConstants.show_back_full_screen_ads_count = 1;
            finish();
        } else {
            StrConstants.show_back_full_screen_ads_count++;
            finish();
        }
    }

    @Override
    public void onGetStausList(StatusListlModel statusListlModel) {
        // Hiding the loader first lets sort and tag clicks through again.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);

        // A full page is taken to be 15 items. A reply of 15 leaves isLastPage false so Load can
        // fetch page+1, while 14 items or none end paging.
        if (statusListlModel.getData() != null && statusListlModel.getData().size() > 0) {
            if (statusListlModel.getData().size() < 15) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
        } else {
            isLastPage = true;
        }
        // Items are appended, so pages build up; callers clear dataItems themselves before
        // restarting at page 1.
        if (statusListlModel.getData() != null) {
            dataItems.addAll(statusListlModel.getData());
        }
        setAdapter();

        // The empty message is considered only for the first page, so a later empty page leaves
        // the items already shown in place.
        if (page == 1) {
            if (dataItems != null && dataItems.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Status Found !!");
            } else if (dataItems == null) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Status Found !!");
            }
        }

    }

    /**
     * Creates the adapter once, on the first reply, with Load overridden to fetch the next page;
     * later replies only notify it. The item click listener is set again on every call.
     */
    void setAdapter() {
        if (adapter == null) {
            adapter = new StatusListAdapter(dataItems, ActivityStatusList.this, db, ActivityStatusList.this) {
                @Override
                public void Load() {
                    // Load moves to the next page only while more are expected. The "No More
                    // Status" toast appears only after the first page.
                    if (!isLastPage) {
                        page = page + 1;
                        getStatusList(default_type);
                    } else {
                        if (page > 1)
                            showToast("No More Status !!");
                    }

                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new StatusListAdapter.OnItemClicked() {
            @Override
            public void onClick(int pos) {

                Intent intent = new Intent(ActivityStatusList.this, ActivityStatusDetail.class);
                // The clicked status id is passed under the CategoryId key, along with the whole
                // status item as StatusListData.
                intent.putExtra("CategoryId", dataItems.get(pos).getId());
                intent.putExtra("CategoryName", categoryName);
                intent.putExtra("StatusListData", dataItems.get(pos));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    /**
     * Every sort button takes the same steps: ignore the click while loading or when that sort is
     * already chosen, set the flags so only one is true, reset paging and the list, request the
     * first page, and show the chosen label in the primary colour.
     */
    @OnClick({R.id.btnLatest, R.id.btnPopular, R.id.btnRandom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLatest:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (islatest) {
                    return;
                }
                islatest = true;
                isPopular = false;
                isRandom = false;
                // Resets to page 1 and empties the list, and the adapter, before the request.
                page = 1;
                default_type = "latest";
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getStatusList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtPopular.setTextColor(getResources().getColor(R.color.black));
                txtRandom.setTextColor(getResources().getColor(R.color.black));

                break;
            case R.id.btnPopular:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (isPopular) {
                    return;
                }
                isPopular = true;
                islatest = false;
                isRandom = false;
                page = 1;
                default_type = "popular";
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getStatusList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.black));
                txtPopular.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtRandom.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.btnRandom:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (isRandom) {
                    return;
                }
                isRandom = true;
                islatest = false;
                isPopular = false;
                page = 1;
                default_type = "random";
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getStatusList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.black));
                txtPopular.setTextColor(getResources().getColor(R.color.black));
                txtRandom.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Maps the adapter's action string onto the database. REMOVE and REMOVE-D delete by status_id
     * from Favorite_Status and Favorite_Status_Download, ADD and ADD-D call the matching add
     * methods, and any other action does nothing.
     */
    @Override
    public void onFavClick(Statusitem statusItem, String action) {
        Log.d("tag", "action::" + action);
        if (action.equals("ADD")) {
            db.Add_To_Fav_Status(statusItem);
        } else if (action.equals("REMOVE")) {
            db.deleteFav(String.valueOf(statusItem.getId()), "Favorite_Status", "status_id");
        } else if (action.equals("ADD-D")) {
            db.Add_To_Fav_Status_D(statusItem);
        } else if (action.equals("REMOVE-D")) {
            db.deleteFav(String.valueOf(statusItem.getId()), "Favorite_Status_Download", "status_id");
        }
    }
}
