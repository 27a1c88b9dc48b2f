package com.fensavik.app.fragment.dp;

import com.fensavik.app.fragment.OnGetCategories;
import com.fensavik.app.model.category_model.CategoryModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created shared instance. Each setListener call overwrites the stored language and
 * callback, and sends the request at once.
 */
public class ApiGetCategoryDps {
    static ApiGetCategoryDps instance;

    private OnGetCategories callback;
    private String language_id;

    public static ApiGetCategoryDps getInstance() {
        if (instance == null) {
            instance = new ApiGetCategoryDps();
        }
        return instance;
    }

    public void setListener(OnGetCategories callback, String language_id) {
        this.callback = callback;
        this.language_id = language_id;
        start();
    }

    public void start() {
        ApiClient.getClient().create(ApiInterface.class).getDPCategories(ApiUtil.API_KEY, ApiUtil.package_name, ApiUtil.TYPE, this.language_id).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                try {
                    // body() is null for a non-success response and is passed on as is.
                    // Exceptions thrown by the listener are only logged.
                    ApiGetCategoryDps.this.callback.onGetCategories(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable th) {
                // On network failure the listener gets null, as for a non-success response.
                th.printStackTrace();
                try {
                    ApiGetCategoryDps.this.callback.onGetCategories(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
