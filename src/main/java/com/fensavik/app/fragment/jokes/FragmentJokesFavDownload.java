/*
 * Lists the jokes saved as downloads and lets the user open or remove each one. It follows the
 * favorites screen step for step, but it reads db.getAllLikedJokesDownload, creates the adapter
 * with true and deletes from the Favorite_Jokes_Download table. On delete it also looks up the
 * joke's file through Utility.createJokesFile and removes that file when it is present.
 * onCreateView must run initDatabase before getDownloads, whose background task uses db.
 */
package com.fensavik.app.fragment.jokes;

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
import com.fensavik.app.activity.jokes_detail.ActivityJokesDetail;
import com.fensavik.app.adapter.AdapterJokesFav;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;
import com.fensavik.app.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class FragmentJokesFavDownload extends Fragment {

    /**
     * Returned by getInstance on every call, so dataItems and adapter persist between uses.
     */
    static FragmentJokesFavDownload instance;
    Unbinder unbinder;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    /**
     * Filled by the background task and handed as-is to the adapter, so changes to the list show
     * after a notify.
     */
    ArrayList<JokesItem> dataItems = new ArrayList<>();
    private DatabaseHandler db;
    AdapterJokesFav adapter = null;

    public static FragmentJokesFavDownload getInstance() {
        if (instance == null) {
            instance = new FragmentJokesFavDownload();
        }
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The favorites screen inflates this same layout with the same three view ids.
        View view = inflater.inflate(R.layout.fragment_list_fav, null);
        unbinder = ButterKnife.bind(this, view);
        setLayoutManager();
        // The database handler must exist before getDownloads queries it on a background thread.
        initDatabase();
        getDownloads();
        return view;
    }

    void initDatabase() {
        db = new DatabaseHandler(getActivity());
    }

    void setLayoutManager() {
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        data.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void getDownloads() {
        // Each load starts with the message hidden, the list empty, no cached row views and the
        // loader visible.
        txtMessage.setVisibility(View.GONE);
        dataItems.clear();
        data.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and appends, which is why the list was cleared before
                // the task started.
                dataItems.addAll(db.getAllLikedJokesDownload());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The screen may have been left during the load: unbind has then nulled the views.
                if (data == null) return;
                data.getRecycledViewPool().clear();
                setAdapter();
                loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + dataItems.size());
                // Shown only when no downloads were found, and otherwise the message stays hidden
                // from the reset.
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
        // Nulls the bound views until the next onCreateView binds a new layout.
        unbinder.unbind();
    }

    void setAdapter() {
        if (adapter == null) {
            // Passes true where the favorites screen passes false. The adapter is created once,
            // and later loads set it again on the current RecyclerView.
            adapter = new AdapterJokesFav(getActivity(), dataItems, true);
            data.setAdapter(adapter);
        } else data.setAdapter(adapter);

        // Replaced on each setAdapter call, and positions index into dataItems at the time of the
        // tap.
        adapter.setOnClickListenerItem(new AdapterJokesFav.OnClickListenerItem() {
            @Override
            public void onClickedItem(int position) {
                JokesItem jokesItem = dataItems.get(position);

                Intent intent = new Intent(getActivity(), ActivityJokesDetail.class);
                // The detail screen receives the whole item, its id as CategoryId and the fixed
                // name Jokes.
                intent.putExtra("JokesListData", jokesItem);
                intent.putExtra("CategoryId", jokesItem.getId());
                intent.putExtra("CategoryName", "Jokes");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteButtonClicked(final int position, ImageView imgFavUnFav) {
                // Deletion waits for YES, and NO just dismisses the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                alertDialogBuilder.setTitle("Delete");
                alertDialogBuilder.setMessage("Are you sure you want to delete?");
                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();

                                // Read before removal so the database call and the file lookup
                                // below still have the item afterwards.
                                final JokesItem dataItem = dataItems.get(position);
                                // Uses the downloads table where the favorites screen uses
                                // Favorite_Jokes, and the column name is the same.
                                db.deleteFav(String.valueOf(dataItem.getId()), "Favorite_Jokes_Download", "jokes_id");
                                dataItems.remove(position);
                                data.getRecycledViewPool().clear();
                                // Every row is rebound because removal shifts each later position
                                // down by one; for example, removing position 1 of 3 moves the old
                                // position 2 to 1.
                                adapter.notifyDataSetChanged();
                                if (dataItems.isEmpty()) {
                                    txtMessage.setVisibility(View.VISIBLE);
                                    txtMessage.setText("You have no favorite");
                                }

                                // createJokesFile gives a File for this joke, which is deleted
                                // only when it is non-null and exists on storage, and is then
                                // passed to scanMediaFile.
                                final File file = Utility.createJokesFile(dataItem);
                                if (file != null && file.exists()) {
                                    file.delete();
                                    Utility.scanMediaFile(getActivity(), file);
                                }

                                Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();
                            }
                        });

                alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }
}
