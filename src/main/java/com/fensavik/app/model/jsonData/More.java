package com.fensavik.app.model.jsonData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the app settings file; the settings themselves are in CheckStatus.
 */
public class More {

    @SerializedName("data")
    @Expose
    private CheckStatus data;

    public CheckStatus getData() {
        return data;
    }
}
