/*
 * Robolectric tests of the memes list for one category. setUp starts the server, sets the static
 * sort to "latest" and native ads to every 5 rows, and installs three languages, as MainActivity
 * would. The tests cover paging, language and sort changes, the empty message, row
 * like/save/share, and the download notification. They also cover loading after an offline start,
 * asking for each page once, and ignoring empty or null answers. Two more checks are that a page
 * answer goes to the screen that asked for it, and that "Downloading" labels and the interstitial
 * counter follow real downloads rather than row bindings. Helpers wait until the loader hides and
 * either rows or the message show.
 */
package com.fensavik.app.activity.jokes_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.jokes_detail.ActivityJokesDetail;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.JokesListModel.JokesListModel;
import com.fensavik.app.model.getLanguage.LangItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderJokes;
import com.fensavik.app.utility.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The MEMES tab's list of one category ("Funny": 20 memes, 2 of them Hindi; "Office": none in Hindi) and its rows. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJokesListTest {
    private ActivityJokesList list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        StrConstants.show_memes_default_type = "latest";
        // With 5, the row at position 4 shows a native ad and position 3 does not.
        StrConstants.show_native_screen_ads = 5;
        // The languages MainActivity loads from the server at start
        AppController.getInstance().seJtLanguages(new Gson().fromJson("[{id:0,name:All},{id:1,name:English},{id:2,name:Hindi}]",
                new TypeToken<ArrayList<LangItem>>() { }.getType()));
    }

    private void open(int categoryId, String name) throws Exception {
        // As FragmentJokes opens it
        Intent intent = new Intent().putExtra("CategoryId", categoryId).putExtra("CategoryName", name);
        list = Robolectric.buildActivity(ActivityJokesList.class, intent).setup().get();
        rows = list.findViewById(R.id.rcvListJokes);
        TestServer.idleUntil(this::loaded);
    }

    private boolean loaded() {
        // An empty page counts as loaded once the message shows, so waits also end for categories
        // with no rows.
        return list.loaderLayout.getVisibility() == View.GONE && (rows.getChildCount() > 0 || list.txtMessage.getVisibility() == View.VISIBLE);
    }

    private View row(int position) {
        // Null if the position has not been laid out.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Lays the rows out at once, before any answer in flight is delivered. */
    private void layoutRows() {
        // measure and layout run synchronously at the current size, so rows bind now rather than
        // on a later frame, when a pending server answer could also be delivered.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
    }

    private void tapTag(int position) throws Exception {
        ((RecyclerView) list.findViewById(R.id.trending_tags)).getChildAt(position).performClick();
        // A tag tap reloads from page one, so the wait uses the same loaded check as opening.
        TestServer.idleUntil(this::loaded);
    }

    @Test
    public void pagesAndChangesLanguageAndSort() throws Exception {
        open(1, "Funny");
        int primary = ContextCompat.getColor(list, R.color.colorPrimary);
        // "Latest" is highlighted because setUp set it as the default sort.
        assertEquals(primary, list.txtLatest.getCurrentTextColor());
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals("Funny meme 5", text(0, R.id.txtDpTitle));
        assertEquals("5 views", text(0, R.id.txtDownloadCount));
        // Rows are scrolled in one at a time, because view holders exist only for positions that
        // have been laid out.
        rows.scrollToPosition(3);
        TestServer.idleUntil(() -> rows.findViewHolderForAdapterPosition(3) != null);
        assertEquals(View.GONE, row(3).findViewById(R.id.native_ad).getVisibility());
        rows.scrollToPosition(4);
        TestServer.idleUntil(() -> rows.findViewHolderForAdapterPosition(4) != null);
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.native_ad).getVisibility());
        // Binding row 14, the last of the first page, loads the second page. Row 19 then finds no
        // further page and shows the toast.
        rows.scrollToPosition(14);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(19);
        TestServer.idleUntil(() -> "No More Memes !!".equals(ShadowToast.getTextOfLatestToast()));

        // A language tapped after paging starts again from its first page
        tapTag(2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Mazedaar 23", text(0, R.id.txtDpTitle));

        // The sort change keeps the Hindi tag, so row 0 becomes the most viewed Hindi meme, with
        // 486 views.
        list.findViewById(R.id.btnPopular).performClick();
        TestServer.idleUntil(this::loaded);
        assertEquals(primary, list.txtPopular.getCurrentTextColor());
        assertEquals("Mazedaar 24", text(0, R.id.txtDpTitle));
        assertEquals("486 views", text(0, R.id.txtDownloadCount));
    }

    @Test
    public void emptyFirstPageSaysNoMemes() throws Exception {
        open(2, "Office");
        tapTag(2);
        assertEquals(0, rows.getAdapter().getItemCount());
        // An empty first page shows "No Memes Found !!" instead of rows.
        assertEquals("No Memes Found !!", list.txtMessage.getText().toString());
    }

    @Test
    public void likeSaveAndShareRow() throws Exception {
        // The grant is set before opening so that the save tap below is not held back by a
        // permission check.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(1, "Funny");
        DatabaseHandler db = new DatabaseHandler(list);
        // The item is read before any reload, so the file checks later use the same meme.
        JokesItem meme = list.jokesItems.get(0);
        // A second tap on the same button removes the favourite that the first tap added.
        row(0).findViewById(R.id.btnLike).performClick();
        assertTrue(db.checkIsFav("5", "Favorite_Jokes", "jokes_id"));
        row(0).findViewById(R.id.btnLike).performClick();
        assertFalse(db.checkIsFav("5", "Favorite_Jokes", "jokes_id"));

        row(0).findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.txtDownloading).getVisibility());
        // The download's notification opens the meme's detail
        Notification progress = shadowOf((NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        Intent tap = shadowOf(progress.contentIntent).getSavedIntent();
        assertEquals(ActivityJokesDetail.class.getName(), tap.getComponent().getClassName());
        // The category opened again while the download runs
        Robolectric.buildActivity(ActivityJokesList.class, list.getIntent()).setup();
        TestServer.idleUntil(() -> !DownloaderJokes.isDownloadRunning("5") && row(0).findViewById(R.id.txtDownloading).getVisibility() == View.GONE);
        ActivityJokesDetail detail = Robolectric.buildActivity(ActivityJokesDetail.class, tap).setup().get();
        assertEquals("Funny meme 5", ((TextView) detail.findViewById(R.id.dp_detail_tv_name)).getText().toString());
        assertTrue(Utility.createJokesFile(meme).length() > 0);
        assertTrue(db.checkIsFav("5", "Favorite_Jokes_Download", "jokes_id"));
        // The row's download icon turns red once the file is saved.
        assertEquals(R.drawable.download_red, shadowOf(((ImageView) row(0).findViewById(R.id.imgDow)).getDrawable()).getCreatedFromResId());

        row(0).findViewById(R.id.btnShare).performClick();
        // With the file already saved, share starts the chooser from the activity at once.
        Intent sent = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", sent.getType());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(Utility.createJokesFile(meme).getName()));

        // with the saved file gone, share downloads it first, then sends it
        assertTrue(Utility.createJokesFile(meme).delete());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a row takes a download tap every 500 ms
        row(0).findViewById(R.id.btnShare).performClick();
        // This time the chooser is started from the application context after the download, so the
        // wait is on the application's started activities.
        TestServer.idleUntil(() -> shadowOf(AppController.getInstance()).peekNextStartedActivity() != null);
        sent = shadowOf(AppController.getInstance()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(Utility.createJokesFile(meme).getName()));
        assertTrue(Utility.createJokesFile(meme).exists());
    }

    @Test
    public void loadsOnceOnlineAndAsksForEachPageOnce() throws Exception {
        ConnectivityManager network = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        list = Robolectric.buildActivity(ActivityJokesList.class, new Intent().putExtra("CategoryId", 1).putExtra("CategoryName", "Funny")).setup().get();
        rows = list.findViewById(R.id.rcvListJokes);
        // Opened offline, the screen loads with a refresh once online
        shadowOf(network).setActiveNetworkInfo(online);
        // The screen did not load while offline, so the refresh is what makes its first request.
        list.onRefresh();
        TestServer.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(15, rows.getAdapter().getItemCount());

        // The last row bound again while the next page loads asks for no further page
        String serverLog = TestServer.requestsDuring(() -> {
            rows.scrollToPosition(14);
            layoutRows();
            rows.getAdapter().notifyItemChanged(14);
            layoutRows();
            TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 20 && list.loaderLayout.getVisibility() == View.GONE);
            // The extra second lets any late page request reach the log before it is checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        });
        assertTrue(serverLog.contains("\"page\":\"2\""));
        assertFalse(serverLog.contains("\"page\":\"3\""));

        // An answer without its data list, or none at all (error status, failure), adds nothing
        list.onGetJokesList(new JokesListModel());
        list.onGetJokesList(null);
        assertEquals(20, rows.getAdapter().getItemCount());

        // A page still on its way when another category opens goes to the screen that asked for it
        list.findViewById(R.id.btnPopular).performClick();
        ActivityJokesList office = Robolectric.buildActivity(ActivityJokesList.class, new Intent().putExtra("CategoryId", 2).putExtra("CategoryName", "Office")).setup().get();
        TestServer.idleUntil(() -> loaded() && office.loaderLayout.getVisibility() == View.GONE);
        assertEquals(15, list.jokesItems.size());
        assertEquals(2, office.jokesItems.size());
    }

    @Test
    public void saveWithoutGrantAndSortChangeWhileDownloading() throws Exception {
        // The interstitial counter starts at 1 with a high limit, so the count can be read without
        // an ad interrupting the test.
        StrConstants.show_download_full_screen_ads = 100;
        StrConstants.show_download_full_screen_ads_count = 1;
        open(1, "Funny");
        JokesItem first = list.jokesItems.get(0);
        // From API 33 on no storage grant is needed: the tap downloads at once
        row(0).findViewById(R.id.btnSave).performClick();
        assertTrue(DownloaderJokes.isDownloadRunning(String.valueOf(first.getId())));
        TestServer.idleUntil(() -> !DownloaderJokes.isDownloadRunning(String.valueOf(first.getId())) && row(0).findViewById(R.id.txtDownloading).getVisibility() == View.GONE);
        // The download interstitial counts the finished download, not the bindings of its row
        assertEquals(2, StrConstants.show_download_full_screen_ads_count);
        rows.getAdapter().notifyDataSetChanged();
        layoutRows();
        assertEquals(2, StrConstants.show_download_full_screen_ads_count);

        // Another sort tapped while a row says "Downloading", and scrolled before its page arrives
        assertTrue(Utility.createJokesFile(first).delete());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(0).findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.txtDownloading).getVisibility());
        // The sort changes while row 0 shows "Downloading", and the list is scrolled before the
        // new page arrives.
        list.findViewById(R.id.btnPopular).performClick();
        rows.scrollBy(0, 500);
        TestServer.idleUntil(() -> loaded() && rows.getAdapter().getItemCount() == 15);
        // For each visible row the label must match whether its own item is downloading, so the
        // label does not carry over to another meme through a recycled row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            boolean running = DownloaderJokes.isDownloadRunning(String.valueOf(list.jokesItems.get(holder.getAdapterPosition()).getId()));
            assertEquals(running ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.txtDownloading).getVisibility());
        }
    }
}
