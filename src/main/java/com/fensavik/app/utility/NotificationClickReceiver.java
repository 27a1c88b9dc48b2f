package com.fensavik.app.utility;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fensavik.app.model.video_list.ModelVideo;

import java.io.File;

// Opens the downloaded file when its notification is clicked.
public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String EXTRA_NOTIFICATION_ID = "id";

    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intentData) {
        // Closes the notification shade so the opened player is visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ModelVideo videos = (ModelVideo) intentData.getSerializableExtra("model_video");
        int id = intentData.getIntExtra("id", 0);
        int action = intentData.getIntExtra("action", 0);


        File file = Utility.createFile(videos);
        // Without a file, nothing opens and the notification stays.
        if (file == null) {
            return;
        }

        Uri uri = Uri.fromFile(file);
        Intent intent;
        // Action 6 opens the file as audio; every other action opens it as mp4 video.
        if (action == 6) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is needed to start an activity from a receiver's context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();

            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }


        NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // A missing id extra gives 0.
        manager.cancel(id);
    }

}
