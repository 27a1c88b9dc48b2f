/*
 * Fetches one detail record by id through the Retrofit ApiInterface and hands the parsed body to
 * an OnGetDpDetail callback. A caller gets the shared instance and calls setListener, which stores
 * the callback and id and then starts the request right away. The request sends only the API key,
 * the package name and the id. Both the success path and the failure path call the callback once,
 * and any exception thrown by the callback is caught and printed.
 */
package com.fensavik.app.activity.dp_detail;

import com.fensavik.app.model.dp_detail.DpDetailModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetDpDetail {

    /**
     * One shared instance. Each setListener call replaces the callback; a response goes to the
     * callback that was current when its request was made.
     */
    static ApiGetDpDetail instance;
    private OnGetDpDetail callback;
    private int category;
    private int id;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ApiGetDpDetail getInstance() {
        if (instance == null) {
            instance = new ApiGetDpDetail();
        }
        return instance;
    }

    public void setListener(OnGetDpDetail callback, int category, int id) {
        this.callback = callback;
        this.category = category;
        this.id = id;
        start();
    }

    public void start() {
        // A new service proxy is built from ApiClient's client on every start call.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<DpDetailModel> call = api.getDpDetail(ApiUtil.API_KEY, ApiUtil.package_name, id);
        final OnGetDpDetail listener = callback;

        call.enqueue(new Callback<DpDetailModel>() {
            @Override
            public void onResponse(Call<DpDetailModel> call, Response<DpDetailModel> response) {
                try {
                    // The body is null when the response has an error status; an exception thrown
                    // by the listener is printed and not rethrown into the Retrofit callback.
                    listener.onGetDpDetail(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DpDetailModel> call, Throwable t) {
                // A failure is logged and passed on as a null result.
                t.printStackTrace();
                try {
                    listener.onGetDpDetail(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
