/*
 * Shows the videos that match a search string in a one-column list. It loads them page by page
 * from ApiGetVideos and lets the user open a video or change its favorite state. searchString and
 * page are shared by every request, and onGetVideoList appends each reply to list, sets isLastPage
 * and refreshes the adapter. The adapter's Load override asks for the next page, and a submit in
 * the toolbar SearchView resets page and list before asking again. While the loader shows, a
 * request counts as in flight.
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
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.activity.video_list.ApiGetVideos;
import com.fensavik.app.activity.video_list.OnGetVideo;
import com.fensavik.app.adapter.VideoListAdapter;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.model.video_list.VideoListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;

import java.util.ArrayList;

public class SearchResultVideo extends BaseActivity implements OnGetVideo, VideoListAdapter.onFavoriteClick{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    /**
     * Created by the first setAdapter call over list; later calls only notify it.
     */
    VideoListAdapter adapter;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Every page received for the current query is appended here. It is cleared only on a new
     * submit, and clicks index into it by position.
     */
    private ArrayList<ModelVideo> list = new ArrayList<>();
    /**
     * Page sent with each request, starting at 1. Load raises it first, and a new query resets it.
     */
    private int page = 1;
    private String default_type = "latest";
    /**
     * While true, Load requests nothing.
     */
    private boolean isLastPage = false;

    private DatabaseHandler db;

    public static final String EXTRA_SEARCH_STRING = "search_string";

    private String searchString;

    /**
     * Only the query is kept, so a recreated screen loads again from page 1.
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
        // Saved state wins over the intent, so a submitted query survives recreation.
        if (savedInstanceState != null) {
            this.searchString = savedInstanceState.getString(EXTRA_SEARCH_STRING);
        } else {
            this.searchString = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        }

        setActionBar();
        setLayoutManager();
        // searchString must be resolved before this first request, which sends page 1.
        getVideoList(default_type);
        bannerAdview();
    }

    private void bannerAdview() {
        // The adView view must be a LinearLayout, or the cast below throws ClassCastException.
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    void setLayoutManager(){
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setItemAnimator(animator);
        // Span count 1 gives a single column.
        rcvList.setLayoutManager(new GridLayoutManager(SearchResultVideo.this, 1));
    }

    void getVideoList(String type) {
        // Offline, no loader and no request start, so page stays as it was.
        if(isInternetOn()){
            txtMessage.setVisibility(View.GONE);
            // A visible loader blocks Load until onGetVideoList hides it.
            loaderLayout.setVisibility(View.VISIBLE);
            // Passes this activity as the OnGetVideo listener with the current type, searchString
            // and page.
            ApiGetVideos.getInstance().setListener(this, 0 ,type, searchString, page, "");
        } else {
            showNetworkAlert();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; every item still reaches the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // The menu item's action view must be the AndroidX SearchView for this cast to succeed.
        SearchView searchView =  (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setFocusable(false);
        // Expanded without focus, it shows the query without raising the keyboard, and setQuery
        // with false fills in the text without submitting.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only the exact empty string is rejected; spaces pass through.
                if (query.equals("")) {
                    showToast("Please enter search text");
                    return false;
                }

                searchString = query;
                // Resetting page and emptying list first means the new query's first reply fills
                // an empty list and can show the empty message.
                page = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                getVideoList(default_type);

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

    @Override
    public void onGetVideoList(VideoListModel videoListModel) {
        if (videoListModel != null && videoListModel.getData() != null)
            list.addAll(videoListModel.getData());
        // Hiding the loader lets Load request again after this reply.
        loaderLayout.setVisibility(View.GONE);

        // For example, 15 videos leave isLastPage false, so the next Load asks for page 2.
        // Fourteen videos, an empty page, a null model or null data all set it true.
        if (videoListModel == null || videoListModel.getData() == null || videoListModel.getData().size() < 15) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        setAdapter();
        // The empty message is shown only for page 1; an empty later page leaves earlier results
        // visible.
        if(page == 1 && this.list != null && this.list.size()<=0){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Video Found !!");
        } else if(page == 1 && this.list==null){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Video Found !!");
        }
    }
    void setAdapter() {
        if(adapter==null){
            // The anonymous override gives Load access to this activity's page and isLastPage.
            adapter = new VideoListAdapter(list, this , this, db) {
                @Override
                public void Load() {
                    // Once isLastPage is true, Load does nothing and shows no message. Nor does
                    // a rebind while the next page still loads (the loader shows).
                    if (loaderLayout.getVisibility() == View.VISIBLE)
                        return;
                    if (!isLastPage) {
                        // Incremented before the request because getVideoList sends the current
                        // page; offline no request goes out, so it stays.
                        if (isInternetOn())
                            page = page + 1;
                        getVideoList(default_type);
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Set again on every call. The listener reads list at click time, so positions match the
        // current contents.
        adapter.setOnItemClickListener(new VideoListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(SearchResultVideo.this, ActivityVideoDetail.class);
                intent.putExtra("CategoryId", list.get(position).getId());
                // The video's own name is sent as CategoryName, along with its id and the whole
                // item.
                intent.putExtra("CategoryName", list.get(position).getName());
                intent.putExtra("VideoListData", list.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

    }
    @Override
    public void onFavClick(ModelVideo modelVideo, String action) {
        // Any action other than the exact string "ADD" removes the video from Favorite_Video,
        // matching its id as a string against video_id.
        if(action.equals("ADD")){
            db.Add_To_Fav_Video(modelVideo);
        } else {
            db.deleteFav(String.valueOf(modelVideo.getId()),"Favorite_Video", "video_id");
        }
    }
}
