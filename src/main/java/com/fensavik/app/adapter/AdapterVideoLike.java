/*
 * Binds ModelVideo items into RecyclerView rows that show a thumbnail and a short title, with a
 * delete button but no share button. The screen-derived width from the constructor sets the height
 * of each thumbnail area during bind, and the context passed in must be an Activity for the
 * constructor's cast. Row taps and delete taps both go out through the OnClickListenerItem given
 * to setOnClickListenerItem, carrying the position the row was bound at. The list is read by
 * position at bind time, so later changes to it need an adapter notification.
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

import java.util.ArrayList;

public class AdapterVideoLike extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM_LIST = 1;
    /**
     * Content width in pixels: the screen width minus Utility.convertDpToPixel(22, context); bind
     * divides it by 1.78 to get the thumbnail height.
     */
    int size;
    private ArrayList<ModelVideo> list;
    private Context context;
    /**
     * When no listener is set, this stays null and both click handlers return without doing
     * anything.
     */
    private OnClickListenerItem onClickListenerItem;
    private DatabaseHandler db;

    public AdapterVideoLike(Context context, ArrayList<ModelVideo> list) {
        this.context = context;
        this.list = list;

        db = new DatabaseHandler(context);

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

        RecyclerViewWraper itemView = (RecyclerViewWraper) viewHolder.itemView;
        // The item is looked up by position before the type check; getItemViewType only ever
        // returns the list type, so bind always runs.
        final ModelVideo modelVideo = list.get(position);

        if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM_LIST) {
            itemView.bind(modelVideo, position);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The listener may be replaced at any time, because clicks read the current field value when
     * they fire.
     */
    public void setOnClickListenerItem(OnClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM_LIST;
    }


    public interface OnClickListenerItem {
        void onClickedItem(int position);

        void onDeleteButtonClicked(int position, ImageView imgDeleteVideo);
    }

    private class RecyclerViewWraper extends FrameLayout {

        View layoutVideoThumbImgHolder;
        ImageView imgThumbVideo;
        TextView txtVideoTitle, txtDownloadCount;
        ImageView imgDeleteVideo;
        View layoutItemClicked;

        public RecyclerViewWraper(final Context context, int itemViewType) {
            super(context);

            if (itemViewType == VIEW_TYPE_ITEM_LIST) {
                // Inflates list_item_fav; only the views below are looked up, and there is no
                // share button.
                inflate(context, R.layout.list_item_fav, this);

                layoutVideoThumbImgHolder = findViewById(R.id.layoutVideoThumbImgHolder);
                imgThumbVideo = findViewById(R.id.imgThumbVideo);
                txtVideoTitle = findViewById(R.id.txtVideoTitle);
                txtDownloadCount = findViewById(R.id.txtDownloadCount);
                layoutItemClicked = findViewById(R.id.layoutItemClicked);
                imgDeleteVideo = findViewById(R.id.imgDeleteVideo);
            }
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            // Replacing the width keeps each row at the full width of the list, whatever params
            // the layout manager passes.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            super.setLayoutParams(params);
        }

        public void bind(final ModelVideo model, final int position) {

            // The thumbnail height is (int) (size / 1.78); a size of 712 gives exactly 400 px.
            layoutVideoThumbImgHolder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (size / 1.78)));

            layoutItemClicked.setBackgroundResource(Utility.getClickableBG(context));
            imgDeleteVideo.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));

            imgDeleteVideo.setVisibility(View.VISIBLE);
            // The view-count label is hidden on every bind, even though its text is filled on the
            // next line.
            txtDownloadCount.setVisibility(View.GONE);

            // A view counter of 42 makes the text "42 Views".
            txtDownloadCount.setText(model.getViewCounter() + " Views");

            Glide.with(context).load(model.getThumb()).into(imgThumbVideo);
            // The title shown is whatever Utility.getThreeWordTitle returns for the model name.
            txtVideoTitle.setText(Utility.getThreeWordTitle(model.getName()));

            layoutItemClicked.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onClickedItem(position);
                    }
                }
            });


            // The delete tap hands back the ImageView itself with the bound position, so the
            // listener can work with that view.
            imgDeleteVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onDeleteButtonClicked(position, imgDeleteVideo);
                    }
                }
            });

        }
    }

}
