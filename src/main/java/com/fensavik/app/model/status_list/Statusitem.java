/*
 * Gson holder for a text status: an id, the text and a download count. Missing numbers read 0 and
 * missing text reads null. Serializable lets the whole object travel in an Intent.
 */
package com.fensavik.app.model.status_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one text status; passed between screens as an intent extra.
 */
public class Statusitem implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * The status itself is this text. Unlike DpItem, there is no name or image.
     */
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("download_counter")
    @Expose
    private int downloadCounter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDownloadCounter() {
        return downloadCounter;
    }

    public void setDownloadCounter(int downloadCounter) {
        this.downloadCounter = downloadCounter;
    }
}
