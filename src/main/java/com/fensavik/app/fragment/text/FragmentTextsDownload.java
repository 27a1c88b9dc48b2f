/*
 * Lists downloaded statuses read from the local database in a single-column list. onCreateView
 * binds the views, sets up the list, creates a DatabaseHandler and starts getDownloads, whose
 * AsyncTask reads the rows on a worker thread and then, on the main thread, attaches
 * AdapterStatusFav and shows a message if nothing was found. Tapping a row opens
 * ActivityStatusDetail with the whole item; the delete button asks for confirmation and then
 * removes the row from both the database table and dataItems. One shared instance, from
 * getInstance, keeps the list and adapter across view rebuilds.
 */
package com.fensavik.app.fragment.text;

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
import com.fensavik.app.activity.status_detail.ActivityStatusDetail;
import com.fensavik.app.adapter.AdapterStatusFav;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.TextViewCustom;

import java.util.ArrayList;

public class FragmentTextsDownload extends Fragment {

    static FragmentTextsDownload instance;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    Unbinder unbinder;
    ArrayList<Statusitem> dataItems = new ArrayList<>();
    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.txtMessage)
    TextViewCustom txtMessage;
    private DatabaseHandler db;
    AdapterStatusFav adapter = null;

    /**
     * Lazily builds one static instance and returns the same object on every later call.
     */
    public static FragmentTextsDownload getInstance() {
        if (instance == null) {
            instance = new FragmentTextsDownload();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_fav, null);
        // Must run before setLayoutManager and the load, which touch data, loaderLayout and
        // txtMessage straight away.
        unbinder = ButterKnife.bind(this, view);
        setLayoutManager();
        initDatabaseAndLoad();
        return view;
    }

    void initDatabaseAndLoad() {
        // db must exist before getDownloads, because the background task reads through it.
        db = new DatabaseHandler(getActivity());
        getDownloads();
    }

    void setLayoutManager() {
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        // A vertical list with one item per row.
        data.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void getDownloads() {
        // Resets the screen before loading: the empty message is hidden, the old rows are dropped
        // and the loader is shown.
        txtMessage.setVisibility(View.GONE);
        dataItems.clear();
        // Drops cached item views from the previous list so none are reused for the new rows.
        data.getRecycledViewPool().clear();
        loaderLayout.setVisibility(View.VISIBLE);
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
        // database read stays off the UI thread while view updates happen on it.
        new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... arg0) {
                // The list is filled here, but the rows only appear once onPostExecute calls
                // setAdapter.
                dataItems.addAll(db.getAllLikedStatusDownload());
                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The screen may have been left during the load: unbind has then nulled the views.
                if (data == null) return;
                data.getRecycledViewPool().clear();
                setAdapter();
                // The loader is hidden whether or not anything was found.
                loaderLayout.setVisibility(View.GONE);
                Log.d("tag", "size :: " + dataItems.size());
                // With zero rows the message replaces the empty list.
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
        unbinder.unbind();
    }

    void setAdapter() {

        // The adapter is created once per instance; later loads set it again on the current
        // RecyclerView, which is a new one when the view was rebuilt.
        if (adapter == null) {
            adapter = new AdapterStatusFav(getActivity(), dataItems);
            data.setAdapter(adapter);
        } else {
            data.setAdapter(adapter);
        }

        // The listener is replaced on every load; position indexes dataItems, the same list the
        // adapter shows.
        adapter.setOnClickListenerItem(new AdapterStatusFav.OnClickListenerItem() {
            @Override
            public void onClickedItem(int position) {
                Statusitem item = dataItems.get(position);
                Intent intent = new Intent(getActivity(), ActivityStatusDetail.class);
                intent.putExtra("CategoryId", item.getId());
                intent.putExtra("CategoryName", "Status");
                // The whole item is passed along, which requires Statusitem to be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("StatusListData", item);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteButtonClicked(final int position, ImageView imgFavUnFav) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item is fetched before removal so its id is still available for the
                        // database delete.
                        Statusitem item = dataItems.get(position);
                        // Deletes the matching row from the Favorite_Status_Download table,
                        // comparing the status_id column with the item's id as a string.
                        db.deleteFav(String.valueOf(item.getId()), "Favorite_Status_Download", "status_id");
                        dataItems.remove(position);
                        data.getRecycledViewPool().clear();
                        // Redraws the whole list: deleting position 2 of 5, for example, leaves 4
                        // rows, with the old rows 3 and 4 moving up to 2 and 3.
                        adapter.notifyDataSetChanged();
                        // Removing the last row shows the empty message.
                        if (dataItems.isEmpty()) {
                            txtMessage.setVisibility(View.VISIBLE);
                            txtMessage.setText("You have no favorite");
                        }
                        Toast.makeText(getActivity(), "Deleted from favorites", Toast.LENGTH_SHORT).show();
                    }
                });

                // NO only closes the dialog; the database and the list stay unchanged.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
                builder.show();


            }

        });

    }

}
