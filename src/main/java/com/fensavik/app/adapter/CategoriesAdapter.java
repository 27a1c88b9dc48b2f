/*
 * Shows category DataItem entries as RecyclerView rows, each with an icon loaded by Glide and a
 * name. onCreateViewHolder inflates category_item, and the ViewHolder fills its fields through
 * ButterKnife. onBindViewHolder sets the name, starts the icon load through Load_Image and
 * installs a click handler. Load_Image hides the row's loader layout once Glide finishes, whether
 * the load succeeded or failed, and taps go to the OnItemClicked set by setOnItemClickListener.
 */
package com.fensavik.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.fensavik.app.model.category_model.DataItem;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    ArrayList<DataItem> categoryItems;
    Context context;
    /**
     * Null until setOnItemClickListener runs, and taps are ignored while it is null.
     */
    private OnItemClicked onItemClicked;

    public CategoriesAdapter(ArrayList<DataItem> modelCategoryArrayList, Context context) {
        categoryItems = modelCategoryArrayList;
        this.context = context;
    }


    public void setOnItemClickListener(final OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }
    
    @Override
    public CategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoriesAdapter.ViewHolder holder, final int position) {
        Load_Image(categoryItems.get(position).getIcon(), holder.ivCategory, holder.loaderlayout);
        holder.tvCategory.setText(categoryItems.get(position).getName());

        // A new listener is set on every bind, so the captured position matches the item now shown
        // in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClicked != null) {
                    onItemClicked.onClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    public interface OnItemClicked {
        void onClick(final int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCategory)
        ImageView ivCategory;
        @BindView(R.id.tvCategory)
        AppCompatTextView tvCategory;
        @BindView(R.id.loader_layout)
        LinearLayout loaderlayout;

        ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from the row view; a missing id or a wrong view
            // type makes this call throw.
            ButterKnife.bind(this, view);
        }
    }

    private void Load_Image(String url, ImageView imageView, final LinearLayout layout) {
        // Uses the application-wide instance from AppController, so the request is not tied to an
        // Activity's lifecycle.
        Glide.with(AppController.getInstance()).load(url).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d("tag", "CategoriesAdapter onLoadFailed");
                        layout.setVisibility(View.GONE);
                        // Returning false from both callbacks lets Glide carry on with its default
                        // handling, which applies the image or the failure result to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("tag", "CategoriesAdapter onResourceReady");
                        layout.setVisibility(View.GONE);
                        return false;
                    }

                }).into(imageView);
    }
}
