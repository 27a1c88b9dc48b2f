/*
 * Fetches one page of list data from the web API and passes the parsed result, or null, to an
 * OnGetDp listener. Callers go through getInstance and setListener. setListener stores the query
 * values and calls start at once. start builds an asynchronous request from those stored fields
 * and reports on Retrofit's callback.
 */
package com.fensavik.app.activity.dp_list;

import com.fensavik.app.model.dp_list.DpListModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created shared instance. Each setListener call overwrites the stored query and callback
 * for every user; a response goes to the callback that was current when its request was made.
 */
public class ApiGetDp {
    /**
     * Package-visible and not synchronized; getInstance creates it on first use.
     */
    static ApiGetDp instance;

    private OnGetDp callback;
    private int category;
    private String default_lang;
    private int page;
    private String search;
    private String type;

    public static ApiGetDp getInstance() {
        if (instance == null) {
            instance = new ApiGetDp();
        }
        return instance;
    }

    public void setListener(OnGetDp callback, int category, String type, String search, int pNo, String lang) {
        this.callback = callback;
        this.category = category;
        this.type = type;
        this.search = search;
        this.page = pNo;
        this.default_lang = lang;
        start();
    }

    public void start() {
        // This final local is what binds each response to its own callback, even when setListener
        // replaces this.callback while the request is pending.
        final OnGetDp listener = this.callback;
        // The query values are read when start runs, so calling start directly resends the last
        // stored query.
        ApiClient.getClient().create(ApiInterface.class).getDps("API_KEY_PLACEHOLDER", ApiUtil.package_name, this.category, this.page, this.search, this.type, this.default_lang).enqueue(new Callback<DpListModel>() {
            @Override
            public void onResponse(Call<DpListModel> call, Response<DpListModel> response) {

                // Any exception thrown by the listener is caught and printed, so it never escapes
                // the Retrofit callback.
                try {
                    listener.onGetDpList(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DpListModel> call, Throwable th) {
                // On network failure the listener receives null.
                th.printStackTrace();
                try {
                    listener.onGetDpList(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
