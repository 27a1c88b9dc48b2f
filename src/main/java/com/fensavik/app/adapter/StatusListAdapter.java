/*
 * Shows status texts in a RecyclerView with like, save, share and copy buttons per row, a native
 * ad in every Nth row, and a paging hook. Subclasses supply Load, which onBindViewHolder calls
 * whenever the last row is bound so that more items can be loaded. Each bind sets the ad slot, the
 * text and the listeners, then sets the heart and download icons from the database through the
 * static handler. Like and save clicks pick ADD or REMOVE from the stored state, flip the icon and
 * pass the action to onFavoriteClick. Save additions also advance a shared interstitial counter in
 * StrConstants.
 */
package com.fensavik.app.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensavik.app.R;
import com.fensavik.app.constant.AdsUtility;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public abstract class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.ViewHolder> {
    /**
     * Read by position and kept as the caller's list rather than a copy, so changes made to that
     * list decide getItemCount.
     */
    private ArrayList<Statusitem> dataItems;
    private Context context;
    private StatusListAdapter.OnItemClicked onItemClicked;
    private StatusListAdapter.onFavoriteClick onFavoriteClick;
    /**
     * Static: constructing any StatusListAdapter replaces the handler that every instance reads.
     */
    public static DatabaseHandler handler;

    public StatusListAdapter(ArrayList<Statusitem> data, Context context, DatabaseHandler databaseHandler, StatusListAdapter.onFavoriteClick onFavoriteClick) {
        this.context = context;
        this.dataItems= data;
        handler = databaseHandler;
        this.onFavoriteClick = onFavoriteClick;

        // Runs once per adapter, before binding; the save click may later call
        // showInterstitialAdsJson.
        Utility.loadInterstitialIfNeed(context);
    }

    public interface OnItemClicked {
        void onClick(int position);
    }

    public interface onFavoriteClick {
        void onFavClick(Statusitem statusitem,String action);
    }

    public void setOnItemClickListener(OnItemClicked onItemClickListener) {
        this.onItemClicked = onItemClickListener;
    }

    @Override
    public StatusListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_row_status, parent, false);
        return new StatusListAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final StatusListAdapter.ViewHolder holder, final int position) {

        // Shows the ad slot in the last row of each group of show_native_screen_ads rows; with 5,
        // positions 4, 9 and 14 get an ad. The value must be non-zero because it is the modulus,
        // and context must be an Activity for the cast below.
        if ((position % StrConstants.show_native_screen_ads)
                == StrConstants.show_native_screen_ads - 1) {
            AdsUtility.loadNativeAd((Activity) context, holder.natvieAd, R.layout.ad_unified_admob);
            holder.natvieAd.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because holders are recycled and may come from an ad row.
            holder.natvieAd.setVisibility(View.GONE);
        }

        holder.txtData.setText(dataItems.get(position).getText());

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
                Log.d("tag","what : "+handler.checkIsFav(String.valueOf(dataItems.get(position).getId()),"Favorite_Video","video_id"));

                // The action comes from the stored state before the click: a liked status yields
                // REMOVE and a gray heart, otherwise ADD and a red heart.
                boolean is_fav =  handler.checkIsFav(String.valueOf(dataItems.get(position).getId()),"Favorite_Status","status_id");

                String value = "ADD";
                if (is_fav){
                    value = "REMOVE";
                    holder.imgfav.setImageResource(R.drawable.like_gray);
                }else {
                    value = "ADD";
                    holder.imgfav.setImageResource(R.drawable.ic_heart_red);
                }

                onFavoriteClick.onFavClick(dataItems.get(position),value);
            }
        });
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("tag","what : "+handler.checkIsFav(String.valueOf(dataItems.get(position).getId()),"Favorite_Status_Download","status_id"));

                boolean is_fav =  handler.checkIsFav(String.valueOf(dataItems.get(position).getId()),"Favorite_Status_Download","status_id");

                String value = "ADD-D";
                if (is_fav){
                    value = "REMOVE-D";
                    holder.imgdow.setImageResource(R.drawable.download_gray);
                }else {
                    value = "ADD-D";
                    holder.imgdow.setImageResource(R.drawable.download_red);

                    // Static counter shared with other adapters: at the threshold the ad shows and
                    // the count restarts at 1, otherwise it rises by one. With a threshold of 4
                    // and the count at 2, saves raise it to 3 and then 4, and the third save shows
                    // the ad.
                    if (StrConstants.show_download_full_screen_ads == StrConstants.show_download_full_screen_ads_count){
                         Utility.showInterstitialAdsJson(context);

                        StrConstants.show_download_full_screen_ads_count = 1;
                    }else {
                        StrConstants.show_download_full_screen_ads_count = StrConstants.show_download_full_screen_ads_count  + 1;
                    }

                }

                onFavoriteClick.onFavClick(dataItems.get(position),value);
            }
        });
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String statusText = dataItems.get(position).getText();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                // Unlike the detail adapter, two newlines and a fixed store URL follow the status
                // text.
                share.putExtra(Intent.EXTRA_TEXT, statusText+"\n\nhttps://play.google.com/store/apps/details?id=com.fensavik");
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.app_name)));
            }
        });
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure while copying, such as a missing clipboard service, is only printed,
                // and the Copied toast is skipped.
                try {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);

                    ClipData myClip;
                    String text =  dataItems.get(position).getText();
                    myClip = ClipData.newPlainText("Status", text);
                    myClipboard.setPrimaryClip(myClip);

                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Binding the last row asks the subclass to load more items
        if ((dataItems.size()-1)==position){
            Log.d("tag","incoming...");
            // Runs on every bind of the last position, not just the first. With an empty list no
            // row is bound, so Load is never called from here.
            Load();
        }

        // Set from the database on each bind so a recycled holder does not keep another row's
        // icons.
        boolean is_fav =  handler.checkIsFav(String.valueOf(dataItems.get(position).getId()),"Favorite_Status","status_id");
        if (is_fav){
            holder.imgfav.setImageResource(R.drawable.ic_heart_red);
        }else {
            holder.imgfav.setImageResource(R.drawable.like_gray);
        }

        boolean is_download =  handler.checkIsFav(String.valueOf(dataItems.get(position).getId()),"Favorite_Status_Download","status_id");
        if (is_download){
            holder.imgdow.setImageResource(R.drawable.download_red);
        }else {
            holder.imgdow.setImageResource(R.drawable.download_gray);
        }

    }

    /**
     * Paging hook for subclasses, called from onBindViewHolder on the UI thread while the last row
     * binds.
     */
    public abstract void Load();

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    /**
     * Row views for view_row_status, which ButterKnife fills by id when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutItemClicked)
        LinearLayout layoutItemClicked;
        @BindView(R.id.txt_data)
        TextView txtData;
        @BindView(R.id.layoutDpThumbImgHolder)
        FrameLayout layoutDpThumbImgHolder;
        @BindView(R.id.btnLike)
        LinearLayout btnLike;
        @BindView(R.id.btnSave)
        LinearLayout btnSave;
        @BindView(R.id.btnCopy)
        LinearLayout btnCopy;
        @BindView(R.id.btnShare)
        LinearLayout btnShare;
        @BindView(R.id.imgFav)
        ImageView imgfav;
        @BindView(R.id.imgDow)
        ImageView imgdow;
        /**
         * Container that receives the loaded native ad layout, or is hidden in rows without an ad.
         */
        @BindView(R.id.native_ad)
        FrameLayout natvieAd;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
