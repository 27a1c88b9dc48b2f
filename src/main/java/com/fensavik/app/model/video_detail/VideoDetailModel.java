package com.fensavik.app.model.video_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a video detail answer: the video with its related videos.
 */
public class VideoDetailModel {

    @SerializedName("data")
    @Expose
    private DataItem data;

    public DataItem getData() {
        return data;
    }
}
