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
     * One shared instance. Each setListener call replaces the callback for the request it
     * starts; each reply goes to the caller of its own request.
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
        // The reply goes to the listener of this request, even if another screen calls
        // setListener before it arrives.
        final OnGetJokesDetail listener = callback;

        call.enqueue(new Callback<JokesDetailModel>() {
            @Override
            public void onResponse(Call<JokesDetailModel> call, Response<JokesDetailModel> response) {
                try {
                    // response.body() is null for non-2xx responses and is passed on as is.
                    // Exceptions thrown by the callback are logged and swallowed.
                    listener.onGetJokesDetail(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JokesDetailModel> call, Throwable t) {
                // On failure the callback gets null, as for an error status.
                t.printStackTrace();
                try {
                    listener.onGetJokesDetail(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
