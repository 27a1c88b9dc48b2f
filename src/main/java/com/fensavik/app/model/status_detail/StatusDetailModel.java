package com.fensavik.app.model.status_detail;

import com.fensavik.app.model.status_list.Statusitem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a text status detail answer: the status with its related statuses.
 */
public class StatusDetailModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("related")
        @Expose
        private List<Statusitem> related = null;

        public List<Statusitem> getRelated() {
            return related;
        }
    }
}
