/*
 * Read-only related-video entry, filled only by Gson, since it has no setters. Unlike ModelVideo,
 * whose numbers are primitives that read 0, these numbers are Integer, so an absent key is
 * distinguishable from a real 0.
 */
package com.fensavik.app.model.video_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one related video of a video detail; every boxed field is null when the server
 * omits its key.
 */
public class RelatedVideoModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mp3_url")
    @Expose
    private String mp3Url;
    @SerializedName("video")
    @Expose
    private String video;
    /**
     * Unboxing a null Integer throws NullPointerException, so callers reading these sizes as int
     * must check for null first.
     */
    @SerializedName("file_size")
    @Expose
    private Integer fileSize;
    @SerializedName("mp3_file_size")
    @Expose
    private Integer mp3FileSize;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("view_counter")
    @Expose
    private Integer viewCounter;

    /**
     * Returns null rather than 0 when the entry has no id.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getVideo() {
        return video;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public Integer getMp3FileSize() {
        return mp3FileSize;
    }

    public String getThumb() {
        return thumb;
    }

    public Integer getViewCounter() {
        return viewCounter;
    }
}
