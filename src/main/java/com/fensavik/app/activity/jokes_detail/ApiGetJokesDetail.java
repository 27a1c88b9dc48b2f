package com.fensavik.app.activity.jokes_detail;

import com.fensavik.app.model.jokes_detail.JokesDetailModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetJokesDetail {

    /**
     * One shared instance. Each setListener call replaces the callback, so only the latest caller
     * receives results.
     */
    static ApiGetJokesDetail instance;
    private OnGetJokesDetail callback;
    private int category;
    private int id;

    public static ApiGetJokesDetail getInstance() {
        if (instance == null) {
            instance = new ApiGetJokesDetail();
        }
        return instance;
    }

    public void setListener(OnGetJokesDetail callback, int category, int id) {
        this.callback = callback;
        this.category = category;
        this.id = id;
        start();
    }

    public void start() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<JokesDetailModel> call = api.getJokesDetail(ApiUtil.API_KEY, ApiUtil.package_name, category, id);

        call.enqueue(new Callback<JokesDetailModel>() {
            @Override
            public void onResponse(Call<JokesDetailModel> call, Response<JokesDetailModel> response) {
                try {
                    // response.body() is null for non-2xx responses and is passed on as is.
                    // Exceptions thrown by the callback are logged and swallowed.
                    callback.onGetJokesDetail(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JokesDetailModel> call, Throwable t) {
                // Failures are only logged; the callback is not called.
                t.printStackTrace();
            }
        });
    }
}
