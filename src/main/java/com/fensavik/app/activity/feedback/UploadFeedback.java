/*
 * Sends a user's feedback (name, email, message and an app version string) to the web API and
 * reports the outcome with a short toast. setListener stores the four values on the shared
 * instance and calls start at once. start reads those values into an asynchronous request. Nothing
 * is returned to the caller; the toast is the only report.
 */
package com.fensavik.app.activity.feedback;

import android.widget.Toast;

import com.fensavik.app.app.AppController;
import com.fensavik.app.model.feedback.FeedResponse;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFeedback {
    /**
     * Created on the first getInstance call without synchronization and shared by every caller.
     */
    static UploadFeedback instance;
    private String appV;
    private String email;
    private String message;
    private String name;

    public static UploadFeedback getInstance() {
        if (instance == null) {
            instance = new UploadFeedback();
        }
        return instance;
    }

    public void setListener(String name, String email, String message, String appV) {
        this.name = name;
        this.email = email;
        this.message = message;
        this.appV = appV;
        start();
    }

    public void start() {

        // The fields are read when the request is built, so a later setListener call affects only
        // later requests.
        ApiClient.getClient().create(ApiInterface.class).uploadfeedback("API_KEY_PLACEHOLDER", ApiUtil.package_name, this.name, this.email, this.message, this.appV).enqueue(new Callback<FeedResponse>() {
            @Override
            public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {

                try
                {
                    // Only the HTTP status is checked and the body is never read, so any 2xx
                    // answer counts as success.
                    if (response.isSuccessful())
                    {
                        // The toast uses the application instance as its context, so no activity
                        // has to still be alive when the response arrives.
                        Toast.makeText(AppController.getInstance(), "Feedback submitted successfully !", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(AppController.getInstance(), "Failed to submit Feedback !", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<FeedResponse> call, Throwable th) {
                // A network or conversion failure shows the same message as an error status, so
                // the user cannot tell the two apart.
                th.printStackTrace();
                Toast.makeText(AppController.getInstance(), "Failed to submit Feedback !", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
