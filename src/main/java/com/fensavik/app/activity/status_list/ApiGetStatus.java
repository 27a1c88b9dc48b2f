/*
 * Sends one Retrofit request for a page of statuses and passes the parsed body to an OnGetStatus
 * callback. setListener stores the request parameters in the shared instance and calls start at
 * once, so calling start alone repeats the request with the last stored parameters.
 */
package com.fensavik.app.activity.status_list;

import com.fensavik.app.model.status_list.StatusListlModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single shared instance with one callback. Each setListener replaces the callback; a response
 * is delivered to the callback that was current when its request was made.
 */
public class ApiGetStatus {

    static ApiGetStatus instance;
    private OnGetStatus callback;
    private int category;
    private String search;
    private int page;
    private String type;
    private String default_lang;

    /**
     * Creates the single instance lazily on first use, with no synchronization.
     */
    public static ApiGetStatus getInstance() {
        if (instance == null) {
            instance = new ApiGetStatus();
        }
        return instance;
    }

    public void setListener(OnGetStatus callback, int category, String type, String search, int page, String lang) {
        this.callback = callback;
        this.category = category;
        this.type = type;
        this.search = search;
        this.page = page;
        this.default_lang = lang;
        start();
    }

    public void start() {
        // A new ApiInterface service is created from ApiClient's client for every request.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<StatusListlModel> call = apiService.getStatus(ApiUtil.API_KEY,
                ApiUtil.package_name,
                this.category,
                this.page,
                this.search,
                this.type,
                this.default_lang);
        final OnGetStatus listener = callback;
        call.enqueue(new Callback<StatusListlModel>() {
            @Override
            public void onResponse(Call<StatusListlModel> call,
                                   Response<StatusListlModel> response) {
                // A response with an error status gives a null body, which reaches the listener
                // just as a failure does. Exceptions thrown by the listener are caught and
                // printed, so they don't escape the Retrofit callback.
                try {
                    listener.onGetStausList(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusListlModel> call, Throwable t) {
                // Failures are logged and passed on as a null result.
                t.printStackTrace();
                try {
                    listener.onGetStausList(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
