/*
 * Tests the favourites screen against a database filled in advance. The first test opens the
 * screen from the main menu and checks tab titles and newest-first order with shortened titles. It
 * checks the status share, and then for each tab it opens the first row's detail and deletes that
 * row after confirming. The second test uses leaveEachPageWhileItLoadsAndShowItAgain to drop and
 * rebuild every page's view while its background load is held back, then checks that each list
 * still appears. page, layout and text wait for a list's adapter and lay it out, so rows can be
 * read.
 */
package com.fensavik.app.activity.Like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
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
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** My Favorite from the main menu: four tabs over the favourites store. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {

    @Test
    public void listsNewestFirstOpensTheDetailDeletesAfterAskingAndSharesStatusText() throws Exception {
        TestServer.start();
        // Image and video URLs point at the server_url host, so any thumbnails the lists fetch go
        // to the test server.
        String media = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "media/";
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Video 2 is added after video 1, so with newest first it must be row 0.
        db.Add_To_Fav_Video(video(1, "Rain on the hills", media));
        db.Add_To_Fav_Video(video(2, "Sunrise over the sea", media));
        favStatusDpAndMeme(db, media);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_favorite);
        MyFavorite screen = Robolectric.buildActivity(MyFavorite.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        String[] words = {"VIDEOS", "STATUS", "DP", "MEMES"};
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], tabs.getTabAt(i).getText());
        }

        RecyclerView videos = page(screen, 0);
        // "Sunrise over the sea" is cut to its first three words.
        assertEquals("Sunrise over the", text(videos, 0, R.id.txtVideoTitle));
        assertEquals("Rain on the", text(videos, 1, R.id.txtVideoTitle));

        RecyclerView statuses = page(screen, 1);
        assertEquals("Keep smiling", text(statuses, 0, R.id.txtStatusData));
        statuses.getChildAt(0).findViewById(R.id.imgShareWhatsappListItem).performClick();
        // The share goes through a chooser, so the actual send is read from the chooser's
        // EXTRA_INTENT.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertEquals("Keep smiling", shared.getStringExtra(Intent.EXTRA_TEXT));

        Class<?>[] details = {ActivityVideoDetail.class, ActivityStatusDetail.class, ActivityDpDetail.class, ActivityJokesDetail.class};
        String[] keys = {"VideoListData", "StatusListData", "DpListData", "JokesListData"};
        Class<?>[] models = {ModelVideo.class, Statusitem.class, DpItem.class, JokesItem.class};
        // These are the ids given in the inserts above, one per tab in tab order, and they are
        // expected back as CategoryId.
        int[] ids = {2, 5, 7, 9};
        String[][] tables = {{"Favorite_Video", "video_id"}, {"Favorite_Status", "status_id"}, {"Favorite_DP", "dp_id"}, {"Favorite_Jokes", "jokes_id"}};
        // Each pass opens the first row's detail, then deletes that row. On the video tab the
        // first row is id 2, which leaves id 1.
        for (int i = 0; i < 4; i++) {
            RecyclerView list = page(screen, i);
            list.getChildAt(0).findViewById(R.id.layoutItemClicked).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(details[i].getName(), open.getComponent().getClassName());
            assertEquals(models[i], open.getSerializableExtra(keys[i]).getClass());
            assertEquals(ids[i], open.getIntExtra("CategoryId", 0));

            list.getChildAt(0).findViewById(R.id.imgDeleteVideo).performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            // The row stays a favourite until the positive button is pressed, which proves the
            // dialog asks before deleting.
            assertTrue(db.checkIsFav(String.valueOf(ids[i]), tables[i][0], tables[i][1]));
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The delete and its toast finish through main-looper work.
            ShadowLooper.idleMainLooper();
            assertFalse(db.checkIsFav(String.valueOf(ids[i]), tables[i][0], tables[i][1]));
            assertEquals("Deleted from favorites", ShadowToast.getTextOfLatestToast());
        }
        // Only video 1 remains, and it moves up to row 0.
        assertEquals(1, layout(videos).getChildCount());
        assertEquals("Rain on the", text(videos, 0, R.id.txtVideoTitle));
        assertTrue(db.checkIsFav("1", "Favorite_Video", "video_id"));
        View memesPage = (View) page(screen, 3).getParent();
        // Each of the other tabs had one row, so after its deletion the page shows the empty
        // message.
        assertEquals(0, layout(page(screen, 3)).getChildCount());
        assertEquals("You have no favorite", ((TextView) memesPage.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void aTabLeftWhileItLoadsShowsItsListWhenShownAgain() throws Exception {
        TestServer.start();
        String media = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "media/";
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.Add_To_Fav_Video(video(1, "Rain on the hills", media));
        favStatusDpAndMeme(db, media);

        // Built directly, without the main screen, because only the page lifecycle matters here.
        MyFavorite screen = Robolectric.buildActivity(MyFavorite.class).setup().get();
        leaveEachPageWhileItLoadsAndShowItAgain(screen);
        assertEquals("Keep smiling", text(page(screen, 1), 0, R.id.txtStatusData));
    }

    /**
     * Each page's view goes and is made again, as a FragmentPagerAdapter does with a page beyond its offscreen limit:
     * first while its load is still running (the loads wait behind a slow one), then after its list was shown.
     * Each page then lists its one row.
     */
    public static void leaveEachPageWhileItLoadsAndShowItAgain(FragmentActivity screen) throws Exception {
        // pages.getItem returns the fragments the pager already holds, which is why their getView
        // is set.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        FragmentManager fm = screen.getSupportFragmentManager();
        // Waits until each page's first load has finished, so only the later reloads are the ones
        // held back.
        for (int i = 0; i < 4; i++) {
            RecyclerView list = pages.getItem(i).getView().findViewById(R.id.data);
            TestServer.idleUntil(() -> list.getAdapter() != null);
        }
        CountDownLatch slow = new CountDownLatch(1);
        // Occupies the single serial executor, so every load queued after this waits until the
        // latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        for (int i = 0; i < 4; i++) {
            // Detach, attach, detach destroys the view, builds it again, which queues a new load,
            // and destroys it again before that load can run.
            Fragment f = pages.getItem(i);
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
            fm.beginTransaction().detach(f).commitNow();
        }
        slow.countDown();
        // The serial executor runs this only after every load queued ahead of it, so the wait ends
        // once all of them are done.
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper(); // the loads end with their views gone

        for (int i = 0; i < 4; i++) {
            Fragment f = pages.getItem(i);
            // Attaching gives the page a new view, whose own load must fill the list even though
            // the earlier one ended with no view.
            fm.beginTransaction().attach(f).commitNow();
            RecyclerView list = f.getView().findViewById(R.id.data);
            TestServer.idleUntil(() -> list.getAdapter() != null);
            // The fragment's class name in the message shows which page failed.
            assertEquals(f.getClass().getSimpleName(), 1, layout(list).getChildCount());
        }
    }

    /** Favourites a status, a DP and a meme, one row for each of the other tabs. */
    private static void favStatusDpAndMeme(DatabaseHandler db, String media) {
        // Ids 5, 7 and 9 match the ids array of the first test.
        Statusitem status = new Statusitem();
        status.setId(5);
        status.setText("Keep smiling");
        db.Add_To_Fav_Status(status);
        DpItem dp = new DpItem();
        dp.setId(7);
        dp.setImage(media + "dp/d1.png");
        db.Add_To_Fav_Dp(dp);
        JokesItem meme = new JokesItem();
        meme.setId(9);
        meme.setImage(media + "meme/j9.png");
        db.Add_To_Fav_Jokes(meme);
    }

    /**
     * URLs come from the id, for example id 1 gives ".../thumb/v1.png" and ".../video/v1.mp4".
     */
    static ModelVideo video(int id, String name, String media) {
        ModelVideo v = new ModelVideo();
        v.setId(id);
        v.setName(name);
        v.setThumb(media + "thumb/v" + id + ".png");
        v.setVideo(media + "video/v" + id + ".mp4");
        return v;
    }

    /** The list of tab i, once its background load has filled it. */
    static RecyclerView page(MyFavorite screen, int i) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        RecyclerView list = page.findViewById(R.id.data);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        return layout(list);
    }

    /**
     * A RecyclerView creates its rows only during layout, so getChildAt and getChildCount read
     * nothing without this.
     */
    static RecyclerView layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * row is a position among laid-out children, so it must be one that fits the 1920-pixel
     * height.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
