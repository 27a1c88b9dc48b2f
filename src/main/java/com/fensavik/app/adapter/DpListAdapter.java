/*
 * Shows a list of DP items as rows, each with a thumbnail, a favorite toggle and a click handler.
 * onCreateViewHolder inflates view_row_dp, and ViewHolder binds its views through the binding
 * class. onBindViewHolder then loads the image with Glide, reads the favorite state from the
 * shared DatabaseHandler, and wires the two listeners. Binding the last position calls the
 * abstract Load, so subclasses decide how more items arrive. Favorite taps are reported to the
 * onFavoriteClick callback, which does the database write.
 */
package com.fensavik.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fensavik.app.R;
import com.fensavik.app.app.AppController;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.utility.DatabaseHandler;

import java.util.ArrayList;

/**
 * Abstract so that every concrete adapter must provide Load, the hook for fetching the next page.
 */
public abstract class DpListAdapter extends RecyclerView.Adapter<DpListAdapter.ViewHolder> {
    private ArrayList<DpItem> dataItems;
    private Context context;
    /**
     * Static, so every instance shares one handler. Each constructor call replaces it through
     * this.handler.
     */
    public static DatabaseHandler handler;
    private OnItemClicked onItemClicked;
    private DpListAdapter.onFavoriteClick onFavoriteClick;
    /**
     * The list is kept as given rather than copied, so items added to it later are counted by
     * getItemCount.
     */
    public DpListAdapter(ArrayList<DpItem> dataItems, Context context,onFavoriteClick onFavoriteClick, DatabaseHandler handler) {
        this.context = context;this.dataItems = dataItems;
        this.onFavoriteClick=onFavoriteClick;
        this.handler=handler;
    }

    public interface OnItemClicked {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClicked onItemClickListener) {
        this.onItemClicked= onItemClickListener;
    }

    @Override
    public DpListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_dp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DpListAdapter.ViewHolder holder, final int position) {
        // The loader layout covers the thumbnail until Glide reports either success or failure.
        Load_Image(dataItems.get(position).getImage(), holder.imgThumbDp,holder.loaderlayout);
        // Title and download count are hidden on every row, whatever the item holds.
        holder.txtDpTitle.setVisibility(View.GONE);
        holder.txtDownloadCount.setVisibility(View.GONE);
        // The like state is read from Favorite_DP on every bind, so a recycled row does not keep
        // the last row's icon. A tap toggles from the stored state and lets the listener write.
        final DpItem item = dataItems.get(position);
        holder.imgfav.setImageResource(handler.checkIsFav(String.valueOf(item.getId()), "Favorite_DP", "dp_id") ? R.drawable.ic_heart_red : R.drawable.like_gray);
        holder.btnfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: if dp_id is already stored, is_fav is true, so the icon turns gray and
                // the listener receives "REMOVE". The icon changes before the write, so if the
                // listener does not persist it, the next bind shows the stored state again.
                boolean is_fav = handler.checkIsFav(String.valueOf(item.getId()), "Favorite_DP", "dp_id");
                holder.imgfav.setImageResource(is_fav ? R.drawable.like_gray : R.drawable.ic_heart_red);
                onFavoriteClick.onFavClick(item, is_fav ? "REMOVE" : "ADD");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClicked != null) {
                    // Sends the position captured at bind time. The item listener is optional, and
                    // a tap does nothing when none is set.
                    onItemClicked.onClick(position);
                }
            }
        });

        // With 20 items, binding position 19 calls Load. It fires again every time the last row is
        // rebound, for example when scrolling back down.
        if(dataItems.size()-1==position){
            Log.d("tag","incoming..." );
            Load();
        }


    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    /**
     * Inner, not static, so each holder belongs to one adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutItemClicked)LinearLayout layoutItemClicked;
        @BindView(R.id.btnFav)LinearLayout btnfav;
        @BindView(R.id.imgFav)ImageView imgfav;
        @BindView(R.id.imgThumbDp)ImageView imgThumbDp;
        @BindView(R.id.txtDpTitle)TextView txtDpTitle;
        @BindView(R.id.txtDownloadCount)TextView txtDownloadCount;
        @BindView(R.id.layoutDpThumbImgHolder)FrameLayout layoutDpThumbImgHolder;
        @BindView(R.id.loader_layout) LinearLayout loaderlayout;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks only hide the loader. Returning false lets Glide go on to set the image or
     * its error placeholder on imageView.
     */
    private void Load_Image(String url, ImageView imageView, final LinearLayout layout)
    {
        Glide.with(AppController.getInstance()).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d("tag","CategoriesAdapter onLoadFailed");
                        layout.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("tag","CategoriesAdapter onResourceReady");
                        layout.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }

    public interface onFavoriteClick{
        public void onFavClick(DpItem item,String action);
    }
    /**
     * Called from onBindViewHolder when the last row binds. Implementations should append to the
     * same dataItems list.
     */
    public abstract void Load();
}
