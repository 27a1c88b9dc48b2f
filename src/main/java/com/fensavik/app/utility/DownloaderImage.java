/*
 * Downloads a DP image into its saved file while an ongoing notification shows progress.
 * startAction builds a MyDownloadTask, starts its request and registers it under the DP id as
 * text; every later callback first checks that this same task is still the registered one. On
 * success the item is recorded through the static mDb, scanned into the media store and handed to
 * Utility.shareImage. cancelTask takes the entry out of the map first, so the finishing callbacks
 * stand aside and the delayed cleanup removes the notification and any partial file.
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
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.app.AppController;
import com.fensavik.app.model.dp_list.DpItem;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads DP images to Utility.createDPFile with a progress notification; running tasks are
 * keyed by the DP id as text. A finished download is recorded in Favorite_DP_Download, then shared
 * for the action (1 WhatsApp, 2 Instagram, 3 Facebook, 6 any app; 0 only saves).
 */
public final class DownloaderImage {

    /**
     * One client is shared by every download, so several DPs can be fetched at once.
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    /**
     * Replaced on every startAction and read in onSuccess, so a finishing task records through
     * whichever handler was passed last.
     */
    public static DatabaseHandler mDb;
    /**
     * Starting the same DP again replaces its entry. The earlier request then fails the identity
     * checks in onSuccess and onFinish, and both requests post to the same notification id.
     */
    public static final HashMap<String, MyDownloadTask> listRunningTask = new HashMap<>();
    private static OnDownloadingStartListener mOnDownloadingStartListener;

    /**
     * A null file, which happens when the DP has no image URL, starts nothing and leaves the
     * listener uncalled.
     */
    public static void startAction(DpItem dpItem, int action, DatabaseHandler Db) {
        mDb = Db;
        File file = Utility.createDPFile(dpItem);
        if (file != null) {
            MyDownloadTask downloadTask = new MyDownloadTask(dpItem, file, action);
            downloadTask.execute();
            // The entry is added after execute. onSuccess and onFinish compare against it, so a
            // task missing from the map counts as cancelled.
            listRunningTask.put(String.valueOf(dpItem.getId()), downloadTask);
            if (mOnDownloadingStartListener != null) {
                mOnDownloadingStartListener.onDownloadStart(dpItem);
            }
        }
    }

    public static void setOnDownloadingStartListener(OnDownloadingStartListener onDownloadingStartListener) {
        mOnDownloadingStartListener = onDownloadingStartListener;
    }

    public static HashMap<String, MyDownloadTask> getDownloadingTasksMap() {
        return listRunningTask;
    }

    /**
     * The key is the id as text, for example "7" for id 7, because that is how startAction stores
     * it.
     */
    public static boolean isDownloadRunning(String dpId) {
        return listRunningTask.containsKey(dpId);
    }

    public static MyDownloadTask getDownloadingTask(String dpId) {
        return listRunningTask.get(dpId);
    }

    /**
     * One request plus its notification. The DP id doubles as the notification id and the map key,
     * so one DP has at most one live notification.
     */
    public static class MyDownloadTask {
        int id;
        final int action;
        final File file;
        DpItem dpItem;
        private Context context;
        RequestHandle requestHandle;
        private NotificationCompat.Builder mBuilder;
        private NotificationManager mNotifyManager;
        OnProgressDownloadInterface onProgressDownloadInterface;

        public void setOnProgressDownloadInterface(OnProgressDownloadInterface onProgressDownloadInterface) {
            this.onProgressDownloadInterface = onProgressDownloadInterface;
        }

        /**
         * The application context is used so that the task does not hold on to any screen that
         * started it.
         */
        private MyDownloadTask(DpItem dpItem, File f, int action) {
            file = f;
            this.action = action;
            this.dpItem = dpItem;
            id = dpItem.getId();
            context = AppController.getInstance();
        }

        /**
         * Shows the notification before the request starts, so progress updates and the final
         * state replace it under the same id.
         */
        void execute() {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            initChannels(mNotifyManager);
            mBuilder = new NotificationCompat.Builder(context, "default");
            mBuilder.setContentTitle(file.getName())
                    .setContentText("Download in progress")
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.noti_icon_small);

