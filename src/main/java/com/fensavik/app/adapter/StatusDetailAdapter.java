/*
 * Shows related status texts in a RecyclerView, one row each, with like, save, share and copy
 * buttons. onBindViewHolder fills the text and wires every button for that row. It then sets the
 * heart and download icons from the database, so a reused row shows its own state. Like and save
 * clicks read the current state through the shared handler, flip the icon and pass an ADD or
 * REMOVE action to the onFavoriteClick receiver; the adapter itself writes nothing to the
 * database. The save path also counts additions in StrConstants to decide when to show a
 * full-screen ad.
 */
package com.fensavik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensavik.app.R;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class StatusDetailAdapter extends RecyclerView.Adapter<StatusDetailAdapter.ViewHolder> {
   /**
    * Read by position and kept as the caller's list rather than a copy, so getItemCount follows
    * whatever that list holds.
    */
   private ArrayList<Statusitem> dataItems;

    private Context context;
    private OnItemClicked onItemClicked;
    private StatusDetailAdapter.onFavoriteClick onFavoriteClick;
    /**
     * Static, so each new adapter replaces the handler used by every instance of this class.
     */
    public static DatabaseHandler handler;

    public StatusDetailAdapter(ArrayList<Statusitem> data, Context context, DatabaseHandler databaseHandler,
                               StatusDetailAdapter.onFavoriteClick onFavoriteClick) {
        this.context = context;
        this.dataItems = data;
        this.handler = databaseHandler;
        this.onFavoriteClick = onFavoriteClick;

        // Runs once per adapter, before any row is bound; the save click may later call
        // showInterstitialAdsJson.
        Utility.loadInterstitialIfNeed(context);

    }

    public interface OnItemClicked {
        void onClick(int position);
    }

    public interface onFavoriteClick {
        void onFavClick(Statusitem statusitem, String action);
    }

    /**
     * Optional; row clicks are ignored while this is null.
     */
    public void setOnItemClickListener(OnItemClicked onItemClickListener) {
        this.onItemClicked = onItemClickListener;
    }

    @Override
    public StatusDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_row_relatedstatus, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatusDetailAdapter.ViewHolder holder, final int position) {
        holder.txtData.setText(dataItems.get(position).getText());

        // The whole row reports the position captured at bind time; layoutItemClicked gets no
        // listener here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClicked != null) {
                    onItemClicked.onClick(position);
                }
            }
        });
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("tag", "what : " + handler.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Video", "video_id"));

                // The action comes from the stored state before the click, not from the icon: an
                // already liked status yields REMOVE and a gray heart, otherwise ADD and a red
                // heart.
                boolean is_fav = handler.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Status", "status_id");

                String value = "ADD";
                if (is_fav) {
                    value = "REMOVE";
                    holder.imgFav.setImageResource(R.drawable.like_gray);
                } else {
                    value = "ADD";
                    holder.imgFav.setImageResource(R.drawable.ic_heart_red);
                }

                onFavoriteClick.onFavClick(dataItems.get(position), value);
            }
        });
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("tag", "what : " + handler.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Video", "video_id"));

                // Uses the Favorite_Status_Download table, so saving is tracked apart from liking.
                boolean is_fav = handler.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Status_Download", "status_id");

                String value = "ADD-D";
                if (is_fav) {
                    value = "REMOVE-D";
                    holder.imgdow.setImageResource(R.drawable.download_gray);
                } else {

                    value = "ADD-D";
                    holder.imgdow.setImageResource(R.drawable.download_red);

                    // Counts saves across all adapters through static fields: the ad shows when
                    // the count equals the threshold, and the count then restarts at 1. With a
                    // threshold of 3 and the count at 1, the first two saves raise it to 2 and 3,
                    // and the third save shows the ad.
                    if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count) {
                         Utility.showInterstitialAdsJson(context);

                        StrConstants.show_download_full_screen_ads_count = 1;
                    } else {
                        StrConstants.show_download_full_screen_ads_count = StrConstants.show_download_full_screen_ads_count + 1;
                    }

                }

                // Called after the icon change for both adds and removes.
                onFavoriteClick.onFavClick(dataItems.get(position), value);
            }
        });
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String statusText = dataItems.get(position).getText();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                share.putExtra(Intent.EXTRA_TEXT, statusText);
                // The chooser title is the app name; the plain status text is sent with nothing
                // appended.
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.app_name)));
            }
        });
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = dataItems.get(position).getText();
                // Below Honeycomb only the older text clipboard exists; newer devices get a
                // ClipData entry instead.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("text label", text);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(context, "Text Copied !!!", Toast.LENGTH_SHORT).show();

            }
        });

        // Icons are reset from the database on every bind, so a recycled holder never keeps the
        // previous row's state.
        boolean is_fav = handler.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Status", "status_id");
        if (is_fav) {
            holder.imgFav.setImageResource(R.drawable.ic_heart_red);
        } else {
            holder.imgFav.setImageResource(R.drawable.like_gray);
        }

        boolean is_download = handler.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Status_Download", "status_id");
        if (is_download) {
            holder.imgdow.setImageResource(R.drawable.download_red);
        } else {
            holder.imgdow.setImageResource(R.drawable.download_gray);
        }

    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    /**
     * Holds the row views, which ButterKnife fills by id from view_row_relatedstatus in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutItemClicked)
        LinearLayout layoutItemClicked;
        @BindView(R.id.txt_data)
        TextView txtData;
        @BindView(R.id.imgFav)
        ImageView imgFav;
        @BindView(R.id.btnLike)
        LinearLayout btnLike;
        @BindView(R.id.btnSave)
        LinearLayout btnSave;
        @BindView(R.id.btnCopy)
        LinearLayout btnCopy;
        @BindView(R.id.btnShare)
        LinearLayout btnShare;
        /**
         * Bound to R.id.imgDow; shows the download state.
         */
        @BindView(R.id.imgDow)
        ImageView imgdow;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
