/*
 * Binds a list of GalleryWhatsApp entries into image rows and sends each tap to one of two
 * full-screen activities, chosen by the entry's view type. The list is held by reference, so
 * changes made by its owner show only after a notify call. Each bind creates a new click listener
 * that captures that bind's file and type, so a recycled holder never opens the previous row's
 * file.
 */
package com.fensavik.app.activity.whatsapp_status_saver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensavik.app.R;
import com.fensavik.app.activity.whatsapp_status_saver.FullscreenActivity;
import com.fensavik.app.activity.whatsapp_status_saver.ImageFullScreenActivity;
import com.fensavik.app.activity.whatsapp_status_saver.model.GalleryWhatsApp;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the saved statuses, each as its picture (a video as a frame of it); a tap opens the
 * full-screen viewer. It offers no save or share: the files already are the saved copies.
 */
public class GalleryWhatsAppAdapter extends RecyclerView.Adapter<GalleryWhatsAppAdapter.MediaHolder> {
    /**
     * Not copied: the adapter reads the caller's list directly.
     */
    private ArrayList<GalleryWhatsApp> filesList;
    private Activity activity;

    public GalleryWhatsAppAdapter(ArrayList<GalleryWhatsApp> filesList, Activity activity) {
        this.filesList = filesList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_whatsapp, parent, false);
        return new MediaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        final File file = filesList.get(position).getFile();
        // view type 0 is a video, 1 is an image
        final boolean isVideo = filesList.get(position).getViewType() == 0;
        // The placeholder also replaces whatever picture the recycled holder showed for its
        // previous row until Glide finishes.
        Glide.with(activity).load(file).placeholder(R.drawable.placeholder).into(holder.imageViewImageMedia);
        holder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fullScreenIntent;
                if (isVideo) {
                    fullScreenIntent = new Intent(activity, FullscreenActivity.class);
                    // FullscreenActivity passes this to Integer.parseInt, so it must be a numeric
                    // string; "0" plays from the start.
                    fullScreenIntent.putExtra("duration", "0");
                    fullScreenIntent.putExtra("video", file.getAbsolutePath());
                } else {
                    fullScreenIntent = new Intent(activity, ImageFullScreenActivity.class);
                    fullScreenIntent.putExtra("image", file.getAbsolutePath());
                }
                // Started from the Activity given to the constructor, so the new screen joins that
                // activity's task.
                activity.startActivity(fullScreenIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {
        ImageView imageViewImageMedia;

        public MediaHolder(View itemView) {
            super(itemView);
            imageViewImageMedia = itemView.findViewById(R.id.imageViewImageMedia);
        }
    }
}
