/*
 * Shows one text status, received as a serialized Statusitem under "StatusListData", and loads its
 * related statuses through ApiGetStatusDetail, whose reply comes back in onGetStatusDetail. Like
 * and save state live in the DatabaseHandler tables Favorite_Status and Favorite_Status_Download,
 * both keyed by status_id. The header buttons and the adapter rows both change that state through
 * onFavClick, using the action strings ADD, REMOVE, ADD-D and REMOVE-D. Tapping a related row
 * replaces statusitem in place and reloads, so statusitem names the status now on screen.
 * Interstitial ads are paced by counters shared in StrConstants.
 */
package com.fensavik.app.activity.status_detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.adapter.StatusDetailAdapter;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.status_detail.StatusDetailModel;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

/**
 * Detail screen for one text status: the text with like, save, copy and share, and its related
 * statuses below, whose like and save taps come back through onFavClick.
 */
public class ActivityStatusDetail extends BaseActivity implements OnGetStatusDetail, StatusDetailAdapter.onFavoriteClick, View.OnClickListener {
    /**
     * Handed to StatusDetailAdapter when it is created, and afterwards only cleared and refilled,
     * never reassigned; every change is followed by notifyDataSetChanged.
     */
    ArrayList<Statusitem> relatedStatusList = new ArrayList<>();
    StatusDetailAdapter adapter;
    TextViewCustom statusDetailTvText;
    ImageView statusDetailIvFav;
    ImageView statusDetailIvDownload;
    RecyclerView rcvList;
    LinearLayout loaderLayout;
    TextViewCustom txtMessage;
    private DatabaseHandler db;
    /**
     * Read by setIcons, getStatusDetail and every button handler, so it must be set before any of
     * them runs.
     */
    private Statusitem statusitem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_detail);
        db = new DatabaseHandler(this);
        statusitem = (Statusitem) getIntent().getSerializableExtra("StatusListData");
        // Without the extra there is nothing to show. The return stops the rest of onCreate from
        // dereferencing a null statusitem.
        if (statusitem == null) {
            showToast("Something wrong happen !! please try again later !");
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is the category name handed in by the caller, not the status text.
        getSupportActionBar().setTitle(getIntent().getStringExtra("CategoryName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statusDetailTvText = findViewById(R.id.status_detail_tv_text);
        statusDetailIvFav = findViewById(R.id.status_detail_iv_fav);
        statusDetailIvDownload = findViewById(R.id.status_detail_iv_download);
        rcvList = findViewById(R.id.related_data);
        loaderLayout = findViewById(R.id.loader_layout);
        txtMessage = findViewById(R.id.txtMessage);
        statusDetailIvFav.setOnClickListener(this);
        statusDetailIvDownload.setOnClickListener(this);
        findViewById(R.id.status_detail_tv_copy).setOnClickListener(this);
        findViewById(R.id.status_detail_tv_share).setOnClickListener(this);

        statusDetailTvText.setText(statusitem.getText());
        // Sets the icons from the database right after the text, so a status that is already liked
        // or saved opens with red icons.
        setIcons();
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StatusDetailAdapter(relatedStatusList, this, db, this);
        rcvList.setAdapter(adapter);
        // A related status tapped is shown in place, with its own related statuses.
        adapter.setOnItemClickListener(new StatusDetailAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                // The order matters here. The list is cleared before getStatusDetail because
                // onGetStatusDetail appends with addAll; without the clear, the old status's
                // related rows would stay above the new ones.
                statusitem = relatedStatusList.get(position);
                statusDetailTvText.setText(statusitem.getText());
                setIcons();
                relatedStatusList.clear();
                adapter.notifyDataSetChanged();
                getStatusDetail();
            }
        });
        getStatusDetail();
        Utility.LoadBannerAd(findViewById(R.id.adView));
    }

    /**
     * Both icons follow the stored rows, as the list rows show them.
     */
    void setIcons() {
        String id = String.valueOf(statusitem.getId());
        // A stored row with this id in the table picks the red icon, and no row picks the gray
        // one.
        statusDetailIvFav.setImageResource(db.checkIsFav(id, "Favorite_Status", "status_id") ? R.drawable.ic_heart_red : R.drawable.like_gray);
        statusDetailIvDownload.setImageResource(db.checkIsFav(id, "Favorite_Status_Download", "status_id") ? R.drawable.download_red : R.drawable.download_gray);
    }

    void getStatusDetail() {
        loaderLayout.setVisibility(View.VISIBLE);
        if (isInternetOn()) {
            // The reply for this id, or null on failure, arrives in onGetStatusDetail on this
            // activity.
            ApiGetStatusDetail.getInstance().setListener(this, statusitem.getId());
        } else {
            showNetworkAlert();
        }
    }

    @Override
    public void onGetStatusDetail(StatusDetailModel statusDetailModel) {
        loaderLayout.setVisibility(View.GONE);
        // Results are appended, so anything that changes the shown status must clear
        // relatedStatusList first.
        relatedStatusList.addAll(statusDetailModel.getData().getRelated());
        adapter.notifyDataSetChanged();
        if (relatedStatusList.size() <= 0) {
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Related Status Found !!");
        } else {
            txtMessage.setVisibility(View.GONE);
        }
    }

    /**
     * The status's own buttons: like and save send the same values as the rows do, copy puts the
     * text on the clipboard and share sends it as plain text.
     */
    @Override
    public void onClick(View view) {
        // The id is turned into text for the DatabaseHandler lookups and deletes.
        String id = String.valueOf(statusitem.getId());
        switch (view.getId()) {
            case R.id.status_detail_iv_fav:
                // The action is picked from the stored state: an existing Favorite_Status row
                // turns the tap into a removal, and no row turns it into an add.
                onFavClick(statusitem, db.checkIsFav(id, "Favorite_Status", "status_id") ? "REMOVE" : "ADD");
                break;
            case R.id.status_detail_iv_download:
                if (db.checkIsFav(id, "Favorite_Status_Download", "status_id")) {
                    onFavClick(statusitem, "REMOVE-D");
                } else {
                    onFavClick(statusitem, "ADD-D");
                    // Same shared counter toward the interstitial as the rows' save button.
                    if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count) {
                        Utility.showInterstitialAdsJson(this);
                        StrConstants.show_download_full_screen_ads_count = 1;
                    } else {
                        StrConstants.show_download_full_screen_ads_count++;
                    }
                }
                break;
            case R.id.status_detail_tv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Status", statusitem.getText()));
                showToast("Copied");
                break;
            case R.id.status_detail_tv_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                share.putExtra(Intent.EXTRA_TEXT, statusitem.getText());
                startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
                break;
        }
        // Runs after every button, so the icons match the table rows that onFavClick just changed;
        // copy and share change nothing, so their icons simply repeat.
        setIcons();
    }

    @Override
    public void onFavClick(Statusitem statusItem, String action) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar's up arrow through the same ad counting and MainActivity check as the
        // system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // As ActivityDpDetail: every Nth back shows the interstitial, and without a running
        // MainActivity (opened from a notification) back reopens it.
        if (StrConstants.show_back_full_screen_ads == StrConstants.show_back_full_screen_ads_count) {
            Utility.showInterstitialAdsJson(this);
            StrConstants.show_back_full_screen_ads_count = 1;
            super.onBackPressed();
        } else {
            StrConstants.show_back_full_screen_ads_count++;
            if (MainActivity.isMainActivityRunning) {
                super.onBackPressed();
            } else {
                Intent mainactivity = new Intent(this, MainActivity.class);
                // If a MainActivity is already in the task, CLEAR_TOP brings it forward and drops
                // the activities above it.
                mainactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainactivity);
                finish();
            }
        }
    }
}
