/*
 * Holds the parsed data array. getData returns null when the data key is missing.
 */
package com.fensavik.app.model.video_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of videos.
 */
public class VideoListModel {

    @SerializedName("data")
    @Expose
    private List<ModelVideo> data = null;

    public List<ModelVideo> getData() {
        return data;
    }
}
