/*
 * Lists the DP items stored as favorites in the local database and lets the user open or remove
 * them. onCreateView binds the views, sets a vertical layout, creates the DatabaseHandler and
 * starts getFavorites. That method fills dataItems from db.getAllLikedDp on an AsyncTask
 * background thread, then attaches AdapterDpFav on the main thread. A tap opens ActivityDpDetail
 * with the whole DpItem. The delete button asks for confirmation, then removes the row from the
 * database and the entry from dataItems.
 */
package com.fensavik.app.fragment.dp;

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
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.adapter.AdapterDpFav;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;

import java.util.ArrayList;

public class FragmentDpsFav extends Fragment{

    AdapterDpFav adapter;
    /**
     * Cached by getInstance, so the same fragment, with its adapter and list, is reused across
     * views.
     */
    static FragmentDpsFav instance;
    Unbinder unbinder;
    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    /**
     * Written on the background thread in doInBackground and read on the main thread from
     * onPostExecute onward. It is cleared at the start of each load.
     */
    ArrayList<DpItem> dataItems = new ArrayList<>();
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;

    private DatabaseHandler db;

    public FragmentDpsFav() {
    }

    public static FragmentDpsFav getInstance() {
        if (instance == null) {
            instance = new FragmentDpsFav();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout supplies the data, loader_layout and txtMessage views that ButterKnife
        // binds.
        View itemView = inflater.inflate(R.layout.fragment_list_fav, null);
        unbinder = ButterKnife.bind(this, itemView);

        setLayoutManager();
        // initDatabase creates db, which must exist before getFavorites' background task reads it.
        initDatabase();
        getFavorites();
        return itemView;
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
        // The empty message is hidden and the old items dropped before the new load starts.
        txtMessage.setVisibility(View.GONE);
        dataItems.clear();
        // Clearing the pool keeps recycled rows from an earlier list from being reused for the new
        // one.
        data.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        // loading list
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // All liked DP rows are appended here, off the main thread.
                dataItems.addAll(db.getAllLikedDp());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The screen may have been left during the load: unbind has then nulled the views.
                if (data == null) return;
                // The pool is cleared again so that no row built while the data was changing gets
                // reused.
                data.getRecycledViewPool().clear();
                setAdapter();
                loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + dataItems.size());
                // The message is shown only when the database returned no rows.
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
        unbinder.unbind();
    }

    void setAdapter() {
        if (adapter == null) {

            // The last argument is false here and true in FragmentDpsFavDownload. The adapter
            // wraps dataItems.
            adapter = new AdapterDpFav(getActivity(), dataItems, false);
            data.setAdapter(adapter);
        } else {
            // The adapter outlives the view, so it is set again on the current RecyclerView.
            data.setAdapter(adapter);
        }
        adapter.setOnClickListenerItem(new AdapterDpFav.OnClickListenerItem() {
            @Override
            public void onClickedItem(int position) {
                // position indexes dataItems, the same list the adapter was built with.
                DpItem dpItem =
                        dataItems.get(position);
                Intent intent = new Intent(getActivity(), ActivityDpDetail.class);
                intent.putExtra(StrConstants.CATEGORY_ID, dpItem.getId());
                intent.putExtra(StrConstants.CATEGORY_NAME, "Dp");
                intent.putExtra(StrConstants.DP_LIST_DATA, dpItem);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteButtonClicked(final int position, ImageView imgFavUnFav) {
                // Nothing is removed unless YES is chosen.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                alertDialog.setTitle("Delete");
                alertDialog.setMessage("Are you sure you want to delete?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DpItem dpItem =
                                dataItems.get(position);
                        // The item is read before it is removed, so position still points at it.
                        // Its id is passed as text with "Favorite_DP" and "dp_id".
                        db.deleteFav(String.valueOf(dpItem.getId()), "Favorite_DP", "dp_id");
                        // Removing shifts every later item down by one. For example, deleting
                        // position 2 of 5 leaves 4 items, and the old position 3 becomes 2.
                        dataItems.remove(position);
                        data.getRecycledViewPool().clear();
                        // The whole list is refreshed, so the rows rebind to the shifted
                        // positions.
                        adapter.notifyDataSetChanged();

                        // Deleting the last favorite switches to the empty message without
                        // reloading.
                        if (dataItems.isEmpty()) {
                            txtMessage.setVisibility(View.VISIBLE);
                            txtMessage.setText("You have no favorite");
                        }
                        Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();
                    }
                });
                // NO only closes the dialog; the list and database stay unchanged.
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }
}
