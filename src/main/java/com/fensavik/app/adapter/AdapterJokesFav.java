/*
 * Shows saved joke images in a full-width list. Each row has a thumbnail area sized from the
 * screen width, a delete button and an optional share button. onCreateViewHolder wraps a private
 * FrameLayout subclass in a ViewWrapper for the single view type, and onBindViewHolder hands the
 * item and its position to that row's bind method. Row and delete taps are forwarded to a
 * caller-registered OnClickListenerItem, while the share tap builds and shares the joke image
 * through Utility inside the row.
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
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;
import com.fensavik.app.utility.ViewWrapper;

import java.io.File;
import java.util.ArrayList;

public class AdapterJokesFav extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM_LIST = 1;
    private Context context;
    private ArrayList<JokesItem> list;
    private boolean isShareVisible = false;
    private OnClickListenerItem onClickListenerItem;
    private DatabaseHandler db;
    /**
     * Usable thumbnail width in pixels: the screen width minus 22 dp, computed once in the
     * constructor and shared by every row.
     */
    int size;


    /**
     * The context must be an Activity, because its window manager supplies the display metrics and
     * the share handler casts it again. Example: on a 1080 px wide screen where convertDpToPixel
     * returns 66, size is 1014.
     */
    public AdapterJokesFav(Context context, ArrayList<JokesItem> list, boolean isshare) {
        this.context = context;
        this.list = list;
        db = new DatabaseHandler(context);
        isShareVisible = isshare;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = Utility.convertDpToPixel(22,context);
        size = metrics.widthPixels - margin;
    }


    @NonNull
    @Override
    public ViewWrapper<RecyclerViewWraper> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a new RecyclerViewWraper; ViewWrapper makes it the holder whose itemView
        // onBindViewHolder casts back.
        return new ViewWrapper<>(new RecyclerViewWraper(context, viewType));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerViewWraper view = (RecyclerViewWraper) holder.itemView;
        JokesItem jokesItem = list.get(position);

        // getItemViewType always returns VIEW_TYPE_ITEM_LIST, so only this branch runs.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM_LIST: {
                view.bind(jokesItem, position);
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
        ImageView imgThumbVideo;
        ImageView imgShareWhatsappListItem;
        TextView txtDownloadCount;
        View layoutItemClicked;
        ImageView imgDeleteVideo;

        /**
         * All child views, including the share icon, are looked up once here, so bind can reuse
         * them for each recycled row.
         */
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
                    imgShareWhatsappListItem = findViewById(R.id.imgShareWhatsappListItem);
                    break;
            }
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            super.setLayoutParams(params);
        }

        public void bind(final JokesItem model, final int position) {


            // Height is width divided by 1.78, about 16:9. With size 1014 this gives 569.66, which
            // the int cast truncates to 569 px.
            layoutVideoThumbImgHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(size/1.78)));
            layoutItemClicked.setBackgroundResource(Utility.getClickableBG(context));
            imgDeleteVideo.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));
            imgDeleteVideo.setVisibility(View.VISIBLE);
            txtDownloadCount.setVisibility(GONE);
            Glide.with(context).load(model.getImage()).into(imgThumbVideo);
            // Counter and title text are set even though both views stay hidden, so showing them
            // later needs only a visibility change.
            txtDownloadCount.setText(model.getDownloadCounter() + " Views");
            txtVideoTitle.setText(model.getName());
            txtVideoTitle.setVisibility(GONE);
            // isShareVisible is fixed per adapter at construction, so every row shows or hides the
            // share icon alike.
            if (isShareVisible) {
                imgShareWhatsappListItem.setVisibility(View.VISIBLE);
            } else {
                imgShareWhatsappListItem.setVisibility(View.GONE);
            }


            // position is captured when the row is bound, so a callback receives the row's index
            // as of its last bind.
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
                    // Sharing requires the check for action 1 to pass and Utility to produce an
                    // existing joke file; otherwise the tap is ignored.
                    if (Utility.checkIfAppInstallForAction((Activity) context, 1)) {
                        File file = Utility.createJokesFile(model);
                        if (file != null) {
                            if (file.exists()) {
                                Utility.shareJokesImage((Activity) context, 6, model);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Implemented by the owning screen. The delete callback also receives the tapped icon view.
     */
    public interface OnClickListenerItem {
        void onClickedItem(int position);

        void onDeleteButtonClicked(int position, ImageView imgDeleteVideo);
    }

}
