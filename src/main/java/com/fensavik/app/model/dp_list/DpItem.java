/*
 * Plain Gson holder for a DP, with a getter and setter per field. If the JSON omits id or
 * download_counter they read 0, and if it omits name or image they read null. Being Serializable
 * lets it ride in an Intent extra as a whole.
 */
package com.fensavik.app.model.dp_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one DP (profile picture); passed between screens as an intent extra.
 */
public class DpItem implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Has a setter, so a caller can change the count held in this object. The object is not sent
     * back anywhere by this class.
     */
    @SerializedName("download_counter")
    @Expose
    private int downloadCounter;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDownloadCounter() {
        return downloadCounter;
    }

    public void setDownloadCounter(int downloadCounter) {
        this.downloadCounter = downloadCounter;
    }
}
