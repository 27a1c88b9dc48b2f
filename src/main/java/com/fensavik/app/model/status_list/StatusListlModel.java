package com.fensavik.app.model.status_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of text statuses.
 */
public class StatusListlModel {

    @SerializedName("data")
    @Expose
    private List<Statusitem> data = null;

    public List<Statusitem> getData() {
        return data;
    }
}
