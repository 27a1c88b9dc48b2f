/*
 * Carries one video between screens and into the downloader. Downloader uses getId as both the
 * notification id and the String key of its running-task map, and fetches the file from getVideo.
 * mp3Url and mp3FileSize have setters but no getters here, so they can be written but not read
 * through this class.
 */
package com.fensavik.app.model.video_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one video of a list; passed between screens as an intent extra. The numbers are
 * primitives, so a missing key reads as 0.
 */
public class ModelVideo implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("file_size")
    @Expose
    private int fileSize;
    @SerializedName("mp3_url")
    @Expose
    private String mp3Url;
    @SerializedName("mp3_file_size")
    @Expose
    private int mp3FileSize;
    @SerializedName("view_counter")
    @Expose
    private int viewCounter;

    /**
     * Downloader turns this into a map key with String.valueOf, so id 42 is tracked as "42".
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Downloader passes this URL straight to AsyncHttpClient.get as the download source.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setMp3FileSize(int mp3FileSize) {
        this.mp3FileSize = mp3FileSize;
    }

    /**
     * A primitive, so a list entry without view_counter shows 0.
     */
    public int getViewCounter() {
        return viewCounter;
    }

    public void setViewCounter(int viewCounter) {
        this.viewCounter = viewCounter;
    }
}
