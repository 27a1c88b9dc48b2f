/*
 * Shows saved DP images in a full-width list. Each row has a thumbnail area sized from the screen
 * width, a delete button and an optional share button. The adapter wraps a private FrameLayout
 * subclass in a ViewWrapper holder: onCreateViewHolder builds it for the single view type, and
 * onBindViewHolder calls its bind method with the item and its position. Row taps and delete taps
 * go to an OnClickListenerItem registered by the caller, while sharing is handled inside the row
 * through Utility.
 */
package com.fensavik.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensavik.app.R;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;
import com.fensavik.app.utility.ViewWrapper;

import java.io.File;
import java.util.ArrayList;

public class AdapterDpFav extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM_LIST = 1;
    private Context context;
    private ArrayList<DpItem> list;
    private boolean isSharevisible = false;
    private OnClickListenerItem onClickListenerItem;
    private DatabaseHandler db;
    /**
     * Usable thumbnail width in pixels: the screen width minus 22 dp, computed once in the
     * constructor.
     */
    int size;


    /**
     * The context must be an Activity, since its window manager supplies the screen metrics and
     * the share handler casts it again. Example: on a 1080 px wide screen where convertDpToPixel
     * returns 66 for 22 dp, size is 1014.
     */
    public AdapterDpFav(Context context, ArrayList<DpItem> list, boolean isshare) {
        this.context = context;
        this.list = list;
        db = new DatabaseHandler(context);
        isSharevisible = isshare;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = Utility.convertDpToPixel(22,context);
        size = metrics.widthPixels - margin;
    }


    @NonNull
    @Override
    public ViewWrapper<RecyclerViewWraper> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row view is a fresh RecyclerViewWraper inflated for the requested type; ViewWrapper
        // turns it into the holder that onBindViewHolder casts back.
        return new ViewWrapper<>(new RecyclerViewWraper(context, viewType));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerViewWraper view = (RecyclerViewWraper) holder.itemView;
        DpItem dpItem = list.get(position);

        // getItemViewType always returns VIEW_TYPE_ITEM_LIST, so this is the only branch taken.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM_LIST: {
                view.bind(dpItem, position);
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListenerItem(OnClickListenerItem listenerItem) {
        this.onClickListenerItem = listenerItem;
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_ITEM_LIST;

    }


    private class RecyclerViewWraper extends FrameLayout {
        View layoutVideoThumbImgHolder;
        TextView txtVideoTitle;
        ImageView imgThumbVideo, imgShareWhatsappListItem;
        TextView txtDownloadCount;
        View layoutItemClicked;
        ImageView imgDeleteVideo;

        public RecyclerViewWraper(@NonNull final Context context, int viewType) {
            super(context);
            switch (viewType) {

                case VIEW_TYPE_ITEM_LIST:
                    inflate(context, R.layout.list_item_fav, this);
                    layoutVideoThumbImgHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                    imgThumbVideo = findViewById(R.id.imgThumbVideo);
                    txtVideoTitle = findViewById(R.id.txtVideoTitle);
                    txtDownloadCount = findViewById(R.id.txtDownloadCount);
                    layoutItemClicked = findViewById(R.id.layoutItemClicked);
                    imgDeleteVideo = findViewById(R.id.imgDeleteVideo);
                    break;
            }
        }

        /**
         * Whatever width the layout manager asks for, rows are forced to fill the parent's width.
         */
        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            super.setLayoutParams(params);
        }

        public void bind(final DpItem model, final int position) {


            // Thumbnail height is the width divided by 1.78, close to 16:9. With size 1014 this
            // gives 569.66, which the int cast truncates to 569 px.
            layoutVideoThumbImgHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(size/1.78)));
            layoutItemClicked.setBackgroundResource(Utility.getClickableBG(context));
            imgDeleteVideo.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));
            imgDeleteVideo.setVisibility(View.VISIBLE);
            // The counter text is filled in below, but the counter stays hidden, as does the
            // title.
            txtDownloadCount.setVisibility(GONE);
            Glide.with(context).load(model.getImage()).into(imgThumbVideo);
            txtDownloadCount.setText(model.getDownloadCounter() + " Views");
            txtVideoTitle.setVisibility(GONE);
            txtDownloadCount.setVisibility(GONE);
            // The share view is looked up on every bind, because the constructor does not fetch
            // it.
            imgShareWhatsappListItem = findViewById(R.id.imgShareWhatsappListItem);
            if (isSharevisible) {
                imgShareWhatsappListItem.setVisibility(View.VISIBLE);
            } else {
                imgShareWhatsappListItem.setVisibility(View.GONE);
            }


            // position is captured at bind time, so the listener receives the index the row had
            // when it was last bound.
            layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onClickedItem(position);
                    }
                }
            });

            imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onDeleteButtonClicked(position, imgDeleteVideo);
                    }
                }
            });

            imgShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing goes ahead only when the check for action 1 passes and Utility
                    // produces a DP file that exists on disk; otherwise the tap does nothing.
                    if (Utility.checkIfAppInstallForAction((Activity) context, 1)) {
                        File file = Utility.createDPFile(model);
                        if (file != null) {
                            if (file.exists()) {
                                Utility.shareImage((Activity) context, 6, model);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Implemented by the screen that owns this adapter. The delete callback also receives the
     * tapped delete icon.
     */
    public interface OnClickListenerItem {
        void onClickedItem(int position);

        void onDeleteButtonClicked(int position, ImageView imgDeleteVideo);
    }

}
