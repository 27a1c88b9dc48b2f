/*
 * Receives Firebase Cloud Messaging pushes and turns them into Android notifications.
 * onMessageReceived sends notification payloads and plain data payloads to handleNotification,
 * which posts one fixed-id notification that opens MainActivity. Data payloads carrying a "custom"
 * key go to bitmapTask instead: it stores the nested JSON in the jsonObject and thumb fields,
 * downloads the thumbnail on a background thread, then on the main thread builds a notification
 * whose tap opens a detail screen picked by the "type" value. The task reads those shared fields
 * when it runs, so a later custom message replaces what an unfinished task will use.
 */
package com.fensavik.app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fensavik.app.R;
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.activity.jokes_detail.ActivityJokesDetail;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.activity.status_detail.ActivityStatusDetail;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.model.video_list.ModelVideo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String TAG = "myToken";
    /**
     * Picture address for the pending download; set by bitmapTask and read by the AsyncTask's
     * doInBackground.
     */
    private String thumb = null;
    /**
     * The "a" object of the latest custom message; onPostExecute reads every notification field
     * and the item data from it.
     */
    private JSONObject jsonObject;



    /**
     * Sets up the "user" channel that the custom notification's builder names; channels exist only
     * from API 26, so older devices return at once.
     */
    private static void initChannels(NotificationManager notificationManager) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        // Re-creating an existing channel id does not change its importance afterwards.
        NotificationChannel adminChannel = new NotificationChannel("user",
                "User Upload", NotificationManager.IMPORTANCE_HIGH);


        adminChannel.setDescription("Video Publish");

        // On API 26 and later, vibration and sound come from the channel's settings rather than
        // from the builder.
        adminChannel.enableVibration(true);

        notificationManager.createNotificationChannel(adminChannel);


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {


            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String message = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();

            Log.e("pushLog", "Notification:" + title);
            // A message with both payloads can notify twice: when the data lacks "custom", the
            // second call reuses id 121212 and replaces this one; with "custom", a separately
            // numbered second notification appears.
            handleNotification(title,message);

        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            if (remoteMessage.getData()!= null) {

                Map<String, String> data = remoteMessage.getData();
                // A typed message (key "custom") gets its own notification that opens the item.
                if (data.get("custom") != null) {
                    // Returning here stops the same data from also producing the plain
                    // MainActivity notification below.
                    bitmapTask(data);
                    return;
                }
                // A missing key yields null, which is passed on as the notification's text.
                String msg = data.get("body");
                String title = data.get("title");
                Log.e("pushLog", "data:" + title);
                handleNotification(title,msg);

            }
        }
    }

    private void data() {

    }

    /**
     * Every call posts under id 121212, so a new notification replaces one still showing instead
     * of stacking beside it.
     */
    private void handleNotification(String title, String msg) {

        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("fromNotification", "book_ride");
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP brings an
        // existing MainActivity forward and closes activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses the same PendingIntent and
        // overwrites its extras.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setAutoCancel(true);
        builder.setColor(getResources().getColor(R.color.colorPrimary)).setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        builder.setSound(alarmSound);
        builder.setVibrate(new long[0]);
        builder.setContentIntent(intent);
        builder.setFullScreenIntent(intent,true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setTicker("Sampleapp");
        NotificationManager m = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Created on each call; it must exist before notify on API 26 and later, because a
            // notification naming a channel that doesn't exist is not shown.
            NotificationChannel notificationChannel = new NotificationChannel("121212", "Demo Customer", NotificationManager.IMPORTANCE_HIGH);
            m.createNotificationChannel(notificationChannel);
            builder.setChannelId("121212");
        }
        m.notify(121212, builder.build());

    }

    private void bitmapTask(Map<String, String> data) {

        try {
            // "custom" holds JSON text whose "a" object carries the fields; invalid text or a
            // missing "a" throws JSONException.
            JSONObject jsonObject1 = new JSONObject(data.get("custom"));
            Log.d("tag", "jsonObject1 : " + jsonObject1.toString());
            jsonObject = jsonObject1.getJSONObject("a");
            Log.d("tag", "jsonObject : " + jsonObject.toString());
            // optString gives "" when thumb is absent, so no picture is fetched and none of an
            // earlier message is kept.
            thumb = jsonObject.optString("thumb");
        } catch (JSONException e) {
            // Without the nested object there is nothing to show; an earlier message's is not reused.
            e.printStackTrace();
            return;
        }

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {

                try {
                    // An empty thumb makes the URL constructor throw MalformedURLException, which
                    // is an IOException, so the result is null and no picture is attached.
                    URL url = new URL(thumb);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // The stream is closed and the connection released on success and on error.
                    try (InputStream input = connection.getInputStream()) {
                        // decodeStream returns null when the bytes aren't a decodable image, and
                        // then the notification has no big picture.
                        return BitmapFactory.decodeStream(input);
                    } finally {
                        connection.disconnect();
                    }

                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                try {
                    // The application context is used because the notification is built after
                    // onMessageReceived has returned.
                    Context context = getApplicationContext();

                    // The item's name and the notification's content title both come from "title";
                    // the content text comes from "description".
                    String title = jsonObject.getString("title");
                    // getString throws for a missing key, so a message without "view_counter",
                    // even a video one that never uses it, jumps to the catch below and shows
                    // nothing.
                    String viewCounter = jsonObject.getString("view_counter");
                    String msg = jsonObject.getString("title");
                    String message = jsonObject.getString("description");

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    initChannels(notificationManager);
                    // The "user" channel named here exists only because initChannels runs on the
                    // line before.
                    NotificationCompat.Builder b = new NotificationCompat.Builder(context,"user");
                    b.setContentTitle(msg).setContentText(message)
                            .setTicker(message)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setSmallIcon(R.drawable.noti_icon_small);

                    Intent intent = null;
                    // getString throws instead of returning null for a missing key, and types
                    // match case-insensitively, so "Video" and "video" both take this branch.
                    if (jsonObject.getString("type") != null && jsonObject.getString("type").equalsIgnoreCase("video")) {
                        String vid = jsonObject.getString("vid");
                        String thumb = jsonObject.getString("thumb");
                        String video = jsonObject.getString("video_path");
                        // parseInt throws NumberFormatException on text such as "12.5" or "",
                        // which the outer catch turns into no notification.
                        int fileSize = Integer.parseInt(jsonObject.getString("file_size"));

                        ModelVideo modelVideo = new ModelVideo();
                        modelVideo.setId(Integer.parseInt(vid));
                        modelVideo.setName(title);
                        modelVideo.setThumb(thumb);
                        modelVideo.setVideo(video);
                        modelVideo.setFileSize(fileSize);

                        intent = new Intent(context,ActivityVideoDetail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("VideoListData", modelVideo);
                        // For videos, the "CategoryId" extra carries the video's own id.
                        intent.putExtra("CategoryId", modelVideo.getId());

                    } else if (jsonObject.getString("type") != null && jsonObject.getString("type").equalsIgnoreCase("status")) {

                        String sid = jsonObject.getString("sid");
                        String text = jsonObject.getString("text");


                        Statusitem item = new Statusitem();
                        item.setId(Integer.parseInt(sid));
                        item.setText(text);
                        // Status, picture and joke items all take their download counter from
                        // "view_counter".
                        item.setDownloadCounter(Integer.parseInt(viewCounter));

                        intent = new Intent(context,ActivityStatusDetail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("StatusListData", item);

                    } else if (jsonObject.getString("type") != null && jsonObject.getString("type").equalsIgnoreCase("dp")) {

                        String did = jsonObject.getString("did");
                        String image = jsonObject.getString("dp");


                        DpItem item = new DpItem();
                        item.setId(Integer.parseInt(did));
                        item.setName(title);
                        item.setImage(image);
                        item.setDownloadCounter(Integer.parseInt(viewCounter));

                        intent = new Intent(context,ActivityDpDetail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("DpListData", item);
                        intent.putExtra("CategoryId", item.getId());

                    } else if (jsonObject.getString("type") != null && jsonObject.getString("type").equalsIgnoreCase("joke")){

                        String jid = jsonObject.getString("jid");
                        String joke = jsonObject.getString("joke");

                        JokesItem item = new JokesItem();
                        item.setId(Integer.parseInt(jid));
                        item.setName(title);
                        item.setImage(joke);
                        item.setDownloadCounter(Integer.parseInt(viewCounter));

                        intent = new Intent(context,ActivityJokesDetail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("JokesListData", item);
                        intent.putExtra("CategoryId", item.getId());
                    }

                    // A request code taken from the clock (the long cast truncated to int) gives
                    // each notification its own PendingIntent, so an earlier item's extras are not
                    // reused.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                            0);

                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    // The big-picture style is added only when the download produced a bitmap, and
                    // the description is then repeated as subtext.
                    if (bitmap != null) {
                        b.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(
                                bitmap)).setSubText(message);
                    }

                    b.setSound(uri);
                    b.setContentIntent(pendingIntent);
                    b.setAutoCancel(true);
                    // Clearing the defaults keeps the sound set above rather than the default
                    // sound; on API 26 and later the channel decides anyway.
                    b.setDefaults(0);
                    // The clock-based id makes each custom notification stack beside earlier ones,
                    // unlike the fixed 121212 used by handleNotification.
                    notificationManager.notify((int) System.currentTimeMillis(), b.build());
                } catch (Exception e) {
                    // Any parse or lookup failure ends here: only a stack trace is printed and no
                    // notification is posted.
                    e.printStackTrace();
                }
            }
        };

        // Starts the download off the main thread; onPostExecute then runs on the main thread with
        // the bitmap, or with null.
        task.execute();
    }
}
