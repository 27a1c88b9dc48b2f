/*
 * Exercises the video search screen in a single test that keeps the activity and its list in
 * fields. loaded() waits on the server until the loader hides, then runs 100 ms of the main looper
 * so rows lay out. scrollToEnd() moves to the last adapter position, which makes the screen ask
 * for the next page. The test pages from 15 to 18 rows and checks that a short last page stops
 * paging. It then searches again and opens the detail of the single result.
 */
package com.fensavik.app.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.model.video_list.VideoListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Video search results, opened as the main screen's search opens them, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultVideoTest {
    /**
     * Assigned by the test before any helper runs; loaded() and scrollToEnd() read these fields,
     * so the activity must be built first.
     */
    private SearchResultVideo search;
    private RecyclerView rows;

    /** Waits for the answer in flight, then lets the list lay out its rows. */
    private void loaded() throws Exception {
        TestServer.idleUntil(() -> search.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        // Idling by a span of time lets delayed layout work run as well as what is already queued.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void scrollToEnd() throws Exception {
        // With an empty adapter this would target position -1, so it is only called after rows
        // have loaded.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pagesUntilTheLastPageThenSearchesAgainAndOpensDetail() throws Exception {
        TestServer.start();
        search = Robolectric.buildActivity(SearchResultVideo.class, new Intent().putExtra("search_string", "friendship song")).setup().get();
        rows = search.findViewById(R.id.rcvList);
        loaded();
        assertEquals(15, rows.getAdapter().getItemCount());
        scrollToEnd();
        loaded();
        assertEquals(18, rows.getAdapter().getItemCount());
        scrollToEnd(); // binding the end of a short page asks for no more
        // The loader staying GONE shows that the last scroll started no request, since page two
        // held only 3 of a possible 15.
        assertEquals(View.GONE, search.findViewById(R.id.loader_layout).getVisibility());

        Toolbar toolbar = search.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView()).setQuery("RAIN", true);
        loaded();
        assertEquals(1, rows.getAdapter().getItemCount());
        // An answer without its data list, or none at all (error status, failure), adds nothing
        search.onGetVideoList(new VideoListModel());
        search.onGetVideoList(null);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Waits and lays out again after the direct callbacks, so getChildAt(0) returns a bound
        // row.
        loaded();
        View row = rows.getChildAt(0);
        assertEquals("Rain on the lake", ((TextView) row.findViewById(R.id.txtVideoTitle)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        // getIntExtra falls back to 0, so a missing extra fails this check instead of passing it.
        assertEquals(2, detail.getIntExtra("CategoryId", 0));
        assertEquals("Rain on the lake", ((ModelVideo) detail.getSerializableExtra("VideoListData")).getName());
    }
}
