package com.fensavik.app.webapi;

import android.os.Handler;
import android.os.Looper;

import com.fensavik.app.R;
import com.fensavik.app.app.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the content server, whose address is the string resource
 * server_url (it must end with '/'). Callbacks run on the main thread, as on a device.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(AppController.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
