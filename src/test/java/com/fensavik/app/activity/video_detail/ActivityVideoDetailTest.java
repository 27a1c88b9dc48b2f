/*
 * Tests the video detail screen. open() starts the test server and can grant storage permission.
 * It builds a ModelVideo whose thumb and video addresses point at the server's media paths, starts
 * ActivityVideoDetail through a kept ActivityController, and waits for the loader to hide. The
 * fields videoQuery and modelExtra change how the next open() builds the video and its intent, so
 * tests set them before calling it. Helpers reach the embedded VideoView's shadow, tap a view and
 * run one frame, start a download and wait for progress, and find the popup menu's ListView. The
 * tests cover playback, favourites, related swapping, download and its notification, sharing,
 * recreation, cancelling, reporting and the request class's listener routing.
 */
package com.fensavik.app.activity.video_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.ServerOutOfReach;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.privacy.PrivacyPolicyAccept;
import com.fensavik.app.model.video_detail.VideoDetailModel;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The video detail screen, opened as the video list opens it, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoDetailTest {
    /**
     * Kept so a test can recreate the activity and later pause, stop and destroy it.
     */
    private ActivityController<ActivityVideoDetail> controller;
    private ActivityVideoDetail detail;
    private ModelVideo video;
    /**
     * Opened in open() on the activity, to check the tables the screen's buttons write.
     */
    private DatabaseHandler db;
    /** Query for the video's address; "?hold" has the stand-in keep the download running after its first piece. */
    private String videoQuery = "";
    /** Extra the model goes under: the lists' one, or the screen's documented EXTRA_MODEL_VIDEO. */
    private String modelExtra = "VideoListData";

    /** Opens a video of category 1 ("Nature": videos 1, 2 and 3) with the extras the video list gives. */
    private void open(int id, String name, boolean storageGranted) throws Exception {
        TestServer.start();
        // Only the share and cancel tests pass true; the download test opens without the grant.
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        video = new ModelVideo();
        video.setId(id);
        video.setName(name);
        // Both addresses start from server_url, so the player and the download reach the test
        // server; videoQuery is added to the video address only.
        video.setThumb(server + "media/thumb/v" + id + ".png");
        video.setVideo(server + "media/video/v" + id + ".mp4" + videoQuery);
        // Checked later as the "1500 views" text.
        video.setViewCounter(1500);
        Intent intent = new Intent().putExtra("CategoryId", id).putExtra("CategoryName", "Nature").putExtra(modelExtra, video);
        controller = Robolectric.buildActivity(ActivityVideoDetail.class, intent).setup();
        detail = controller.get();
        db = new DatabaseHandler(detail);
        // The loader hides once the detail request is answered; frame() then lets the views lay
        // out.
        TestServer.idleUntil(() -> detail.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        frame();
    }

    /** Runs what is due within a frame, so views lay out and ButterKnife's click debounce ends. */
    private static void frame() {
        // 100 ms of looper time covers a frame's posted and delayed work.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private ShadowVideoView player() {
        // video_view is a container whose child 0 is the VideoView; its child 1 holds the
        // controls, whose first child the first test taps to go full screen.
        return shadowOf((android.widget.VideoView) ((ViewGroup) detail.findViewById(R.id.video_view)).getChildAt(0));
    }

    private void tap(int id) {
        detail.findViewById(id).performClick();
        frame();
    }

    private void startDownload() throws Exception {
        tap(R.id.video_detail_iv_download);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutProgress).getVisibility());
        CircularProgressBar ring = detail.findViewById(R.id.progressBarDownload);
        // Progress above 0 means at least the first piece of the file has been written.
        TestServer.idleUntil(() -> ring.getProgress() > 0);
    }

    @Test
    public void playsFavouritesAndSwapsRelatedInPlace() throws Exception {
        open(1, "Sunrise over the hills", false);
        assertEquals("Sunrise over the hills", text(R.id.video_detail_tv_name));
        assertEquals("1500 views", text(R.id.video_detail_tv_viewcount));
        assertTrue(player().getVideoURIString().endsWith("/media/video/v1.mp4"));
        // The prepared and completion listeners are called by hand, since no media plays under
        // Robolectric.
        player().getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
        player().getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgPlayIco).getVisibility());
        tap(R.id.imageViewThumbDetails); // replays
        assertEquals(View.GONE, detail.findViewById(R.id.imgPlayIco).getVisibility());

        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.video_view)).getChildAt(1)).getChildAt(0).performClick();
        // The full-screen control switches the requested orientation to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());

        tap(R.id.video_detail_iv_fav);
        assertEquals("Added To Favorite !!", ShadowToast.getTextOfLatestToast());
        assertTrue(db.checkIsFav("1", "Favorite_Video", "video_id"));
        tap(R.id.video_detail_iv_fav);
        assertEquals("Removed From Favorite !!", ShadowToast.getTextOfLatestToast());
        assertFalse(db.checkIsFav("1", "Favorite_Video", "video_id"));

        RecyclerView related = detail.findViewById(R.id.related_data);
        assertEquals(2, related.getAdapter().getItemCount());
        related.getChildAt(0).performClick();
        // Video 2 now fills the screen and its related list, which includes video 1, is fetched
        // again; the count stays 2.
        TestServer.idleUntil(() -> related.getAdapter().getItemCount() == 2);
        frame();
        assertEquals("Rain on the lake", text(R.id.video_detail_tv_name));
        assertTrue(player().getVideoURIString().endsWith("/media/video/v2.mp4"));
        assertEquals("Sunrise over the hills", ((TextView) related.getChildAt(0).findViewById(R.id.txtVideoTitle)).getText().toString());
    }

    @Test
    public void downloadAllowedOnFirstTapCompletesIntoDownloadsAndItsNotificationOpensTheFile() throws Exception {
        open(2, "Rain on the lake", false);
        tap(R.id.video_detail_iv_download);
        // From API 33 on apps are not granted the storage permission: the tap downloads without it
        assertNull(shadowOf(detail).getLastRequestedPermission());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutProgress).getVisibility());
        // The progress layout hiding marks the end of the download.
        TestServer.idleUntil(() -> detail.findViewById(R.id.layoutProgress).getVisibility() == View.GONE);
        File file = Utility.createFile(video);
        // 48 KiB is the full size the server sends for video 2, so the whole file was written.
        assertEquals(48 * 1024, file.length());
        assertEquals(R.mipmap.ic_download_complete, shadowOf(((ImageView) detail.findViewById(R.id.video_detail_iv_download)).getDrawable()).getCreatedFromResId());
        // A finished download is recorded; the first recorded entry has id 2.
        assertEquals(2, db.getAllFav().get(0).getId());

        NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the video id, 2.
        Notification done = shadowOf(notifications).getNotification(2);
        assertEquals("Download complete", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent and idling delivers it; it is started from the application, so
        // the application's shadow records it.
        done.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is handed out through FileProvider with the package name plus ".provider" as
        // authority.
        assertEquals(FileProvider.getUriForFile(detail, detail.getPackageName() + ".provider", file), view.getData());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the share buttons take a tap every 2 s
        tap(R.id.video_detail_iv_whatsapp);
        // With no com.whatsapp package installed, the tap only shows a toast.
        assertEquals(detail.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once a package named com.whatsapp exists, the next tap targets it with the saved file as
        // the stream.
        shadowOf(detail.getPackageManager()).installPackage(whatsapp);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(R.id.video_detail_iv_whatsapp);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(file.getName()));
    }

    @Test
    public void theDocumentedModelExtraAloneBindsTheScreenAcrossRecreationAndLeavingStopsTheSensor() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the screen can register a listener, which the end of the
        // test checks was removed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        modelExtra = ActivityVideoDetail.EXTRA_MODEL_VIDEO;
        open(1, "Sunrise over the hills", false);
        assertEquals("Sunrise over the hills", text(R.id.video_detail_tv_name));
        // Calling shareVideo directly starts a chooser.
        detail.shareVideo();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        // The recreated instance must bind again from the same intent extra.
        controller.recreate();
        detail = controller.get();
        assertEquals("Sunrise over the hills", text(R.id.video_detail_tv_name));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void eachRequestAnswersTheListenerItWasMadeForAndAFailureAnswersNull() throws Exception {
        TestServer.start();
        List<VideoDetailModel> failed = new ArrayList<>();
        List<VideoDetailModel> answered = new ArrayList<>();
        // The first request runs while the server is unreachable; arguments are listener, video id
        // and 0.
        ServerOutOfReach.during(() -> ApiGetVideosDetail.getInstance().setListener(failed::add, 2, 0));
        ApiGetVideosDetail.getInstance().setListener(answered::add, 1, 0);
        TestServer.idleUntil(() -> failed.size() + answered.size() == 2);
        assertEquals(1, failed.size());
        assertNull(failed.get(0));
        assertEquals("Sunrise over the hills", answered.get(0).getData().getName());
    }

    @Test
    public void shareDownloadsFirstThenSendsTheSavedFile() throws Exception {
        open(3, "Forest walk", true);
        tap(R.id.video_detail_iv_share);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still reads it; the share is started only after the download ends.
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(Utility.createFile(video).getName()));
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
        // "?hold" keeps the download in progress after its first piece, so it can be cancelled
        // while running.
        videoQuery = "?hold";
        open(3, "Barish", true);
        startDownload();
        File file = Utility.createFile(video);
        assertTrue(file.exists());
        tap(R.id.imgCancelDownload);
        // A second of looper time lets the cancel and its cleanup run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, detail.findViewById(R.id.layoutProgress).getVisibility());
        assertFalse(file.exists());
        // Nothing for video 3 is left in the fav_video table after cancelling.
        assertFalse(db.checkIsFav("3", "fav_video", "video_id"));
    }

    /** Taps the overflow button and the popup menu's entry at the position (0 Report, 1 Privacy). */
    private void menu(int position) {
        // The popup menu opens in its own window, so its entries are found among the window
        // manager's views rather than in the activity.
        detail.findViewById(R.id.layoutOverFlowMenu).performClick();
        ShadowLooper.idleMainLooper();
        for (View window : ((ShadowWindowManagerImpl) shadowOf(detail.getWindowManager())).getViews()) {
            ListView entries = listIn(window);
            if (entries != null) {
                // The position is passed as the id too; a null view is enough for the menu's item
                // listener here.
                entries.performItemClick(null, position, position);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search returning the first ListView found, or null; a view that is not a
     * ViewGroup fails the loop condition and ends the search at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void reportIsRefusedUntilCompleteThenReachesTheServer() throws Exception {
        open(1, "Sunrise over the hills", false);
        // TestServer.start() is called for its returned server, whose reports() list holds
        // submitted reports; the count taken first lets the test look only at the one added here.
        int before = TestServer.start().reports().size();
        menu(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        // Submitting with no type selected is refused with this toast.
        assertEquals("Please select any report type", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.radioGroupReport)).getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Required", ((EditText) dialog.findViewById(R.id.edtMessageReport)).getError().toString());
        // Neither refused submit reached the server.
        assertEquals(before, TestServer.start().reports().size());

        ((EditText) dialog.findViewById(R.id.edtMessageReport)).setText("Not the owner's upload");
        dialog.findViewById(R.id.btn_submit).performClick();
        TestServer.idleUntil(() -> "Report submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> report = TestServer.start().reports().get(before);
        assertEquals("1", report.get("video_id"));
        assertEquals("CopyRight", report.get("type"));
        // startsWith allows the stored message to carry more after the typed text.
        assertTrue(report.get("message").startsWith("Not the owner's upload"));

        menu(1);
        Intent privacy = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrivacyPolicyAccept.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen is opened with "From" set to true.
        assertTrue(privacy.getBooleanExtra("From", false));
    }
}
