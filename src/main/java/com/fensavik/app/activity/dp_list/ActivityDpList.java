/*
 * Shows a paged two-column grid of DP items for one category, filtered by a row of language tags
 * and by one of three sort types. onCreate builds the tag row and the grid, reads the category
 * from the intent, then getData picks the starting sort type and calls getDpList. getDpList shows
 * the loader and asks ApiGetDp for the current page. The answer comes back in onGetDpList, which
 * appends the items and updates isLastPage, and the adapter's Load hook asks for the next page.
 * Changing the sort type or language, or refreshing, resets page to 1 and clears the items before
 * fetching again. While the loader is visible, those taps are ignored.
 */
package com.fensavik.app.activity.dp_list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.adapter.DpListAdapter;
import com.fensavik.app.adapter.TagsAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.dp_list.DpListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class ActivityDpList extends BaseActivity implements OnGetDp, DpListAdapter.onFavoriteClick, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvListDp)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;

    @BindView(R.id.Ad_Layout)
    LinearLayout AdLayout;

    @BindView(R.id.adView)
    AdView adView;


    DpListAdapter adapter;
    /**
     * Holds every item loaded so far, across all pages; each change is followed by
     * notifyDataSetChanged or setAdapter.
     */
    ArrayList<DpItem> dataItems = new ArrayList<>();
    DefaultItemAnimator animator = new DefaultItemAnimator();
    String categoryName;
    int categoryId;
    @BindView(R.id.trending_tags)
    RecyclerView trendingTags;
    ArrayList<Tagitems> tagitems = new ArrayList<>();
    TagsAdapter tagsAdapter;
    /**
     * An empty default_lang sends an empty language value; default_type is the sort type passed to
     * every request.
     */
    private String default_lang = "",default_type = "popular";
    /**
     * Pages start at 1, and page is reset to 1 whenever the sort type or language changes or the
     * list is refreshed.
     */
    private int page = 1;
    /**
     * Set from the size of the most recent page and read by the adapter's Load hook before it asks
     * for another page.
     */
    private boolean isLastPage = false;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.btnLatest)
    LinearLayout btnLatest;
    @BindView(R.id.btnPopular)
    LinearLayout btnPopular;
    @BindView(R.id.btnRandom)
    LinearLayout btnRandom;
    @BindView(R.id.txtLatest)
    TextViewCustom txtLatest;
    @BindView(R.id.txtRandom)
    TextViewCustom txtRandom;
    @BindView(R.id.txtPopular)
    TextViewCustom txtPopular;

    private DatabaseHandler db;
    /**
     * Mirrors default_type so that a tap on the button that is already active can be ignored;
     * exactly one flag is true at a time.
     */
    private boolean islatest = false,isPopular=true,isRandom=false;
    /**
     * The language of the last tag tap, compared against the next tap so that the same tag does
     * not reload the list.
     */
    private String last_lang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_list);
        ButterKnife.bind(this);

        db = new DatabaseHandler(this);

        // initData must come before getData, because getDpList sends categoryId; setActionBar
        // comes after it because the title uses categoryName.
        setLanguage();
        setLayoutManager();
        initData();
        setActionBar();

        getData();


        Utility.LoadBannerAd(adView);
        Utility.loadInterstitialIfNeed(getApplicationContext());
    }

    private void getData() {
        // Compares the configured default sort case-insensitively with the latest and random
        // strings; any other value falls through to popular.
        if (StrConstants.show_dp_default_type.equalsIgnoreCase(getResources().getString(R.string.latest))){
            islatest = true;
            isPopular = false;
            isRandom = false;
            default_type = getResources().getString(R.string.latest);
            getDpList(getResources().getString(R.string.latest));
            txtLatest.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPopular.setTextColor(getResources().getColor(R.color.black));
            txtRandom.setTextColor(getResources().getColor(R.color.black));
        }else if (StrConstants.show_dp_default_type.equalsIgnoreCase(getResources().getString(R.string.random))){
            islatest = false;
            isPopular = false;
            isRandom = true;
            default_type = getResources().getString(R.string.random);
            getDpList(getResources().getString(R.string.random));
            txtLatest.setTextColor(getResources().getColor(R.color.black));
            txtPopular.setTextColor(getResources().getColor(R.color.black));
            txtRandom.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else {
            // popular is already set in the field declarations
            getDpList(default_type);
            txtLatest.setTextColor(getResources().getColor(R.color.black));
            txtPopular.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtRandom.setTextColor(getResources().getColor(R.color.black));

        }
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

        // A missing CategoryId becomes 0; a missing CategoryName leaves the title null.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        rcvList.setLayoutManager(new GridLayoutManager(this, 2));
    }

    void setLanguage() {
        // Clears any earlier tags so that building the row again does not duplicate them.
        if (tagitems != null && tagitems.size() > 0) {
            tagitems.clear();
        }
        for (int i = 0; i < AppController.getInstance().getDPLanguages().size(); i++) {
            Tagitems item = new Tagitems();
            // The first language starts selected while default_lang starts empty, which is why the
            // tap handler ignores position 0 before any language is chosen.
            item.setSelected(i == 0);
            item.setmTagId(AppController.getInstance().getDPLanguages().get(i).getId());
            item.setmTagName(AppController.getInstance().getDPLanguages().get(i).getName());
            tagitems.add(item);
        }
        Log.d("tag", "size :: " + tagitems.size());
        tagsAdapter = new TagsAdapter(tagitems, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        trendingTags.setLayoutManager(manager);
        trendingTags.setAdapter(tagsAdapter);
        setAdapterClick();
    }


    void setAdapterClick() {
        tagsAdapter.setOnItemClickListener(new TagsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Taps during a request are ignored, so page and dataItems are not reset while a
                // response is still pending.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (default_lang.equals("") && position == 0) {
                    return;
                }

                // Example: after tag id 3 is chosen, last_lang is "3", and another tap on that tag
                // returns here without reloading.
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

                // A tag id of 0 maps to an empty language value, the same value the screen starts
                // with.
                if (tagitems.get(position).getmTagId() == 0) {
                    default_lang = "";
                } else {
                    default_lang = String.valueOf(tagitems.get(position).getmTagId());
                }
                last_lang = default_lang;
                // The page is reset and the old items are cleared first, so results for the new
                // language do not append to the previous language's list.
                page = 1;
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getDpList(default_type);
            }


        });


    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; the loader layout that getDpList shows indicates
        // progress instead.
        refreshLayout.setRefreshing(false);
        if (!Utility.isNetworkAvailable(this)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        dataItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDpList(default_type);
    }

    void getDpList(String type) {
        // Offline, only the network alert is shown; the loader stays hidden, so taps still work.
        if (isInternetOn()) {
            txtMessage.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // Requests the current page with the current sort type and language; the result comes
            // back in onGetDpList.
            ApiGetDp.getInstance().setListener(this, categoryId, type, "",page, default_lang);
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
        super.onBackPressed();
        // An interstitial is shown on every Nth back press, where N is show_back_full_screen_ads.
        // Example: with N of 3 and the counter at 1, two presses raise it to 3, and the next press
        // shows the ad and resets the counter to 1.
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(ActivityDpList.this);
            StrConstants.show_back_full_screen_ads_count = 1;
            super.onBackPressed();
        } else {
            StrConstants.show_back_full_screen_ads_count++;
            finish();
        }
    }

    @Override
    public void onGetDpList(DpListModel dpListModel) {
        // Hiding the loader also lets tag and sort-button taps through again.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // Null data adds nothing, and the check below then marks the list as on its last page.
        if (dpListModel.getData() != null) {
            dataItems.addAll(dpListModel.getData());
        }
        // a page with fewer than 15 items is the last one
        if (dpListModel.getData() != null && dpListModel.getData().size() > 0) {
            if (dpListModel.getData().size() < 15) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
        } else {
            isLastPage = true;
        }

        setAdapter();

        // The empty message is set only for the first page; an empty later page only sets
        // isLastPage.
        if (page == 1) {
            if (dataItems != null && dataItems.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Dp Found !!");
            } else if (dataItems == null) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Dp Found !!");
            }
        }


    }

    void setAdapter() {
        // The adapter is created once, on the first response; every later response only notifies
        // it of the grown list.
        if (adapter == null) {
            adapter = new DpListAdapter(dataItems, this, this, db) {
                @Override
                public void Load() {
                    // Example: after a full page 1 of 15 items, Load sets page to 2 and fetches
                    // it; a short first page makes isLastPage true, and no toast appears because
                    // page is still 1.
                    if (!isLastPage) {
                        page = page + 1;
                        getDpList(default_type);
                    } else if (page > 1) {
                        showToast("No More Dp !!");
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The click listener is set again on each call; a click passes the tapped item's id under
        // "CategoryId", along with the item itself, to the detail screen.
        adapter.setOnItemClickListener(new DpListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ActivityDpList.this, ActivityDpDetail.class);
                intent.putExtra("CategoryId", dataItems.get(position).getId());
                intent.putExtra("CategoryName", categoryName);
                intent.putExtra("DpListData", dataItems.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

        });

    }

    /**
     * Each sort button is ignored while loading or when already active; otherwise it resets the
     * page and items, fetches with the new type, and highlights its own label.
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
                page = 1;
                default_type = "latest";
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getDpList(default_type);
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
                getDpList(default_type);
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
                getDpList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.black));
                txtPopular.setTextColor(getResources().getColor(R.color.black));
                txtRandom.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

        }
    }

    @Override
    public void onFavClick(DpItem items, String action) {
        // Only the exact action "ADD" inserts the item; any other action deletes the row in
        // Favorite_DP whose dp_id matches the item's id.
        if (action.equals("ADD")) {
            db.Add_To_Fav_Dp(items);
        } else {
            db.deleteFav(String.valueOf(items.getId()), "Favorite_DP", "dp_id");
        }
    }
}
