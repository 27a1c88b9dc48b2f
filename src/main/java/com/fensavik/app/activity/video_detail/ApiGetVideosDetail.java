package com.fensavik.app.activity.video_detail;

import com.fensavik.app.model.video_detail.VideoDetailModel;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created shared instance. There is a single callback slot; a response goes to the
 * callback that was current when its request was made.
 */
public class ApiGetVideosDetail {
  static ApiGetVideosDetail instance;
  private OnGetVideoDetail callback;
  private int category, id;

  public static ApiGetVideosDetail getInstance() {
    if (instance == null) {
      instance = new ApiGetVideosDetail();
    }
    return instance;
  }

  /**
   * Stores the request parameters and sends the request at once.
   */
  public void setListener(OnGetVideoDetail callback, int category, int id) {
    this.callback = callback;
    this.category = category;
    this.id = id;
    start();
  }

  public void start() {
    ApiInterface apiService =
        ApiClient.getClient().create(ApiInterface.class);
    Call<VideoDetailModel> call = apiService.getVideosDetail(ApiUtil.API_KEY, ApiUtil.package_name, category, id);
    final OnGetVideoDetail listener = callback;
    // Asynchronous. Retrofit on Android delivers these callbacks on the main thread.
    call.enqueue(new Callback<VideoDetailModel>() {
      @Override
      public void onResponse(Call<VideoDetailModel> call, Response<VideoDetailModel> response) {
        try {
          // body() is null for an unsuccessful HTTP status. Exceptions thrown by the listener are
          // caught and only printed.
          listener.onGetVideoDetail(response.body());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<VideoDetailModel> call, Throwable t) {
        // On a network or parsing failure the listener receives null.
        t.printStackTrace();
        try {
          listener.onGetVideoDetail(null);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

}
