/*
 * Retrofit GET call fetching new-video-status.json, parsed into More by the Retrofit converter.
 */
package com.fensavik.app.webapi;

import com.fensavik.app.model.jsonData.More;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RestApi {
    @GET("new-video-status.json")
    Call<More> getMore();
}
