/*
 * Shows the entries returned by db.getAllFav in a vertical list, loading them on a background task
 * and letting the user open one in ActivityVideoDetail or delete it after confirming. onCreateView
 * binds the views, creates the DatabaseHandler, configures the RecyclerView and then starts the
 * load, whose completion builds the adapter over the shared dataItems list. The delete handler
 * later edits that same list in place, calls db.deleteFav and removes the local file that
 * Utility.createFile maps the video to, when one exists. onDestroyView nulls the bound views, and
 * the load's completion checks for that before touching them.
 */
package com.fensavik.app.fragment.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fensavik.app.R;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.adapter.AdapterVideoFav;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class FragmentVideosDownload extends Fragment {

    @BindView(R.id.data)
    RecyclerView data;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Shared by the background load, the adapter and the delete handler: doInBackground fills it,
     * the adapter shows it, and deletes remove entries by position; getDownloads clears it first
     * so a reload does not append duplicates.
     */
    ArrayList<ModelVideo> dataItems = new ArrayList<>();
    AdapterVideoFav adapter;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    Unbinder unbinder;

    private DatabaseHandler db;


    /**
     * Set on the first getInstance call and reused by every later call, so all callers of
     * getInstance get this one object and its fields.
     */
    static FragmentVideosDownload instance;

    public static FragmentVideosDownload getInstance() {
        if (instance == null) {
            instance = new FragmentVideosDownload();
        }
        return instance;
    }


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public FragmentVideosDownload() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout root's params are not resolved against container.
        View v = inflater.inflate(R.layout.fragment_list_fav, null);
        // Binding must come before setLayoutManager and getDownloads, because both use the bound
        // view fields.
        unbinder = ButterKnife.bind(this, v);

        // db must exist before getDownloads starts, since its background task reads from it.
        db = new DatabaseHandler(getActivity());
        setLayoutManager();
        getDownloads();
        return v;
    }

    void setLayoutManager() {
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // relayout of itself on updates.
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        data.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Puts the screen into its loading state, hiding the empty message and showing the loader,
     * then reads the stored entries off the main thread; the list, loader and message change again
     * only in onPostExecute, which runs on the main thread.
     */
    private void getDownloads() {
        txtMessage.setVisibility(View.GONE);
        dataItems.clear();
        // Drops item views cached from an earlier adapter so none are reused with the new data.
        data.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Appends onto the list cleared above; with no stored entries it stays empty and
                // onPostExecute shows the empty message.
                dataItems.addAll(db.getAllFav());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The screen may have been left during the load: unbind has then nulled the views.
                if (data == null) return;
                loaderLayout.setVisibility(View.GONE);
                data.getRecycledViewPool().clear();
                // A new adapter is built on each load and replaces any earlier one.
                setAdapter();
                Log.d("tag", "size :: " + dataItems.size());
                if (dataItems.isEmpty()) {
                    txtMessage.setVisibility(View.VISIBLE);
                    txtMessage.setText("You have no Downloads !!");
                }
            }
        }.execute();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls data, loaderLayout and txtMessage, so any callback arriving after this must not
        // use them.
        unbinder.unbind();
    }

    /**
     * Passes dataItems to the adapter; the positions the listener receives are used as indexes
     * into that same list, so the list and the adapter must stay in step.
     */
    void setAdapter() {
        adapter = new AdapterVideoFav(getActivity(), dataItems);
        data.setAdapter(adapter);
        adapter.setOnClickListenerItem(new AdapterVideoFav.OnClickListenerItem() {
            @Override
            public void onClickedItem(int position) {
                ModelVideo videoModel = dataItems.get(position);

                Intent intent = new Intent(getActivity(), ActivityVideoDetail.class);
                // Sends the whole model plus its id and the fixed name "Video" to the detail
                // screen.
                intent.putExtra("VideoListData", videoModel);
                intent.putExtra("CategoryId", videoModel.getId());
                intent.putExtra("CategoryName", "Video");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteButtonClicked(final int position, ImageView imgFavUnFav) {

                // Only builds a confirmation dialog; nothing is deleted unless the user taps YES.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item is read before it is removed, because its id and file path are
                        // needed below.
                        ModelVideo favourite = dataItems.get(position);
                        // Passes the id as text together with "fav_video" and "video_id".
                        db.deleteFav(String.valueOf(favourite.getId()),"fav_video","video_id");
                        dataItems.remove(position);
                        data.getRecycledViewPool().clear();
                        // Redraws the whole list, since the removal is not reported as a
                        // single-item change.
                        adapter.notifyDataSetChanged();

                        if (dataItems.isEmpty()) {
                            txtMessage.setVisibility(View.VISIBLE);
                            txtMessage.setText("You have no favorite");
                        }
                        // A null result or a missing file skips the deletion, so entries without a
                        // local file are only dropped from the list.
                        File file = Utility.createFile(favourite);
                        if (file != null) {
                            if(file.exists()) {
                                file.delete();
                                // Given the same path just deleted.
                                Utility.scanMediaFile(getActivity(), file);
                            }
                        }
                        // Shown whether or not a file was found.
                        Toast.makeText(getActivity(), "Deleted from downloads", Toast.LENGTH_SHORT).show();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

}
