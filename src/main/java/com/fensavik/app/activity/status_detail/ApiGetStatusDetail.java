/*
 * Fetches the detail of one status by id through Retrofit and hands the parsed reply, or null, to
 * a listener. Callers use getInstance and then setListener, which stores the listener and id and
 * sends the request at once. The reply arrives asynchronously through enqueue, and any exception
 * the listener throws is only logged.
 */
package com.fensavik.app.activity.status_detail;

import com.fensavik.app.model.status_detail.StatusDetailModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetStatusDetail {

    /**
     * One shared instance. Each setListener call replaces the callback; a response goes to the
     * callback that was current when its request was made.
     */
    static ApiGetStatusDetail instance;
    private OnGetStatusDetail callback;
    private int id;

    public static ApiGetStatusDetail getInstance() {
        if (instance == null) {
            instance = new ApiGetStatusDetail();
        }
        return instance;
    }

    public void setListener(OnGetStatusDetail callback, int id) {
        this.callback = callback;
        this.id = id;
        start();
    }

    /**
     * Calling start on its own resends with the id and listener last stored. Before any
     * setListener call the id is 0 and the listener null, and the NullPointerException that
     * follows is caught and logged.
     */
    public void start() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<StatusDetailModel> call = api.getStatusDetail(ApiUtil.API_KEY, ApiUtil.package_name, id);
        final OnGetStatusDetail listener = callback;

        call.enqueue(new Callback<StatusDetailModel>() {
            @Override
            public void onResponse(Call<StatusDetailModel> call, Response<StatusDetailModel> response) {
                try {
                    // body() is null for a non-success status, and that null goes to the listener
                    // unchanged.
                    listener.onGetStatusDetail(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusDetailModel> call, Throwable t) {
                // A failure is logged and passed on as a null result.
                t.printStackTrace();
                try {
                    listener.onGetStatusDetail(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
