/*
 * Shows the entries returned by db.getAllLikedVideo in a vertical list, loading them on a
 * background task and letting the user open one in ActivityVideoDetail or delete it after
 * confirming. onCreateView binds the views, creates the DatabaseHandler, configures the
 * RecyclerView and then starts the load, whose completion builds an AdapterVideoLike over the
 * shared dataItems list. Deleting calls db.deleteFav, removes the entry from dataItems and
 * refreshes the adapter; no local file is touched. onDestroyView nulls the bound views, which the
 * load's completion checks before using them.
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
import com.fensavik.app.adapter.AdapterVideoLike;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;

import java.util.ArrayList;

public class FragmentVideosFav extends Fragment {

    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    Unbinder unbinder;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Filled by the background load, shown by the adapter and edited by position in the delete
     * handler; getFavorites clears it first so repeated loads do not stack entries.
     */
    ArrayList<ModelVideo> dataItems = new ArrayList<>();
    AdapterVideoLike adapter;

    private DatabaseHandler db;


    /**
     * Created on the first getInstance call and returned by every later one.
     */
    static FragmentVideosFav instance;

    public static FragmentVideosFav getInstance() {
        if (instance == null) {
            instance = new FragmentVideosFav();
        }
        return instance;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public FragmentVideosFav() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_fav, null);
        // Binding must come before setLayoutManager and getFavorites, because both use the bound
        // view fields.
        unbinder = ButterKnife.bind(this, v);

        // db must exist before getFavorites starts, since its background task reads from it.
        db = new DatabaseHandler(getActivity());
        setLayoutManager();
        getFavorites();
        return v;
    }

    void setLayoutManager() {
        // Lets the RecyclerView skip relayout of itself when only its items change.
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        data.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Shows the loader, hides the empty message and clears old data, then reads the liked videos
     * off the main thread; the views change again only in onPostExecute, on the main thread.
     */
    private void getFavorites() {
        txtMessage.setVisibility(View.GONE);
        dataItems.clear();
        // Discards cached item views from any earlier adapter.
        data.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // An empty result leaves the list empty, which onPostExecute turns into the empty
                // message.
                dataItems.addAll(db.getAllLikedVideo());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The screen may have been left during the load: unbind has then nulled the views.
                if (data == null) return;
                loaderLayout.setVisibility(View.GONE);
                data.getRecycledViewPool().clear();
                // Each load replaces the adapter with a new one over the refilled list.
                setAdapter();
                Log.d("tag", "size :: " + dataItems.size());
                if (dataItems.isEmpty()) {
                    txtMessage.setVisibility(View.VISIBLE);
                    txtMessage.setText("You have no Favorite !!");
                }
            }
        }.execute();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, data, loaderLayout and txtMessage are null.
        unbinder.unbind();
    }

    /**
     * The adapter gets dataItems itself, and listener positions index into it, so removing from
     * the list and notifying the adapter keeps both in step.
     */
    void setAdapter() {
        adapter = new AdapterVideoLike(getActivity(), dataItems);
        data.setAdapter(adapter);
        adapter.setOnClickListenerItem(new AdapterVideoLike.OnClickListenerItem() {
            @Override
            public void onClickedItem(int position) {
                ModelVideo videoModel = dataItems.get(position);

                Intent intent = new Intent(getActivity(), ActivityVideoDetail.class);
                // Passes the whole model, its id and the fixed name "Video".
                intent.putExtra("VideoListData", videoModel);
                intent.putExtra("CategoryId", videoModel.getId());
                intent.putExtra("CategoryName", "Video");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteButtonClicked(final int position, ImageView imgFavUnFav) {

                // Deletion waits for the YES button; NO just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Read before removal because its id is needed for the database call.
                        ModelVideo favourite = dataItems.get(position);
                        // Same call as on the downloads screen but with "Favorite_Video" as the
                        // second argument.
                        db.deleteFav(String.valueOf(favourite.getId()),"Favorite_Video","video_id");

                        dataItems.remove(position);
                        data.getRecycledViewPool().clear();
                        // Redraws every row rather than animating one removal.
                        adapter.notifyDataSetChanged();

                        if (dataItems.isEmpty()) {
                            txtMessage.setVisibility(View.VISIBLE);
                            txtMessage.setText("You have no favorite");
                        }
                        // Confirms after the list and database call are done.
                        Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();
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
