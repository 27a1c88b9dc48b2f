/*
 * Lists downloaded videos read from the local database and lets the user open one in the detail
 * screen or delete it. getDownloads empties the shared list, reads all rows on a background thread
 * and refills the list on the main thread. It runs at start and on each swipe-to-refresh. The
 * adapter is built on the same list object, so each change to list is followed by
 * notifyDataSetChanged. A delete asks for confirmation, then removes the database row and the list
 * entry, and deletes the video's file when Utility.createFile returns one that exists.
 */
package com.fensavik.app.activity.video_download;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.adapter.AdapterVideoFav;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.PrefManager;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class VideoDownload extends BaseActivity {

  @BindView(R.id.toolbar1)
  Toolbar toolbar1;
  @BindView(R.id.recyclerViewVideo)
  RecyclerView recyclerViewVideo;
  @BindView(R.id.swipeToRefreshVideo)
  SwipeRefreshLayout swipeToRefreshVideo;
  @BindView(R.id.txtMessage)
  TextViewCustom txtMessage;
  /**
   * The adapter displays this same object, so its contents are changed in place and the field is
   * never reassigned.
   */
  private ArrayList<ModelVideo> list = new ArrayList<>();
  private AdapterVideoFav adapterVideo;
  private LinearLayoutManager mLayoutManager;
  private DatabaseHandler db;
  private PrefManager prefManager;

  private boolean didUserTouchRecycler = false;
  private boolean hasAnimatedUp = false, hasAnimatedDown = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_download);
    // Must follow setContentView, because the bound views come from that layout.
    ButterKnife.bind(this);

    setActionBar();
    init();
  }


  private void init() {
    db = new DatabaseHandler(this);
    prefManager = new PrefManager(this);
    adapterVideo = new AdapterVideoFav(this, list);
    mLayoutManager = new LinearLayoutManager(this);
    recyclerViewVideo.setLayoutManager(mLayoutManager);
    recyclerViewVideo.setItemAnimator(new DefaultItemAnimator());
    recyclerViewVideo.setAdapter(adapterVideo);
    // Only records that the list was touched. Returning false leaves the event to the
    // RecyclerView's own scrolling and item clicks.
    recyclerViewVideo.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        didUserTouchRecycler = true;
        return false;
      }
    });



    adapterVideo.setOnClickListenerItem(new AdapterVideoFav.OnClickListenerItem() {
      @Override
      public void onClickedItem(int position) {
        // position indexes the same list the adapter shows, so it picks the tapped item.
        ModelVideo singleItem = list.get(position);
        Intent iDetail = new Intent(VideoDownload.this, ActivityVideoDetail.class);
        // The same item is passed under two extra keys, its id under "CategoryId".
        iDetail.putExtra("video_id", singleItem);
        iDetail.putExtra("VideoListData", singleItem);
        iDetail.putExtra("CategoryId", singleItem.getId());
        startActivity(iDetail);
        // Called right after startActivity so that the switch to the detail screen uses these
        // slide animations.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
      }

      @Override
      public void onDeleteButtonClicked(final int position, ImageView iv_fav_unfav) {


        AlertDialog.Builder builder = new AlertDialog.Builder(VideoDownload.this, R.style.AlertDialogCustom);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The item is read before list.remove, because the file lookup further down still
            // needs it after the entry is gone.
            ModelVideo listData = list.get(position);
            // The id is passed as text, together with the names "fav_video" and "video_id".
            db.deleteFav(String.valueOf(listData.getId()), "fav_video", "video_id");

            list.remove(position);
            // Clearing the pool before notifyDataSetChanged discards cached holders, so every row
            // is rebuilt from the shortened list.
            recyclerViewVideo.getRecycledViewPool().clear();
            adapterVideo.notifyDataSetChanged();

            // Shows the empty message once the last entry is deleted. getDownloads hides it again
            // on the next load.
            if (list.isEmpty()) {
              txtMessage.setVisibility(View.VISIBLE);
              txtMessage.setText("You have no downloads");
            }




            File file = Utility.createFile(listData);
            // A null or missing file is skipped. The entry has already left the list and database
            // either way.
            if (file != null && file.exists()){
              file.delete();
              Utility.scanMediaFile(VideoDownload.this,file);
            }
            showToast("Deleted from downloads");


          }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Do nothing, but close the dialog
            dialog.dismiss();
          }
        });
        builder.show();


      }

    });


    swipeToRefreshVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getDownloads();
      }
    });
    // Initial load. A swipe refresh reuses the same method.
    getDownloads();


  }


  private void getDownloads() {
    // The message is hidden and the old rows are cleared right away, before the background read,
    // so the spinner shows over an empty list.
    txtMessage.setVisibility(View.GONE);
    list.clear();
    recyclerViewVideo.getRecycledViewPool().clear();
    adapterVideo.notifyDataSetChanged();
    swipeToRefreshVideo.setRefreshing(true);
    new AsyncTask<Void, Void, ArrayList<ModelVideo>>() {
      @Override
      protected ArrayList<ModelVideo> doInBackground(Void... params) {
        // Runs off the main thread. The rows join the adapter's list only afterwards, in
        // onPostExecute on the main thread.
        return db.getAllFav();
      }

      @Override
      protected void onPostExecute(ArrayList<ModelVideo> found) {
        super.onPostExecute(found);
        list.addAll(found);
        // Stops the spinner started in getDownloads, whether a swipe or the initial call started
        // the load.
        swipeToRefreshVideo.setRefreshing(false);
        recyclerViewVideo.getRecycledViewPool().clear();
        adapterVideo.notifyDataSetChanged();
        Log.d("tag", "size :: " + list.size());
        // Shows the same empty message as after deleting the last entry.
        if (list.isEmpty()) {
          txtMessage.setVisibility(View.VISIBLE);
          txtMessage.setText("You have no downloads");
        }

      }
    }.execute();

  }


  void setActionBar() {
    setSupportActionBar(toolbar1);
    getSupportActionBar().setTitle("My Downloads");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow closes the screen, and the superclass still handles the event.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