            // A tap on the running download opens the DP's detail screen.
            Intent intent = new Intent(context, ActivityDpDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("DpListData", dpItem);
            intent.putExtra("CategoryId", dpItem.getId());
            // The request code is the current time cut to an int, which keeps this PendingIntent's
            // extras from merging with those of another DP's notification.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE));
            mBuilder.setProgress(100, 0, false);
            mBuilder.setOngoing(true);
            // No sound and no defaults keep the repeated progress posts silent before API 26,
            // where no channel sets this.
            mBuilder.setSound(null);
            mBuilder.setDefaults(0);
            mNotifyManager.notify(id, mBuilder.build());

            // The handler streams the response straight into the file that startAction computed.
            requestHandle = CLIENT.get(dpItem.getImage(), new FileAsyncHttpResponseHandler(file) {
                private int lastPercentage = 0;

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // The new text is only shown when onFinish posts the notification again, which
                    // also clears the ongoing flag.
                    mBuilder.setContentText("Failed Download");
                    if (file.exists()) {
                        file.delete();
                    }
                    throwable.printStackTrace();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    // Cancelled after the bytes arrived: neither recorded nor shared.
                    if (listRunningTask.get(String.valueOf(dpItem.getId())) != MyDownloadTask.this) {
                        return;
                    }
                    // Recording comes before sharing, so the item counts as downloaded even if no
                    // app accepts the share.
                    mDb.Add_To_Fav_Dp_D(dpItem);
                    mBuilder.setContentText("Download complete");
                    Utility.scanMediaFile(context, file);
                    Utility.shareImage(context, action, dpItem);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // After cancelTask the entry is gone, so this task leaves its notification to
                    // cancelTask's delayed cleanup.
                    if (listRunningTask.get(String.valueOf(dpItem.getId())) != MyDownloadTask.this) {
                        return;
                    }
                    mBuilder.setProgress(0, 0, false);
                    mBuilder.setOngoing(false);
                    mNotifyManager.notify(id, mBuilder.build());
                    // Removed only after the final notification is posted, so isDownloadRunning
                    // stays true until the download is shown as ended.
                    listRunningTask.remove(String.valueOf(dpItem.getId()));
                    if (onProgressDownloadInterface != null) {
                        onProgressDownloadInterface.onFinish();
                    }
                }

                // Drops the entry for this id and removes the notification at once.
                @Override
                public void onCancel() {
                    super.onCancel();
                    listRunningTask.remove(String.valueOf(dpItem.getId()));
                    mNotifyManager.cancel(id);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Without a known length the bar is not moved.
                    if (totalSize <= 0) {
                        return;
                    }
                    // Example: 512000 of 2048000 bytes gives 25, which goes to the listener only.
                    // At 30 the notification bar moves as well. A jump from 19 to 21 skips the bar
                    // update for 20.
                    int percentage = (int) ((bytesWritten * 100) / totalSize);
                    // lastPercentage only rises, so repeated or lower values reach neither the bar
                    // nor the listener.
                    if (lastPercentage < percentage) {
                        lastPercentage = percentage;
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
            Log.d("myDp", "download started :: " + id);
        }
    }

    /**
     * The channel id must match the "default" passed to the builder. Below API 26 there are no
     * channels, and the builder settings govern sound instead.
     */
    private static void initChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel("default", "Download", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Image Download");
        channel.enableVibration(false);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /*Stops the running download of the given DP and deletes its partial file*/
    public static void cancelTask(final String dpId) {
        // Removing the entry first makes the task's own callbacks see a mismatch and skip
        // recording, sharing and cleanup.
        final MyDownloadTask myDownloadTask = listRunningTask.remove(dpId);
        myDownloadTask.requestHandle.cancel(true);
        if (myDownloadTask.file.exists()) {
            myDownloadTask.file.delete();
        }
        // Done again after a delay, in case the request wrote or notified after the cancel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This delayed step is the only place the notification of a task cancelled here is
                // removed.
                myDownloadTask.mNotifyManager.cancel(myDownloadTask.id);
                if (myDownloadTask.file.exists()) {
                    myDownloadTask.file.delete();
                }
            }
        }, 1000);
    }

    /**
     * Called synchronously from startAction once the task is registered.
     */
    public interface OnDownloadingStartListener {
        void onDownloadStart(DpItem dpItem);
    }
}
