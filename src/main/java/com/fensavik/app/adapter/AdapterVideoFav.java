/*
 * Lists ModelVideo entries as RecyclerView rows, each with a thumbnail, a short title, and delete
 * and share buttons. The constructor derives a content width from the screen of the Activity that
 * the context must be, and bind uses that width to size each thumbnail area. Row and delete taps
 * are passed to the OnClickListenerItem installed through setOnClickListenerItem, while the share
 * button calls Utility helpers directly. onBindViewHolder fetches each item by position from a
 * list held by reference, so the caller must notify the adapter after changing that list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensavik.app.R;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;
import com.fensavik.app.utility.ViewWrapper;

import java.io.File;
import java.util.ArrayList;

public class AdapterVideoFav extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM_LIST = 1;
    /**
     * Width used for the thumbnail height in bind: the screen width in pixels minus 22 dp, as
     * converted by Utility.convertDpToPixel.
     */
    int size;
    private ArrayList<ModelVideo> list;
    private Context context;
    private OnClickListenerItem onClickListenerItem;
    private DatabaseHandler db;

    public AdapterVideoFav(Context context, ArrayList<ModelVideo> list) {
        this.context = context;
        this.list = list;

        db = new DatabaseHandler(context);

        // Casting the context to Activity throws ClassCastException for any other context, such as
        // the application context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);

        int spacing = Utility.convertDpToPixel(22, context);
        size = displayMetrics.widthPixels - spacing;
    }

    @Override
    public ViewWrapper<RecyclerViewWraper> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewWraper(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast expects the holder's itemView to be the RecyclerViewWraper that
        // onCreateViewHolder gave to ViewWrapper.
        RecyclerViewWraper itemView = (RecyclerViewWraper) viewHolder.itemView;
        final ModelVideo modelVideo = list.get(position);

        if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM_LIST) {
            itemView.bind(modelVideo, position);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListenerItem(OnClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;
    }

    /**
     * Every position reports the one list type, so every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM_LIST;
    }


    public interface OnClickListenerItem {
        void onClickedItem(int position);

        void onDeleteButtonClicked(int position, ImageView imgDeleteVideo);
    }

    /**
     * Reusable row view; bind may run only after construction with the list type, because only
     * then are the child views found.
     */
    private class RecyclerViewWraper extends FrameLayout {

        View layoutVideoThumbImgHolder;
        ImageView imgThumbVideo;
        TextView txtVideoTitle, txtDownloadCount;
        ImageView imgDeleteVideo, imgShareWhatsappListItem;
        View layoutItemClicked;

        public RecyclerViewWraper(final Context context, int itemViewType) {
            super(context);

            if (itemViewType == VIEW_TYPE_ITEM_LIST) {
                inflate(context, R.layout.list_item_video, this);

                layoutVideoThumbImgHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                imgThumbVideo = findViewById(R.id.imgThumbVideo);
                txtVideoTitle = findViewById(R.id.txtVideoTitle);
                txtDownloadCount = findViewById(R.id.txtDownloadCount);
                layoutItemClicked = findViewById(R.id.layoutItemClicked);
                imgDeleteVideo = findViewById(R.id.imgDeleteVideo);
                imgShareWhatsappListItem = findViewById(R.id.imgShareWhatsappListItem);
            }
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            // The width is overwritten with MATCH_PARENT before the params are applied, so each
            // row fills the width of the list.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            super.setLayoutParams(params);
        }

        public void bind(final ModelVideo model, final int position) {

            // The thumbnail holder's height is size divided by 1.78, truncated; with size 1014
            // that is 1014 / 1.78 = 569.66, so 569 px.
            layoutVideoThumbImgHolder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (size / 1.78)));

            layoutItemClicked.setBackgroundResource(Utility.getClickableBG(context));
            imgDeleteVideo.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));
            imgShareWhatsappListItem.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));

            // Visibility and backgrounds are set on every bind because a recycled row may still
            // carry state from an earlier item.
            imgDeleteVideo.setVisibility(View.VISIBLE);
            imgShareWhatsappListItem.setVisibility(View.VISIBLE);
            txtDownloadCount.setVisibility(View.GONE);

            // Glide loads the thumbnail into the image view, and binding the same view again
            // replaces its earlier request.
            Glide.with(context).load(model.getThumb()).into(imgThumbVideo);
            txtVideoTitle.setText(Utility.getThreeWordTitle(model.getName()));

            // The position is captured now, so the callback gets the index from this bind.
            layoutItemClicked.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onClickedItem(position);
                    }
                }
            });


            imgDeleteVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onDeleteButtonClicked(position, imgDeleteVideo);
                    }
                }
            });

            imgShareWhatsappListItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing runs only when Utility.checkIfAppInstallForAction returns true and
                    // Utility.createFile yields a file that exists; otherwise the tap does
                    // nothing. The file is only checked here, and shareVideo receives the model,
                    // not the file.
                    if (Utility.checkIfAppInstallForAction((Activity) context, 1)) {
                        File destFile = Utility.createFile(model);
                        if (destFile != null && destFile.exists()) {
                            Utility.shareVideo((Activity) context, 6, model);
                        }
                    }
                }
            });

        }
    }

}
