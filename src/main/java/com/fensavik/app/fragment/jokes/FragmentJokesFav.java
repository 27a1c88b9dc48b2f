/*
 * Lists the jokes saved as favorites and lets the user open or remove each one. onCreateView binds
 * the views, sets a vertical list, creates the DatabaseHandler and starts getFavorites.
 * getFavorites reads db.getAllLikedJokes on a background thread into dataItems, then attaches the
 * adapter on the main thread. A tap opens ActivityJokesDetail, and the delete button asks for
 * confirmation before removing the joke from the database and from the list.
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

import java.util.ArrayList;

public class FragmentJokesFav extends Fragment {

    /**
     * getInstance returns this one object on every call, so dataItems and adapter persist between
     * uses.
     */
    static FragmentJokesFav instance;
    Unbinder unbinder;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    /**
     * Filled by the background task and read by the adapter, which is given this same list.
     */
    ArrayList<JokesItem> dataItems = new ArrayList<>();
    private DatabaseHandler db;
    AdapterJokesFav adapter = null;

    public static FragmentJokesFav getInstance() {
        if (instance == null) {
            instance = new FragmentJokesFav();
        }
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // FragmentJokesFavDownload inflates this same layout.
        View view = inflater.inflate(R.layout.fragment_list_fav, null);
        unbinder = ButterKnife.bind(this, view);
        setLayoutManager();
        // The database handler must exist before getFavorites queries it on a background thread.
        initDatabase();
        getFavorites();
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

    private void getFavorites() {
        // Resets the screen before each load: the message is hidden, the list emptied, cached row
        // views dropped and the loader shown.
        txtMessage.setVisibility(View.GONE);
        dataItems.clear();
        // Cached row views are discarded so that none from the previous contents are reused.
        data.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and appends items, which is why getFavorites cleared
                // the list first.
                dataItems.addAll(db.getAllLikedJokes());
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
                // An empty result leaves the list blank and shows this message in its place.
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
        // Unbinding nulls the bound views, and they stay unusable until the next onCreateView
        // binds a new layout.
        unbinder.unbind();
    }

    void setAdapter()
    {
        // The adapter is created only once. Later loads refill the same dataItems list and set it
        // again on the current RecyclerView, which is a new one when the view was rebuilt.
        if(adapter==null) {
            adapter = new AdapterJokesFav(getActivity(), dataItems,false);
            data.setAdapter(adapter);
        }
        else data.setAdapter(adapter);

        // Set on every call, replacing the previous listener, and positions index into dataItems
        // when the tap happens.
        adapter.setOnClickListenerItem(new AdapterJokesFav.OnClickListenerItem() {
            @Override
            public void onClickedItem(int position) {
                JokesItem jokesItem=dataItems.get(position);

                Intent intent=new Intent(getActivity(), ActivityJokesDetail.class);
                // The whole item goes to the detail screen, with its own id as CategoryId and the
                // fixed name Jokes.
                intent.putExtra("JokesListData",jokesItem);
                intent.putExtra("CategoryId",jokesItem.getId());
                intent.putExtra("CategoryName","Jokes");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteButtonClicked(final int position, ImageView imgFavUnFav) {
                // Nothing is deleted unless YES is pressed, and NO only closes the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                alertDialogBuilder.setTitle("Delete");
                alertDialogBuilder.setMessage("Are you sure you want to delete?");
                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();

                                // position is the one captured when the delete button was tapped,
                                // and the item is read before removal so its id is still available
                                // for the database.
                                final JokesItem dataItem=dataItems.get(position);
                                // The id, the table name Favorite_Jokes and the column name
                                // jokes_id are passed to deleteFav.
                                db.deleteFav(String.valueOf(dataItem.getId()),"Favorite_Jokes","jokes_id");
                                dataItems.remove(position);
                                data.getRecycledViewPool().clear();
                                // The whole list is redrawn because removal shifts every later
                                // position down by one; for example, deleting position 2 of 5
                                // makes the old position 3 the new 2.
                                adapter.notifyDataSetChanged();
                                // When the last favorite is removed, the empty message appears.
                                if (dataItems.isEmpty()) {
                                    txtMessage.setVisibility(View.VISIBLE);
                                    txtMessage.setText("You have no favorite");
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
