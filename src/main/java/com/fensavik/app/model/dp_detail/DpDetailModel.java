package com.fensavik.app.model.dp_detail;

import com.fensavik.app.model.dp_list.DpItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a DP detail answer: the DP with its related DPs.
 */
public class DpDetailModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("related")
        @Expose
        private List<DpItem> related = null;

        public List<DpItem> getRelated() {
            return related;
        }
    }
}
