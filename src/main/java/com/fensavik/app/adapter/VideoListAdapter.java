package com.fensavik.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensavik.app.R;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;

import java.util.ArrayList;

/**
 * Paged video list. Subclasses supply Load(), which runs when the last row is bound, to fetch
 * more items. The list is kept by reference, so the owner's clear and addAll show after a notify.
 */
public abstract class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private ArrayList<ModelVideo> dataItems;
    private Context context;
    private DatabaseHandler handler;
    private OnItemClicked onItemClicked;
    private VideoListAdapter.onFavoriteClick onFavoriteClick;

    public VideoListAdapter(ArrayList<ModelVideo> dataItems, Context context, onFavoriteClick onFavoriteClick, DatabaseHandler handler) {
        this.dataItems = dataItems;
        this.context = context;
        this.onFavoriteClick = onFavoriteClick;
        this.handler = handler;
    }

    public interface OnItemClicked {
        void onClick(int position);
    }

    public interface onFavoriteClick {
        void onFavClick(ModelVideo modelVideo, String action);
    }

    public void setOnItemClickListener(OnItemClicked onItemClickListener) {
        this.onItemClicked = onItemClickListener;
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_row_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.ViewHolder holder, final int position) {
        final ModelVideo modelVideo = dataItems.get(position);
        Glide.with(context).load(modelVideo.getThumb()).into(holder.imgThumbVideo);
        holder.txtVideoTitle.setText(modelVideo.getName());
        if (StrConstants.show_view) {
            holder.txtDownloadCount.setText(modelVideo.getViewCounter() + " " + context.getString(R.string.views));
        } else {
            holder.txtDownloadCount.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClicked != null) {
                    onItemClicked.onClick(position);
                }
            }
        });

        // The like state is read from Favorite_Video on every bind, so a recycled row does not
        // keep the last row's icon.
        final String id = String.valueOf(modelVideo.getId());
        holder.imgFav.setImageResource(handler.checkIsFav(id, "Favorite_Video", "video_id") ? R.drawable.ic_heart_red : R.drawable.like_gray);
        holder.imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the stored state and lets the listener do the write.
                if (handler.checkIsFav(id, "Favorite_Video", "video_id")) {
                    holder.imgFav.setImageResource(R.drawable.like_gray);
                    onFavoriteClick.onFavClick(modelVideo, "REMOVE");
                } else {
                    holder.imgFav.setImageResource(R.drawable.ic_heart_red);
                    onFavoriteClick.onFavClick(modelVideo, "ADD");
                }
            }
        });

        // Binding the last row asks the subclass to load more items.
        if (dataItems.size() - 1 == position) {
            Log.d("tag", "incoming...");
            Load();
        }
    }

    /**
     * Called from onBindViewHolder when the last row binds.
     */
    public abstract void Load();

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbVideo;
        TextView txtVideoTitle;
        TextView txtDownloadCount;
        ImageView imgFav;

        ViewHolder(View view) {
            super(view);
            imgThumbVideo = view.findViewById(R.id.imgThumbVideo);
            txtVideoTitle = view.findViewById(R.id.txtVideoTitle);
            txtDownloadCount = view.findViewById(R.id.txtDownloadCount);
            imgFav = view.findViewById(R.id.imgFav);
        }
    }
}
