package com.fensavik.app.model.category_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the categories of one section.
 */
public class CategoryModel {

    @SerializedName("data")
    @Expose
    private List<DataItem> data = null;

    public List<DataItem> getData() {
        return data;
    }
}
