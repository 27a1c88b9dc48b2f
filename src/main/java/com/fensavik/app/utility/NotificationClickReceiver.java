package com.fensavik.app.utility;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fensavik.app.R;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.video_list.ModelVideo;

import java.io.File;
import java.io.Serializable;

// Opens the downloaded file when its notification is clicked.
public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String EXTRA_NOTIFICATION_ID = "id";

    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intentData) {
        // Closes the notification shade so the opened player is visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        Serializable item = intentData.getSerializableExtra("model_video");
        int id = intentData.getIntExtra("id", 0);
        int action = intentData.getIntExtra("action", 0);

        // A meme download (DownloaderJokes) sends its JokesItem; its file opens as an image.
        boolean meme = item instanceof JokesItem;
        File file = meme ? Utility.createJokesFile((JokesItem) item) : Utility.createFile((ModelVideo) item);
        // Without a file, nothing opens and the notification stays.
        if (file == null) {
            return;
        }

        // A content uri of the app's provider: a file uri handed to another app throws from API 24.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent;
        // Action 6 opens a video file as audio; every other action opens it as mp4 video, and a
        // meme's file as an image.
        if (action == 6 && !meme) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is needed to start an activity from a receiver's context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // No player: the user is told, and the notification stays.
                Toast.makeText(context, context.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, meme ? "image/*" : "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                return;
            }
        }


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing id extra gives 0.
        manager.cancel(id);
    }

}
