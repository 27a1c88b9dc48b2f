package com.fensavik.app.model.dp_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of DPs.
 */
public class DpListModel {

    @SerializedName("data")
    @Expose
    private List<DpItem> data = null;

    public List<DpItem> getData() {
        return data;
    }
}
