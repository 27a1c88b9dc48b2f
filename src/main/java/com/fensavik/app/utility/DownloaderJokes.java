/*
 * Downloads a joke item's image to a local file with a shared AsyncHttpClient, shows a progress
 * notification for each item and tracks running downloads in a static map keyed by the item id as
 * a string. startAction creates the target file, builds a MyDownloadTask, runs it and registers
 * it. The task's response handler updates the notification and reports percentages to an optional
 * listener. On success it records the item through the stored database handler, and it removes its
 * own map entry when it finishes or is cancelled. cancelTask and cancelAllRequest stop requests,
 * delete partial files and clear notifications after a one-second delay.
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
import com.fensavik.app.activity.jokes_detail.ActivityJokesDetail;
import com.fensavik.app.app.AppController;
import com.fensavik.app.model.JokesListModel.JokesItem;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

public final class DownloaderJokes {

    /**
     * Shared by every task; each get call returns its own RequestHandle, which the task keeps for
     * cancelling.
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    /**
     * Stays null until the first startAction call and is read only in onSuccess.
     */
    public static DatabaseHandler mDb;
    /** Sent when a download for a share action is done; AppController shares the file then. */
    public static final String ACTION_COMPLETE = "com.hk.allstatus2018.jokes.complete";
    /**
     * Maps String.valueOf(item id) to its task; onFinish, onCancel and cancelTask remove entries,
     * and a second download of the same id replaces the first entry.
     */
    public static final HashMap<String, MyDownloadTask> listRunningTask = new HashMap<>();
    /**
     * Only one listener is kept; a later setter call replaces it.
     */
    private static OnDownloadingStartListener mOnDownloadingStartListener;



    /*Starts the download and keeps the first database handler given*/
    public static void startAction(JokesItem jokesItem, int action, DatabaseHandler Db) {
        // The download starts before mDb is set, which works because mDb is only read in the
        // success callback after the request completes; a handler passed on later calls is ignored
        // once one is stored.
        startDownload(jokesItem, action);
        if (mDb == null) {
            mDb = Db;
        }
    }

    public static void setOnDownloadingStartListener(OnDownloadingStartListener onDownloadingStartListener) {
        mOnDownloadingStartListener = onDownloadingStartListener;
    }

    /*Creates the target file and starts a download task for it*/


    private static void startDownload(final JokesItem jokesItem, int action) {
        File file;
        file = Utility.createJokesFile(jokesItem);
        // A null file means no task, no map entry and no listener call.
        if (file != null) {

            Log.d("myVideo", jokesItem.getImage());
            MyDownloadTask downloadTask = new MyDownloadTask(jokesItem,file,action);
            // Posts the notification and sends the request, then returns without waiting for the
            // download.
            downloadTask.execute();

            Log.d("myVideo", " key :: " + jokesItem.getId());

            // The key must match the one used by onFinish, onCancel and cancelTask: id 42 becomes
            // "42".
            listRunningTask.put(String.valueOf(jokesItem.getId()), downloadTask);
            if (mOnDownloadingStartListener!=null){
                mOnDownloadingStartListener.onDownloadStart(jokesItem);
            }
        }
    }


    public static HashMap<String, MyDownloadTask> getDownloadingTasksMap(){
        return listRunningTask;
    }

    public static boolean isDownloadRunning(String jokesId){
        return listRunningTask.containsKey(jokesId);
    }

    public static MyDownloadTask getDownloadingTask(String jokesId){
        return listRunningTask.get(jokesId);
    }



    /**
     * One download: it owns the target file, its notification builder and the RequestHandle that
     * cancel goes through.
     */
    public static class MyDownloadTask {
        //Progress notification
        int id = 0;
        final File file;
        final String fileNameUrl;
        JokesItem jokesItem;
        int action;
        private Context context;
        RequestHandle requestHandle;
        private NotificationCompat.Builder mBuilder;
        private NotificationManager mNotifyManager;
        OnProgressDownloadInterface onProgressDownloadInterface;
        /**
         * Set on the first progress callback without a positive file size and never cleared, so
         * later callbacks return at once.
         */
        private boolean isMinusLength = false;

        public void setOnProgressDownloadInterface(OnProgressDownloadInterface onProgressDownloadInterface) {
            this.onProgressDownloadInterface = onProgressDownloadInterface;
        }

        RequestHandle getRequestHandle() {
            return requestHandle;
        }

        /**
         * Only valid after execute, since requestHandle is assigned there.
         */
        void cancel(boolean cancel){
            requestHandle.cancel(cancel);
        }

        File getDownloadingFile(){
            return file;
        }

        NotificationManager getNotifyManager(){
            return mNotifyManager;
        }

        private MyDownloadTask(JokesItem jokesItem, File f, int action) {
            // Last segment of the image URL, so "a/b/c.jpg" gives "c.jpg"; without a '/',
            // lastIndexOf returns -1 and the whole string is kept.
            fileNameUrl = jokesItem.getImage().substring(jokesItem.getImage().lastIndexOf('/') + 1);
            file = f;
            this.jokesItem = jokesItem;
            this.action = action;
            context = AppController.getInstance();
        }

        void execute() {
            try {
                // The item id doubles as the notification id, and cancelTask relies on this when
                // it parses the map key back to an int.
                id = jokesItem.getId();
            } catch (Exception e) {
                id = (int) System.currentTimeMillis();
            }

            //Progress notification
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O the "default" channel must exist before the first notify, or the
            // notification is not shown.
            initChannels(mNotifyManager);
            mBuilder = new NotificationCompat.Builder(context, "default");
            mBuilder.setContentTitle(file.getName())
                    .setContentText("Download in progress")
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.noti_icon_small);


            Intent intent = new Intent(context, ActivityJokesDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen gets the item itself and its id under "CategoryId".
            intent.putExtra("JokesListData",jokesItem);
            intent.putExtra("CategoryId", jokesItem.getId());

            PendingIntent p;
            // FLAG_IMMUTABLE is only passed from API 23, where it exists; a time-based request
            // code keeps this PendingIntent apart from another download's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                p = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                p = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);
            }
            mBuilder.setContentIntent(p);
            // Starts as a bar out of 100; ongoing stops the user from swiping it away while the
            // download runs.
            mBuilder.setProgress(100, 0, false);
            mBuilder.setOngoing(true);
            mBuilder.setSound(null);
            mBuilder.setDefaults(0);
            mNotifyManager.notify(id, mBuilder.build());

            Log.d("myVideo", "id :: " + id);

            requestHandle = CLIENT.get(jokesItem.getImage(), new FileAsyncHttpResponseHandler(file) {
                // Only increases are reported, so the listener and the notification never see the
                // same percentage twice.
                private int lastPercentage = 0;

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // The text is posted by onFinish, which the library calls after this callback.
                    mBuilder.setContentText("Failed Download");
                    if (file.exists()) {
                        // Keeps a partial file from being left at the path createJokesFile
                        // returns.
                        file.delete();
                    }
                    throwable.printStackTrace();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {

                    mDb.Add_To_Fav_Jokes_D(jokesItem);


                    mBuilder.setContentText("Download complete");

                    // From here, tapping the finished notification goes to
                    // NotificationClickReceiver instead of the detail screen; "model_video" is the
                    // key that receiver reads, and it opens a JokesItem as an image.
                    Intent intent = new Intent(context, NotificationClickReceiver.class);
                    intent.putExtra("action", action);
                    intent.putExtra("id", id);
                    intent.putExtra("model_video",jokesItem);

                    PendingIntent p ;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        p = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        p = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, 0);
                    }

                    mBuilder.setContentIntent(p);

                    // Lets the media scanner index the new file.
                    Utility.scanMediaFile(context,file);
                    // Only a non-zero action sends ACTION_COMPLETE; with 0 the download ends with
                    // just the notification.
                    if (action != 0) {
                        Intent it = new Intent(ACTION_COMPLETE);
                        it.putExtra("action", action);
                        it.putExtra("model_jokes", jokesItem);
                        context.sendBroadcast(it);

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Removing the bar and the ongoing flag makes the final notice dismissible;
                    // this notify also publishes the text and intent set in onSuccess or
                    // onFailure.
                    mBuilder.setProgress(0, 0, false);
                    mBuilder.setOngoing(false);
                    mNotifyManager.notify(id, mBuilder.build());
                    // Frees the id, so isDownloadRunning returns false and a new download of the
                    // item can start.
                    listRunningTask.remove(String.valueOf(jokesItem.getId()));

                    if (onProgressDownloadInterface!=null){
                        onProgressDownloadInterface.onFinish();

                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    listRunningTask.remove(String.valueOf(jokesItem.getId()));
                    // A cancelled download leaves no notification instead of a final text.
                    mNotifyManager.cancel(id);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Percentages use the item's own size, not the totalSize passed in.
                    long fileSize = jokesItem.getFileSize();

                    // Without a known file size the progress is shown without a bar
                    if (fileSize <= 0) {
                        if (isMinusLength) {
                            return;
                        }
                        isMinusLength = true;
                    }

                    if (isMinusLength) {
                        mBuilder.setProgress(0, 0, false);
                        mNotifyManager.notify(id, mBuilder.build());
                        return;
                    }

                    // With a fileSize of 2000 and 700 bytes written this gives 35: the listener
                    // gets 35, but the notification waits for a multiple of 10, such as 40 at 800
                    // bytes. If a step jumps past a multiple of 10, the bar is not updated for
                    // that step.
                    int percentage = (int) ((bytesWritten * 100) / fileSize);
                    if (lastPercentage < percentage) {
                        lastPercentage = percentage;
                        if (percentage % 10 == 0) {
                            mBuilder.setProgress(100, percentage, false);
                            mNotifyManager.notify(id, mBuilder.build());
                        }

                        if (onProgressDownloadInterface!=null){
                            onProgressDownloadInterface.onProgress(percentage);
                        }
                    }
                }
            });
        }

    }


    /**
     * Runs on every execute; below O there are no channels, so it returns at once. Low importance,
     * no sound and no vibration keep progress updates quiet.
     */
    private static void initChannels(NotificationManager notificationManager) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel("default", "Download",
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Video Download");
        channel.enableVibration(false);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);

    }

    /*Cancels the running download of the given meme*/
    public static void cancelTask(final String jokesId) {
        // Removed first, so the task stops being listed before its request ends.
        final MyDownloadTask myDownloadTask = listRunningTask.remove(jokesId);
        myDownloadTask.cancel(true);
        // The file is deleted now and again after the delay, in case more was written before the
        // request stopped.
        if (myDownloadTask.getDownloadingFile().exists()) {
            myDownloadTask.getDownloadingFile().delete();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int id;
                try {
                    // Parsing the key back gives the notification id set in execute; a non-numeric
                    // key falls back to 0.
                    id = Integer.parseInt(jokesId);
                } catch (Exception e) {
                    id = 0;
                    e.printStackTrace();
                }
                myDownloadTask.getNotifyManager().cancel(id);

                if (myDownloadTask.getDownloadingFile().exists()) {
                    myDownloadTask.getDownloadingFile().delete();
                }

            }
        }, 1000); //delayed so that a notification posted after the cancel is removed as well

    }

    /**
     * Cancels each listed request and deletes its file but does not remove map entries itself;
     * after one second it clears every notification this app has posted, not only the download
     * ones.
     */
    public static void cancelAllRequest(final Context context) {
        if (!listRunningTask.isEmpty()) {
            Set<String> mapKeys = listRunningTask.keySet();
            for (String jokesId : mapKeys) {
                final MyDownloadTask myDownloadTask = listRunningTask.get(jokesId);
                myDownloadTask.cancel(true);
                if (myDownloadTask.getDownloadingFile().exists()) {
                    myDownloadTask.getDownloadingFile().delete();
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();

                }
            }, 1000); //delayed so that notifications posted after the cancel are removed as well
        }
    }


    /**
     * Called after a download task is registered, with the item being downloaded.
     */
    public interface OnDownloadingStartListener {
        void onDownloadStart(JokesItem jokesItem);
    }


}
