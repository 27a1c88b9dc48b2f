/*
 * startAction makes the target file, starts a MyDownloadTask, records it under the video id and
 * tells the start listener. Each task posts an ongoing notification and streams the response into
 * the file. Its handler records a success in the database and shares the video, raises the
 * progress bar in 10 percent steps, and on finish turns the notification final and drops the task
 * from the map. cancelTask stops a request by id and deletes its partial file. The client, the
 * database handler, the task map and the start listener are static, so they are shared by every
 * download.
 */
package com.fensavik.app.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.fensavik.app.R;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.app.AppController;
import com.fensavik.app.model.video_list.ModelVideo;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads videos to Utility.createFile with a progress notification; running tasks are keyed by
 * the video id as text. A finished download is recorded in fav_video, then shared for the action
 * (1 WhatsApp, 2 Instagram, 3 Facebook, 6 any app; 0 only saves).
 */
public final class Downloader {

    /**
     * One client serves all concurrent downloads.
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    /**
     * Replaced on every startAction, so every running task's onSuccess writes through the handler
     * passed most recently.
     */
    public static DatabaseHandler mDb;
    /**
     * Entries are added right after execute starts the request. They are removed by onFinish,
     * onCancel or cancelTask.
     */
    public static final HashMap<String, MyDownloadTask> listRunningTask = new HashMap<>();
    /**
     * A single slot: setting a new listener replaces the previous one.
     */
    private static OnDownloadingStartListener mOnDownloadingStartListener;

    public static void startAction(ModelVideo modelVideo, int action, DatabaseHandler Db) {
        mDb = Db;
        File file = Utility.createFile(modelVideo);
        // When createFile gives null, no download starts and the listener is not told.
        if (file != null) {
            MyDownloadTask downloadTask = new MyDownloadTask(modelVideo, file, action);
            downloadTask.execute();
            // put replaces any entry with the same id, so a second start for a running video
            // leaves the first request untracked while it runs on.
            listRunningTask.put(String.valueOf(modelVideo.getId()), downloadTask);
            if (mOnDownloadingStartListener != null) {
                mOnDownloadingStartListener.onDownloadStart(modelVideo);
            }
        }
    }

    public static void setOnDownloadingStartListener(OnDownloadingStartListener onDownloadingStartListener) {
        mOnDownloadingStartListener = onDownloadingStartListener;
    }

    public static HashMap<String, MyDownloadTask> getDownloadingTasksMap() {
        return listRunningTask;
    }

    public static boolean isDownloadRunning(String videoId) {
        return listRunningTask.containsKey(videoId);
    }

    public static MyDownloadTask getDownloadingTask(String videoId) {
        return listRunningTask.get(videoId);
    }

    public static class MyDownloadTask {
        /**
         * Serves as the notification id, so one video has at most one download notification, and a
         * restart reuses it.
         */
        int id;
        final File file;
        ModelVideo modelVideo;
        int action;
        private Context context;
        /**
         * Null until execute runs. cancelTask calls cancel on it.
         */
        RequestHandle requestHandle;
        private NotificationCompat.Builder mBuilder;
        private NotificationManager mNotifyManager;
        OnProgressDownloadInterface onProgressDownloadInterface;

        public void setOnProgressDownloadInterface(OnProgressDownloadInterface onProgressDownloadInterface) {
            this.onProgressDownloadInterface = onProgressDownloadInterface;
        }

        private MyDownloadTask(ModelVideo modelVideo, File f, int action) {
            file = f;
            this.modelVideo = modelVideo;
            this.action = action;
            id = modelVideo.getId();
            // The context comes from AppController.getInstance(), not from the caller.
            context = AppController.getInstance();
        }

        void execute() {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8 on, the "default" channel must exist before the builder below can
            // post to it.
            initChannels(mNotifyManager);
            mBuilder = new NotificationCompat.Builder(context, "default");
            mBuilder.setContentTitle(file.getName())
                    .setContentText("Download in progress")
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.noti_icon_small);

