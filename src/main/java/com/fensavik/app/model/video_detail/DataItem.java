/*
 * Data holder for one item of a JSON response, filled by Gson through the @SerializedName keys:
 * name, video and mp3 addresses with their file sizes, a thumbnail, a view count and a nested list
 * of related entries. Accessors only store and return values.
 */
package com.fensavik.app.model.video_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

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
     * Boxed Integer, so a response without "file_size" leaves null; unboxing it into an int throws
     * a NullPointerException.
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
    /**
     * Bound to "view_counter" by the annotation, while its accessors are spelled getViewCounter
     * and setViewCounter; renaming the field is harmless as long as the annotation stays.
     */
    @SerializedName("view_counter")
    @Expose
    private Integer viewcounter;
    /**
     * Starts as null rather than an empty list and stays null when "related" is absent, so callers
     * must check before iterating.
     */
    @SerializedName("related")
    @Expose
    private List<RelatedVideoModel> related = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public Integer getMp3FileSize() {
        return mp3FileSize;
    }

    public void setMp3FileSize(Integer mp3FileSize) {
        this.mp3FileSize = mp3FileSize;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Integer getViewCounter() {
        return viewcounter;
    }

    public void setViewCounter(Integer viewCounter) {
        this.viewcounter = viewCounter;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<RelatedVideoModel> getRelated() {
        return related;
    }

    public void setRelated(List<RelatedVideoModel> related) {
        this.related = related;
    }
}
