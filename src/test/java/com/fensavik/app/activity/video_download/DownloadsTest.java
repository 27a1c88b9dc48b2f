/*
 * Drives the two download screens opened from MainActivity's menu, seeding DatabaseHandler rows
 * and matching files on disk before each screen starts. The My Downloads test walks the four pager
 * tabs in order (video, status, DP, meme). On each tab it checks the detail intent, the shared
 * file or text, and that confirming delete removes the row, the table entry and the file. The
 * Downloaded Videos test adds a second video after the first load and pulls to refresh, then
 * deletes both rows until the empty message shows. Helpers open screens, wait for background
 * loads, lay out lists and confirm delete dialogs.
 */
package com.fensavik.app.activity.video_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.activity.jokes_detail.ActivityJokesDetail;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.activity.status_detail.ActivityStatusDetail;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** My Downloads and Downloaded Videos from the main menu, over the saved rows and their files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Base URL built from the server_url resource plus "media/"; every seeded thumbnail, video and
     * image points under it.
     */
    private final String media = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "media/";
    private DatabaseHandler db;
    /**
     * Kept as fields because the first test builds their local files with createDPFile and
     * createJokesFile from the same objects that addStatusDpAndMeme stored.
     */
    private DpItem dp;
    private JokesItem meme;

    @Before
    public void freshStore() throws Exception {
        // The screens read the same store this handler writes, so rows added here are what they
        // list.
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myDownloadsOpensSharesTheSavedFileAndDeletesRowAndFile() throws Exception {
        ModelVideo video = video(3, "Rain on the hills");
        db.addToFav(video);
        addStatusDpAndMeme();
        // Indexed like the tabs. The status tab has no file (null), so its share carries text
        // instead. Each other file gets real bytes, so exists() can later prove that delete
        // removed it.
        File[] files = {saved(Utility.createFile(video)), null, saved(Utility.createDPFile(dp)), saved(Utility.createJokesFile(meme))};
        // the row's share icon is the WhatsApp one: it checks that app is there, then offers the chooser
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers the package with the shadow package manager, so the app's installed check
        // passes and the share tap reaches the chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);

        MyDownload screen = (MyDownload) open(R.id.menu_download);
        // Parallel arrays indexed by tab position 0 to 3. For example, i = 2 expects
        // ActivityDpDetail, the extra "DpListData", id 7 and the Favorite_DP_Download table keyed
        // by dp_id.
        Class<?>[] details = {ActivityVideoDetail.class, ActivityStatusDetail.class, ActivityDpDetail.class, ActivityJokesDetail.class};
        String[] keys = {"VideoListData", "StatusListData", "DpListData", "JokesListData"};
        int[] ids = {3, 5, 7, 9};
        String[][] tables = {{"fav_video", "video_id"}, {"Favorite_Status_Download", "status_id"}, {"Favorite_DP_Download", "dp_id"}, {"Favorite_Jokes_Download", "jokes_id"}};
        for (int i = 0; i < 4; i++) {
            ViewPager pager = screen.findViewById(R.id.viewpager);
            // rows() waits until the tab's background load has set the adapter, then lays the list
            // out so child 0 exists.
            RecyclerView list = rows(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.data));
            View row = list.getChildAt(0);
            row.findViewById(R.id.layoutItemClicked).performClick();
            // getNextStartedActivity removes the intent it returns, so the next call sees only the
            // share intent.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(details[i].getName(), opened.getComponent().getClassName());
            assertEquals(ids[i], opened.getIntExtra("CategoryId", 0));
            assertTrue(opened.hasExtra(keys[i]));

            row.findViewById(R.id.imgShareWhatsappListItem).performClick();
            // The share starts a chooser, and the actual send intent is carried inside it as
            // EXTRA_INTENT.
            Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // Only the status tab (i = 1) has no file; it shares the text "Keep smiling" set in
            // addStatusDpAndMeme.
            if (files[i] == null) {
                assertEquals("Keep smiling", shared.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(files[i].getName(), ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
            }

            // After YES, the list is laid out again and must be empty, the id must be gone from
            // its table, and the file, if any, must be deleted.
            yes(row.findViewById(R.id.imgDeleteVideo));
            assertEquals(0, rows(list).getChildCount());
            assertFalse(db.checkIsFav(String.valueOf(ids[i]), tables[i][0], tables[i][1]));
            assertTrue(files[i] == null || !files[i].exists());
        }
    }

    @Test
    public void myDownloadsTabLeftWhileItLoadsShowsItsListWhenShownAgain() throws Exception {
        // Seeds one row for each of the four tabs, then runs the static routine from
        // MyFavoriteTest on the My Downloads screen.
        db.addToFav(video(3, "Rain on the hills"));
        addStatusDpAndMeme();
        com.fensavik.app.activity.Like.MyFavoriteTest.leaveEachPageWhileItLoadsAndShowItAgain((androidx.fragment.app.FragmentActivity) open(R.id.menu_download));
    }

    @Test
    public void downloadedVideosRefreshesOpensAndDeletesWithTheFileUntilNoneAreLeft() throws Exception {
        ModelVideo older = video(1, "Rain on the hills");
        db.addToFav(older);
        // Written before the screen opens, so the first load lists exactly one row.
        File olderFile = saved(Utility.createFile(older));

        VideoDownload screen = (VideoDownload) open(R.id.menu_video_download);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeToRefreshVideo);
        RecyclerView list = screen.findViewById(R.id.recyclerViewVideo);
        // Rows are counted only after the spinner stops, once the first load has finished.
        TestServer.idleUntil(() -> !refresh.isRefreshing());
        assertEquals(1, rows(list).getChildCount());

        ModelVideo newer = video(2, "Sunrise over the sea");
        // Added after the first load, so it appears only after a pull to refresh, which is why
        // pullDown runs next.
        db.addToFav(newer);
        File newerFile = saved(Utility.createFile(newer));
        pullDown(refresh);
        TestServer.idleUntil(() -> !refresh.isRefreshing());
        // The newer video (id 2) is listed first. Both expected titles are the names without their
        // last word: "Sunrise over the sea" shows as "Sunrise over the".
        assertEquals("Sunrise over the", title(rows(list), 0));
        assertEquals("Rain on the", title(list, 1));

        list.getChildAt(0).findViewById(R.id.layoutItemClicked).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityVideoDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, ((ModelVideo) opened.getSerializableExtra("VideoListData")).getId());
        assertEquals(2, opened.getIntExtra("CategoryId", 0)); // for the related list

        TextView message = screen.findViewById(R.id.txtMessage);
        // Deleting the first row removes id 2 and its file; one row remains, so the empty message
        // stays hidden.
        yes(list.getChildAt(0).findViewById(R.id.imgDeleteVideo));
        assertFalse(newerFile.exists());
        assertEquals("Rain on the", title(rows(list), 0));
        assertEquals(View.GONE, message.getVisibility());
        // Deleting the last row empties the store; the message then shows its empty text and a
        // toast confirms the delete.
        yes(list.getChildAt(0).findViewById(R.id.imgDeleteVideo));
        assertFalse(olderFile.exists());
        assertEquals(0, rows(list).getChildCount());
        assertTrue(db.getAllFav().isEmpty());
        assertEquals("You have no downloads", message.getText().toString());
        assertEquals("Deleted from downloads", ShadowToast.getTextOfLatestToast());
    }

    /** Records a downloaded status, DP and meme, one row for each of the other tabs. */
    private void addStatusDpAndMeme() {
        // Ids 5, 7 and 9 match the ids array in the first test. The status has text only, while
        // the DP and the meme have images under media.
        Statusitem status = new Statusitem();
        status.setId(5);
        status.setText("Keep smiling");
        db.Add_To_Fav_Status_D(status);
        dp = new DpItem();
        dp.setId(7);
        dp.setImage(media + "dp/d1.png");
        db.Add_To_Fav_Dp_D(dp);
        meme = new JokesItem();
        meme.setId(9);
        meme.setImage(media + "meme/j9.png");
        db.Add_To_Fav_Jokes_D(meme);
    }

    /**
     * Thumb and video URLs are built from the id: id 3 gives media + "thumb/v3.png" and media +
     * "video/v3.mp4".
     */
    private ModelVideo video(int id, String name) {
        ModelVideo v = new ModelVideo();
        v.setId(id);
        v.setName(name);
        v.setThumb(media + "thumb/v" + id + ".png");
        v.setVideo(media + "video/v" + id + ".mp4");
        return v;
    }

    /**
     * Writes three bytes at the path the app derives for the item, so the file exists before the
     * screen is asked to delete it; these tests never check its content.
     */
    private static File saved(File file) throws Exception {
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** The screen the main menu entry starts, with the intent MainActivity sends. */
    private static Activity open(int menuEntry) throws Exception {
        // Started before MainActivity is set up, so the screens can make requests as soon as they
        // start.
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuEntry);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds whichever activity class the menu intent names, with that same intent, so the
        // screen gets the extras MainActivity gives it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps delete and answers YES in the dialog that asks. */
    private static void yes(View delete) {
        delete.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog text is checked before YES is pressed, so a delete without this prompt fails
        // the test.
        assertEquals("Are you sure you want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the confirmation posts, so the list and the store are
        // updated before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The list laid out, after its background load has filled it. */
    private static RecyclerView rows(RecyclerView list) throws InterruptedException {
        TestServer.idleUntil(() -> list.getAdapter() != null);
        // An exact 1080 by 1920 measure and layout makes RecyclerView create its child views;
        // before layout, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    /** A finger drags the list down and lets go. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // All events share one timestamp. The finger goes down at y = 10, moves from 30 to 1000 in
        // steps of 20 (49 moves) and lifts at 1000.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Confirms that the drag was long enough to put the layout into its refreshing state.
        assertTrue(layout.isRefreshing());
        // The refresh starts when the spinner's move animation ends; Robolectric runs that animation
        // without calling the spinner view's onAnimationEnd, so the test calls it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // onAnimationEnd is protected on View, so reflection with setAccessible is needed to call
        // it from the test.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(layout.getChildAt(1));
    }
}
