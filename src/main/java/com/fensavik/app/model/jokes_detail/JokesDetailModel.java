package com.fensavik.app.model.jokes_detail;

import com.fensavik.app.model.JokesListModel.JokesItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a meme detail answer: the meme with its related memes.
 */
public class JokesDetailModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("related")
        @Expose
        private List<JokesItem> related = null;

        public List<JokesItem> getRelated() {
            return related;
        }
    }
}
