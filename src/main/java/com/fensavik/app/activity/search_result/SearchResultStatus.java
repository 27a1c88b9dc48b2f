/*
 * Shows the status items that match a search string in a one-column list. It loads them page by
 * page from ApiGetStatus and lets the user open an item or change its favorite state. The query
 * comes from saved state or from the launching intent, and every request sends the shared
 * searchString and page fields. Replies arrive in onGetStausList, which appends them to dataItems
 * and sets isLastPage. The adapter's Load override asks for the next page, and a submit in the
 * toolbar SearchView resets page and dataItems before asking again.
 */
package com.fensavik.app.activity.search_result;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.status_detail.ActivityStatusDetail;
import com.fensavik.app.activity.status_list.ApiGetStatus;
import com.fensavik.app.activity.status_list.OnGetStatus;
import com.fensavik.app.adapter.StatusListAdapter;
import com.fensavik.app.model.status_list.StatusListlModel;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;

import java.util.ArrayList;

public class SearchResultStatus extends BaseActivity implements OnGetStatus, StatusListAdapter.onFavoriteClick {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    /**
     * Created by the first setAdapter call over dataItems; later calls only notify it of changes.
     */
    StatusListAdapter adapter;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Every page received is appended here in order, and it is cleared only when a new query is
     * submitted. Item clicks index into it by adapter position.
     */
    ArrayList<Statusitem> dataItems = new ArrayList<>();

    /**
     * Page number sent with each request, starting at 1. Load raises it before asking, and a new
     * query sets it back to 1.
     */
    private int page = 1;
    private String default_type = "latest";
    /**
     * Set by each reply. While it is true, Load only shows a toast and requests nothing.
     */
    private boolean isLastPage = false;

    private DatabaseHandler db;

    public static final String EXTRA_SEARCH_STRING = "search_string";

    private String searchString;

    /**
     * Keeps the current query across recreation. page and dataItems are not saved, so a recreated
     * screen loads again from page 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_SEARCH_STRING, this.searchString);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        db = new DatabaseHandler(this);
        // Saved state wins over the intent, so a query submitted in the SearchView survives
        // recreation instead of reverting to the launch extra.
        if (savedInstanceState != null) {
            this.searchString = savedInstanceState.getString(EXTRA_SEARCH_STRING);
        } else {
            this.searchString = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        }

        setActionBar();
        setLayoutManager();
        // The first request sends page 1 and the resolved searchString, so searchString must be
        // set before this call.
        getStatusList(default_type);
        bannerAdview();
    }

    private void bannerAdview() {
        // The view with id adView must be a LinearLayout, or the cast below throws
        // ClassCastException.
        View adContainer = findViewById(R.id.adView);
        AdView mAdView = new AdView (this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad));

        ((LinearLayout) adContainer).addView(mAdView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void setActionBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Result");
        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    void setLayoutManager(){
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        // A span count of 1 gives a single-column list.
        rcvList.setLayoutManager(new GridLayoutManager(SearchResultStatus.this, 1));
    }

    void getStatusList(String type){
        // Offline, only the network alert shows: neither the loader nor the request starts, so
        // page stays unchanged and a later Load is not blocked.
        if (isInternetOn()){
            txtMessage.setVisibility(View.GONE);
            // A visible loader marks a request in flight. onGetStausList hides it, and Load
            // returns early while it shows.
            loaderLayout.setVisibility(View.VISIBLE);
            // Passes this activity as the OnGetStatus listener, along with the current type,
            // searchString and page.
            ApiGetStatus.getInstance().setListener(this , 0, type, searchString, page, "");
        } else
            showNetworkAlert();

    }

    @Override
    public void onGetStausList(StatusListlModel statusListlModel) {
        // The loader is hidden first so that Load may request again once this reply has been
        // handled.
        if(loaderLayout!=null && loaderLayout.getVisibility() == View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);

            // A page with fewer than 15 items is the last one
            if (statusListlModel != null && statusListlModel.getData() != null && statusListlModel.getData().size() > 0) {
                // For example, a reply of 15 items leaves isLastPage false, so the next Load asks
                // for page 2. A reply of 14 items sets it true.
                if (statusListlModel.getData().size() < 15) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
            } else {
                // A null model, null data or an empty page also ends paging.
                isLastPage = true;
            }

            // Pages are appended, so dataItems holds every page received for the current query,
            // one after another.
            if (statusListlModel != null && statusListlModel.getData() != null)
                dataItems.addAll(statusListlModel.getData());


        setAdapter();

        // The empty message appears only for page 1. An empty later page just ends paging and
        // leaves the earlier results on screen.
        if(page == 1 && this.dataItems != null && this.dataItems.size()<=0){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Status Found !!");
        } else if(page == 1 && this.dataItems==null){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Status Found !!");
        }
    }

    void setAdapter() {
        if(adapter==null){
            // Load is an anonymous override so it can read and change this activity's page and
            // isLastPage.
            adapter = new StatusListAdapter(dataItems,this, db , SearchResultStatus.this) {
                @Override
                public void Load() {
                    // A rebind while the next page still loads (the loader shows) asks for
                    // nothing.
                    if (loaderLayout.getVisibility() == View.VISIBLE)
                        return;
                    if (!isLastPage) {
                        // Incremented before the request because getStatusList sends the current
                        // page value; offline no request goes out, so it stays.
                        if (isInternetOn())
                            page = page + 1;
                        getStatusList(default_type);
                    } else {
                        showToast("No More Status !!");
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The click listener is set again on every call. It reads dataItems at click time, so
        // positions refer to the current list.
        adapter.setOnItemClickListener(new StatusListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(SearchResultStatus.this, ActivityStatusDetail.class);
                intent.putExtra("CategoryId", dataItems.get(position).getId());
                intent.putExtra("CategoryName", "Status");
                intent.putExtra("StatusListData", dataItems.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    @Override
    public void onFavClick(Statusitem statusItem, String action) {
        // Action strings are matched exactly, as StatusListAdapter sends them. Any other value
        // changes nothing.
        if(action.equals("ADD")){
            // "ADD" and "REMOVE" use the Favorite_Status table, and the "-D" forms use
            // Favorite_Status_Download. Removal matches the id, as a string, against status_id.
            db.Add_To_Fav_Status(statusItem);
        } else if(action.equals("REMOVE")){
            db.deleteFav(String.valueOf(statusItem.getId()),"Favorite_Status", "status_id");
        } else if(action.equals("ADD-D")){
            db.Add_To_Fav_Status_D(statusItem);
        } else if(action.equals("REMOVE-D")){
            db.deleteFav(String.valueOf(statusItem.getId()),"Favorite_Status_Download", "status_id");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including home after finish, still goes to the superclass for its return
        // value.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        // The search item's action view is cast to the AndroidX SearchView, so the menu resource
        // must declare that class.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setFocusable(false);

        // Expanded but without focus, the SearchView shows the query without raising the keyboard.
        searchView.setIconified(false);
        searchView.clearFocus();
        // The false argument only fills in the text; it does not submit it.
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only the exact empty string is rejected; a query of spaces is sent.
                if (query.equals("")) {
                    showToast("Please enter search text");
                    return false;
                }

                searchString = query;
                // Resetting page and clearing dataItems before the request means the new query's
                // first reply fills an empty list and shows the empty message if nothing matches.
                page = 1;

                dataItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getStatusList(default_type);

                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });
        return true;
    }


}
