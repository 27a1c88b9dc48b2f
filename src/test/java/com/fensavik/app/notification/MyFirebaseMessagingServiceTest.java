/*
 * Drives the push-message service under Robolectric as the messaging host would: it creates the
 * service, hands it RemoteMessage objects, and reads what was posted from the shadow
 * NotificationManager. Firing a notification's content intent stands in for a tap, and the
 * activity that starts is read back from the shadow application. The first test covers a message
 * with a notification payload and then a data-only one. The second test sends a typed "custom"
 * payload whose item is fetched from the test server, so it waits for the notification and for the
 * detail screen's related list.
 */
package com.fensavik.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushMessagePostsANotificationWhoseTapOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // setupService creates the service and runs its onCreate, so it can take messages the way
        // the host delivers them.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // With a title and body the stub RemoteMessage carries a notification payload and an empty
        // data map, and those two strings are what the notification must show.
        service.onMessageReceived(new RemoteMessage("sender", null, "New videos", "Fresh statuses are in"));
        // Exactly one entry means the service posted a single notification for this message.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New videos", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh statuses are in", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Robolectric records an activity start sent through the PendingIntent on the application,
        // and getNextStartedActivity takes that recorded intent off its queue.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("book_ride", opened.getStringExtra("fromNotification"));

        // A data-only message posts under the same id, replacing the shown one.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("title", "Memes", "body", "New memes"), null, null));
        posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // This message has no notification payload, so the title and text must come from the data
        // map's "title" and "body" keys.
        assertEquals("Memes", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New memes", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aTypedMessagePostsANotificationWhoseTapOpensTheItemWithItsRelated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The payload's media links are built on server_url, and the detail screen loads its
        // related items from there, so the server is started before the message is sent.
        TestServer.start();
        String server = app.getString(R.string.server_url);
        // The "custom" data value is a JSON string whose "a" object holds the item; its "type" of
        // "video" is what leads to the video detail screen opened at 80.
        String custom = new JSONObject().put("a", new JSONObject().put("type", "video").put("vid", "1")
                .put("video_path", server + "media/video/v1.mp4").put("file_size", "0").put("thumb", server + "media/thumb/v1.png")
                .put("title", "Sunrise over the hills").put("description", "A new video").put("view_counter", "1500")).toString();

        service.onMessageReceived(new RemoteMessage("sender", Map.of("custom", custom), null, null));
        // For a typed message the notification is not yet there when onMessageReceived returns, so
        // the test waits until one is posted.
        TestServer.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title and text come from the item's "title" and "description", not from any
        // notification payload.
        assertEquals("Sunrise over the hills", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new video", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The tap's intent is fed to a real ActivityVideoDetail; setup runs it through create,
        // start and resume, so the screen has read the intent's extras before its views are
        // checked.
        ActivityVideoDetail detail = Robolectric.buildActivity(ActivityVideoDetail.class, opened).setup().get();
        assertEquals("Sunrise over the hills", ((TextView) detail.findViewById(R.id.video_detail_tv_name)).getText().toString());
        RecyclerView related = detail.findViewById(R.id.related_data);
        // The related list arrives from the server after the screen is up, so the test waits until
        // the adapter is set and holds two items.
        TestServer.idleUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 2);
    }
}
