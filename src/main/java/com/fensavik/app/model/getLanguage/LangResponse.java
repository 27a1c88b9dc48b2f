package com.fensavik.app.model.getLanguage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the language list; an ArrayList, as AppController's language setters take.
 */
public class LangResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<LangItem> data = null;

    public ArrayList<LangItem> getData() {
        return data;
    }
}