            // A tap on the running download opens the video's detail screen.
            Intent intent = new Intent(context, ActivityVideoDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("VideoListData", modelVideo);
            intent.putExtra("CategoryId", modelVideo.getId());
            // A time-based request code keeps this PendingIntent separate from those of other
            // videos, so their extras do not overwrite one another.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE));
            // The maximum is 100, so progress is set in whole percent.
            mBuilder.setProgress(100, 0, false);
            mBuilder.setOngoing(true);
            mBuilder.setSound(null);
            mBuilder.setDefaults(0);
            mNotifyManager.notify(id, mBuilder.build());

            requestHandle = CLIENT.get(modelVideo.getVideo(), new FileAsyncHttpResponseHandler(file) {
                private int lastPercentage = 0;

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // The new text shows only when onFinish posts the notification again.
                    mBuilder.setContentText("Failed Download");
                    if (file.exists()) {
                        file.delete();
                    }
                    throwable.printStackTrace();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    // Success is recorded before the notification and the share are updated.
                    mDb.addToFav(modelVideo);
                    mBuilder.setContentText("Download complete");

                    // A tap on the finished download opens the file.
                    Intent intent = new Intent(context, NotificationClickReceiver.class);
                    intent.putExtra("action", action);
                    intent.putExtra("id", id);
                    intent.putExtra("model_video", modelVideo);
                    mBuilder.setContentIntent(PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE));

                    Utility.scanMediaFile(context, file);
                    Utility.shareVideo(context, action, modelVideo);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mBuilder.setProgress(0, 0, false);
                    mBuilder.setOngoing(false);
                    // The one notify that makes the final text from onSuccess or onFailure
                    // visible, without the bar.
                    mNotifyManager.notify(id, mBuilder.build());
                    listRunningTask.remove(String.valueOf(modelVideo.getId()));
                    if (onProgressDownloadInterface != null) {
                        onProgressDownloadInterface.onFinish();
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    listRunningTask.remove(String.valueOf(modelVideo.getId()));
                    // A cancelled download leaves no notification behind.
                    mNotifyManager.cancel(id);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Without a known length the bar is not moved.
                    if (totalSize <= 0) {
                        return;
                    }
                    // The multiplication is done in long. For example, 3,500,000 of 10,000,000
                    // bytes gives 350,000,000 / 10,000,000 = 35.
                    int percentage = (int) ((bytesWritten * 100) / totalSize);
                    // Only rising values pass, so repeated callbacks at the same percent cost
                    // nothing.
                    if (lastPercentage < percentage) {
                        lastPercentage = percentage;
                        // The notification moves only at multiples of 10. With 35 it waits, and if
                        // values jump from 39 to 41 it waits for 50. The listener below still gets
                        // every rise.
                        if (percentage % 10 == 0) {
                            mBuilder.setProgress(100, percentage, false);
                            mNotifyManager.notify(id, mBuilder.build());
                        }
                        if (onProgressDownloadInterface != null) {
                            onProgressDownloadInterface.onProgress(percentage);
                        }
                    }
                }
            });
            Log.d("myVideo", "download started :: " + id);
        }
    }

    private static void initChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel("default", "Download", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Video Download");
        channel.enableVibration(false);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /*Stops the running download of the given video and deletes its partial file*/
    public static void cancelTask(final String videoId) {
        // Removing first makes isDownloadRunning false at once. The id must be in the map, since
        // the task read here is used without a null check.
        final MyDownloadTask myDownloadTask = listRunningTask.remove(videoId);
        myDownloadTask.requestHandle.cancel(true);
        if (myDownloadTask.file.exists()) {
            myDownloadTask.file.delete();
        }
        // Done again after a delay, in case the request wrote or notified after the cancel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1000 ms the notification is cleared and the file is deleted again.
                myDownloadTask.mNotifyManager.cancel(myDownloadTask.id);
                if (myDownloadTask.file.exists()) {
                    myDownloadTask.file.delete();
                }
            }
        }, 1000);
    }

    public interface OnDownloadingStartListener {
        void onDownloadStart(ModelVideo modelVideo);
    }
}
