package com.fensavik.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fensavik.app.activity.main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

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
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage("sender", null, "New videos", "Fresh statuses are in"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New videos", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh statuses are in", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("book_ride", opened.getStringExtra("fromNotification"));

        // A data-only message posts under the same id, replacing the shown one.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("title", "Memes", "body", "New memes"), null, null));
        posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Memes", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New memes", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
