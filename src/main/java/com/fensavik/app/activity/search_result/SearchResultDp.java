/*
 * Shows a two-column grid of search results for a query taken from saved state or the launching
 * intent, fetched page by page over the network. getDpList sends a request for the current
 * searchString and page while the loader is shown. onGetDpList then hides the loader, appends the
 * page to dataItems, decides isLastPage and refreshes the adapter. The adapter's Load hook asks
 * for the next page, and submitting a new query in the toolbar SearchView resets page and the list
 * before fetching again. Favorite taps are written to or removed from the local database.
 */
package com.fensavik.app.activity.search_result;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.activity.dp_list.ApiGetDp;
import com.fensavik.app.activity.dp_list.OnGetDp;
import com.fensavik.app.adapter.DpListAdapter;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.dp_list.DpListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;

import java.util.ArrayList;

public class SearchResultDp extends BaseActivity implements OnGetDp, DpListAdapter.onFavoriteClick {
    public static final String EXTRA_SEARCH_STRING = "search_string";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    DpListAdapter adapter;
    ArrayList<DpItem> dataItems = new ArrayList<>();
    /**
     * Keeps the current query so a recreated activity searches for the same text; onCreate reads
     * it back before looking at the intent extra.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_SEARCH_STRING, searchString);
        super.onSaveInstanceState(outState);
    }


    /**
     * Query sent with every page request; it may be null if neither the saved state nor the intent
     * carried it.
     */
    private String searchString;
    /**
     * 1-based number of the last requested page; Load raises it by one and a new query sets it
     * back to 1.
     */
    private int page = 1;
    private String default_type = "latest";
    /**
     * Becomes true once a response holds fewer than 15 items or none, which makes Load stop
     * requesting more.
     */
    private boolean isLastPage = false;
    private DatabaseHandler db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        db = new DatabaseHandler(this);
        // Restored state takes precedence over the intent, so a query typed after launch survives
        // recreation.
        if (savedInstanceState != null) {
            searchString = savedInstanceState.getString(EXTRA_SEARCH_STRING);
        } else {
            searchString = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        }

        setActionBar();
        setLayoutManager();
        // Views must be bound and searchString set before this first request, since getDpList
        // reads both.
        getDpList(default_type);
        bannerAdview();
    }


    /**
     * Builds a banner ad in code and appends it to the adView container, which must be a
     * LinearLayout for the cast to hold.
     */
    private void bannerAdview() {
        View adContainer = findViewById(R.id.adView);
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad));
        ((LinearLayout) adContainer).addView(mAdView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        // Two items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(SearchResultDp.this, 2);
        rcvList.setLayoutManager(mLayoutManager);
    }


    /**
     * Offline, no request goes out and page keeps its value; the network alert is shown instead.
     */
    void getDpList(String type) {
        if (isInternetOn()) {
            txtMessage.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // Registers this activity as the listener; onGetDpList is the callback that receives
            // the page.
            ApiGetDp.getInstance().setListener(SearchResultDp.this, 0, type, searchString, page,"");
        } else {
            showNetworkAlert();
        }
    }

    @Override
    public void onGetDpList(DpListModel dpListModel) {
        // The loader is hidden first because Load treats a visible loader as a request in flight,
        // so leaving it shown would block further paging.
        if (loaderLayout != null) {
            if (loaderLayout.getVisibility() == View.VISIBLE) {
                loaderLayout.setVisibility(View.GONE);
            }
        }
        // Pages are appended, never replaced, so the list holds every page fetched since the last
        // query.
        if (dpListModel != null && dpListModel.getData() != null) {
            dataItems.addAll(dpListModel.getData());
        }
        // A full page is 15 items: 15 items keeps paging on, while 7 items or an empty or missing
        // list marks the last page.
        if (dpListModel != null && dpListModel.getData() != null && dpListModel.getData().size()>0 ) {
            if (dpListModel.getData().size()<15){
                isLastPage = true;
            }else {
                isLastPage = false;
            }
        }else {
            isLastPage = true;
        }
        setAdapter();
        // The empty-result message applies only to the first page; a later empty page just ends
        // paging.
        if (page ==1 ){
           if (dataItems != null && dataItems.size() <= 0){
               txtMessage.setVisibility(View.VISIBLE);
               txtMessage.setText("No Dp Found !!");
            } else if (dataItems == null){
               txtMessage.setVisibility(View.VISIBLE);
               txtMessage.setText("No Dp Found !!");
           }
        }
    }

    /**
     * The adapter is created once and keeps the same dataItems list, so later pages only need
     * notifyDataSetChanged.
     */
    void setAdapter() {

        if (adapter == null) {
            adapter = new DpListAdapter(dataItems, SearchResultDp.this,SearchResultDp.this,db) {
                @Override
                public void Load() {
                    // A rebind while the next page still loads (the loader shows) asks for
                    // nothing; offline the page stays, as no request goes out.
                    if (loaderLayout.getVisibility() == View.VISIBLE)
                        return;
                    if (!isLastPage) {
                        if (isInternetOn())
                            page = page + 1;
                        getDpList(default_type);
                    } else {
                        showToast("No More Dp !!");
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The click listener is set again on every refresh, not only when the adapter is created.
        adapter.setOnItemClickListener(new DpListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent i = new Intent(SearchResultDp.this, ActivityDpDetail.class);
                // The adapter holds this same list, so a clicked position indexes dataItems
                // directly.
                i.putExtra("CategoryId", dataItems.get(position).getId());
                i.putExtra("CategoryName", "Search");
                i.putExtra("DpListData",dataItems.get(position));
                startActivity(i);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        // The search field opens expanded with the current query filled in but not submitted, and
        // focus is cleared so the field is not active on open.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query is rejected with a toast, leaving the list and page as they were.
                if (query.equals("")) {
                    showToast("Please enter search text");
                    return false;
                }
                searchString = query;
                // a new search starts again from the first page
                page = 1;
                // Clearing the shared list and notifying empties the grid before the new first
                // page arrives.
                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getDpList(default_type);
                // Returning false leaves the SearchView free to run its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public void onFavClick(DpItem dpItem, String action) {
        // Any action other than "ADD" removes the item by its id.
        if (action.equals("ADD")){
            db.Add_To_Fav_Dp(dpItem);
        }else {
            db.deleteFav(String.valueOf(dpItem.getId()),"Favorite_DP","dp_id");
        }
    }
}
