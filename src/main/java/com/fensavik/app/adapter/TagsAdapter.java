/*
 * Renders Tagitems names as text rows, coloured by each item's isSelected flag, and reports taps
 * to a single listener. Selection is not changed here: the listener's owner must update the flags
 * and call refreshData, which swaps in the list and rebinds every row.
 */
package com.fensavik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.model.Tagitems;

import java.util.ArrayList;

/**
 * Language tags in a row; the selected one is drawn in colorPrimary. A tap is passed on with its
 * position through SetOnItemClickListener.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {

    /**
     * Replaced wholesale by refreshData, not copied.
     */
    ArrayList<Tagitems> tagitems;
    Context context;
    private SetOnItemClickListener onItemClickListener;

    public TagsAdapter(ArrayList<Tagitems> tagitems, Context context) {
        this.tagitems = tagitems;
        this.context = context;
    }

    public interface SetOnItemClickListener {
        void OnItemClick(View v, int position);
    }

    public void setOnItemClickListener(SetOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the colours and captured positions follow the new
     * list.
     */
    public void refreshData(ArrayList<Tagitems> tagitems) {
        this.tagitems = tagitems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Tagitems item = tagitems.get(position);
        holder.txtTag.setText(item.getmTagName());
        // Set on every bind so a recycled view does not keep the previous tag's colour.
        holder.txtTag.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.colorPrimary : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before setOnItemClickListener is ignored.
                if (onItemClickListener != null) {
                    // position is the index captured at bind time; it stays correct because list
                    // changes go through refreshData, which rebinds all rows.
                    onItemClickListener.OnItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagitems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        ViewHolder(View view) {
            super(view);
            txtTag = view.findViewById(R.id.txtTag);
        }
    }
}
