package com.fensavik.app.utility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A simple {@link RecyclerView.ViewHolder} wrapping a single {@link View}.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    /**
     * Holds just the item view and adds no state.
     */
    public ViewWrapper(V itemView) {
        super(itemView);
    }

}
