/*
 * Tests meme search results against the stub server: the first page of "funny" holds 15 rows,
 * scrolling to the last row loads 3 more, and scrolling past those gives a no-more toast. A new
 * query replaces the list, and the like and save buttons on a row store a favorite and start a
 * download. The second test checks that a new search shows the downloading label only on rows
 * still downloading, that a row rebound while a page loads asks for no extra page, and that empty
 * answers leave the list as it is.
 */
package com.fensavik.app.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.model.JokesListModel.JokesListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderJokes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Meme search: "funny" finds 18 memes, "boss" one. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultJokesTest {
    /**
     * Set by each test after setup and read by title() and layoutRows().
     */
    private RecyclerView rows;

    /**
     * Reads the title of the row at that adapter position; the row must be laid out, since an
     * unbound position has no holder.
     */
    private String title(int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtDpTitle)).getText().toString();
    }

    @Test
    public void pagesResultsAndSearchesAgain() throws Exception {
        TestServer.start();
        // As MainActivity opens it from the MEMES tab
        SearchResultJokes search = Robolectric.buildActivity(SearchResultJokes.class,
                new Intent().putExtra("search_string", "funny")).setup().get();
        rows = search.findViewById(R.id.rcvList);
        // Waits for bound rows so title(0) has a holder to read.
        TestServer.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals("Funny meme 5", title(0));
        // Binding row 14, the last of 15, loads the next page: 15 + 3 = 18.
        rows.scrollToPosition(14);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 18);
        rows.scrollToPosition(17);
        // The last of the 18 rows finds no further page and shows the toast instead.
        TestServer.idleUntil(() -> "No More Memes !!".equals(ShadowToast.getTextOfLatestToast()));

        SearchView box = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search).getActionView();
        box.setQuery("boss", true);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("Boss is watching", title(0));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnLike).performClick();
        // The like tap stores meme id "2" in Favorite_Jokes under jokes_id.
        assertTrue(new DatabaseHandler(search).checkIsFav("2", "Favorite_Jokes", "jokes_id"));

        // Save shows "Downloading" as the tap returns, then the saved icon
        shadowOf(search.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSave).performClick();
        // Checked without idling, so the label must be set by the click itself.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDownloading).getVisibility());
        // Polls until the row's save icon is the drawable created from download_red.
        TestServer.idleUntil(() -> shadowOf(((ImageView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDow)).getDrawable()).getCreatedFromResId() == R.drawable.download_red);
    }

    /** Lays the rows out at once, before any answer in flight is delivered. */
    private void layoutRows() {
        // Re-measures and lays out at the current size, so the scrolled-to row is bound without
        // running queued work such as a server answer.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
    }

    @Test
    public void savesWithoutGrantThenSearchesAgainAndPagesOnce() throws Exception {
        TestServer.start();
        SearchResultJokes search = Robolectric.buildActivity(SearchResultJokes.class,
                new Intent().putExtra("search_string", "boss")).setup().get();
        rows = search.findViewById(R.id.rcvList);
        TestServer.idleUntil(() -> rows.getChildCount() == 1);
        // From API 33 on no storage grant is needed: the tap downloads at once
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSave).performClick();
        // Right after the tap the download for meme id "2" is already running.
        assertTrue(DownloaderJokes.isDownloadRunning("2"));

        // Searched again while that row says "Downloading": rows of memes not downloading show their icon
        SearchView box = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search).getActionView();
        box.setQuery("funny", true);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 15 && rows.getChildCount() > 0);
        // For each visible row, the label must be visible exactly when its meme's id has a
        // download running.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            boolean running = DownloaderJokes.isDownloadRunning(String.valueOf(search.jokesItems.get(holder.getAdapterPosition()).getId()));
            assertEquals(running ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.txtDownloading).getVisibility());
        }

        // The last row bound again while the next page loads asks for no further page
        String serverLog = TestServer.requestsDuring(() -> {
            rows.scrollToPosition(14);
            layoutRows();
            rows.getAdapter().notifyItemChanged(14);
            layoutRows();
            TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 18 && search.loaderLayout.getVisibility() == View.GONE);
        });
        // Page 2 was asked for once the end was reached; the second bind must not have asked for
        // page 3.
        assertTrue(serverLog.contains("\"page\":\"2\""));
        assertFalse(serverLog.contains("\"page\":\"3\""));

        // An answer without its data list, or none at all (error status, failure), adds nothing
        search.onGetJokesList(new JokesListModel());
        search.onGetJokesList(null);
        // Both empty answers left the 18 rows unchanged.
        assertEquals(18, rows.getAdapter().getItemCount());
    }
}
