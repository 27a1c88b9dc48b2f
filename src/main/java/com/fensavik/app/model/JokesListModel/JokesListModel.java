/*
 * Holds the parsed data array. getData returns null when the answer has no data key.
 */
package com.fensavik.app.model.JokesListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of memes.
 */
public class JokesListModel {

    @SerializedName("data")
    @Expose
    private List<JokesItem> data = null;

    public List<JokesItem> getData() {
        return data;
    }
}
