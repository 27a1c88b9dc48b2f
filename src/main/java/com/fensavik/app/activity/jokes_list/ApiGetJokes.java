package com.fensavik.app.activity.jokes_list;

import com.fensavik.app.model.JokesListModel.JokesListModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created shared instance. Each setListener call overwrites the stored query and callback
 * for every user.
 */
public class ApiGetJokes {
    static ApiGetJokes instance;

    private OnGetJokes callback;
    private int category;
    private String default_lang;
    private int page;
    private String search;
    private String type;

    public static ApiGetJokes getInstance() {
        if (instance == null) {
            instance = new ApiGetJokes();
        }
        return instance;
    }

    /**
     * Stores the query and sends the request immediately, with pNo used as the page number.
     */
    public void setListener(OnGetJokes callback, int category, String type, String search, int pNo, String lang) {
        this.callback = callback;
        this.category = category;
        this.type = type;
        this.search = search;
        this.page = pNo;
        this.default_lang = lang;
        start();
    }

    public void start() {
        // The reply goes to the listener of this request, even if another screen calls
        // setListener before it arrives.
        final OnGetJokes listener = callback;
        ApiClient.getClient().create(ApiInterface.class).getJokes(ApiUtil.API_KEY, ApiUtil.package_name, this.category, this.page, this.search, this.type, this.default_lang).enqueue(new Callback<JokesListModel>() {
            @Override
            public void onResponse(Call<JokesListModel> call, Response<JokesListModel> response) {
                try {
                    // body() is null for a non-success response and is passed on as is.
                    // Exceptions thrown by the listener are only logged.
                    listener.onGetJokesList(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JokesListModel> call, Throwable th) {
                // On network failure the listener gets null, as for an error status.
                th.printStackTrace();
                try {
                    listener.onGetJokesList(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
