/*
 * Requests a page of videos through Retrofit and hands the result to an OnGetVideo listener. One
 * shared instance keeps the last query set by setListener, which starts the request at once. start
 * can be called again to repeat that same query. The result arrives asynchronously in either
 * callback.
 */
package com.fensavik.app.activity.video_list;

import com.fensavik.app.model.video_list.VideoListModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetVideos {
    static ApiGetVideos instance;
    private OnGetVideo callback;
    private int category;
    private int page;
    private String type;
    private String search,language_id;
    /**
     * Created on first call and then reused, so query fields set by one caller stay in place for
     * the next.
     */
    public static ApiGetVideos getInstance() {
        if (instance == null) {
            instance = new ApiGetVideos();
        }
        return instance;
    }

    public void setListener(OnGetVideo callback, int category, String type, String search, int pNo, String lid) {
        this.callback = callback;
        this.category = category;
        this.type = type;
        this.search = search;
        this.page = pNo;
        this.language_id = lid;
        start();
    }

    public void start() {
        // The callback is copied to a local variable so that a later setListener call cannot
        // redirect the result of this request, which is already in flight.
        final OnGetVideo listener = callback;
        // The arguments run category, page, search, type, language_id, which is not the order
        // setListener takes them in.
        ApiClient.getClient().create(ApiInterface.class).getVideos(ApiUtil.API_KEY,ApiUtil.package_name,category,page,search,type,language_id).enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                try {
                    // The body is null for responses without one. Exceptions the listener throws
                    // are caught and printed, so they do not escape into Retrofit's callback.
                    listener.onGetVideoList(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable t) {
                // On network failure the callback receives null.
                t.printStackTrace();
                try {
                    listener.onGetVideoList(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
