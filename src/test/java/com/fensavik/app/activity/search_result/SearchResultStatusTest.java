/*
 * Drives the status search screen through one Robolectric test. It starts the local test server
 * and launches SearchResultStatus with a "search_string" extra, then waits on the server until the
 * first page of 15 rows arrives. Scrolling to the last row and laying out the window makes the
 * list ask for the next page, reaching 18. The test then checks the save toggle against
 * DatabaseHandler and the detail intent a row tap starts. It also runs a fresh query that finds
 * nothing and checks that data-less or null answers to onGetStausList leave the empty list as it
 * is.
 */
package com.fensavik.app.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.status_detail.ActivityStatusDetail;
import com.fensavik.app.model.status_list.StatusListlModel;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Searching statuses as the main screen's search opens it ("friend" matches 18 statuses). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultStatusTest {

    @Test
    public void pagesUnsavesOpensDetailAndSearchesAgain() throws Exception {
        TestServer.start();
        SearchResultStatus search = Robolectric.buildActivity(SearchResultStatus.class,
                new Intent().putExtra("search_string", "friend")).setup().get();
        RecyclerView rows = search.findViewById(R.id.rcvList);
        // The adapter can still be null while the first request is in flight, so it is checked
        // before counting; 15 rows is one full page.
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 15);
        // Scrolling alone binds no rows here; the layout call after it measures and lays out the
        // window, so the row at position 14 is bound and paging starts.
        rows.scrollToPosition(14);
        layout(search);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 18);
        // Back at the top, so the row at position 0 is bound and
        // findViewHolderForAdapterPosition(0) below does not return null.
        rows.scrollToPosition(0);
        layout(search);

        // Saving and then un-saving a result removes its row from the downloads table
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // A second handler on the activity context reads the same tables the row's save button
        // writes.
        DatabaseHandler db = new DatabaseHandler(search);
        row.findViewById(R.id.btnSave).performClick();
        assertTrue(db.checkIsFav("7", "Favorite_Status_Download", "status_id"));
        // The button toggles, so the second tap removes the row the first tap added for status 7.
        row.findViewById(R.id.btnSave).performClick();
        assertFalse(db.checkIsFav("7", "Favorite_Status_Download", "status_id"));

        row.performClick();
        // getNextStartedActivity pops the intent the row tap started, so a later call would not
        // return it again.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityStatusDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, ((Statusitem) detail.getSerializableExtra("StatusListData")).getId());

        SearchView box = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search).getActionView();
        box.setQuery("no such words", true);
        // loader_layout going GONE marks the end of the request, whether or not it found anything.
        TestServer.idleUntil(() -> search.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("No Status Found !!", ((TextView) search.findViewById(R.id.txtMessage)).getText().toString());
        // An answer without its data list, or none at all (error status, failure), adds nothing
        search.onGetStausList(new StatusListlModel());
        search.onGetStausList(null);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /**
     * Gives the decor view an exact 1080×1920 size, lays it out and runs the main looper so posted
     * work such as row binding finishes; without it the list has no child views to find.
     */
    private static void layout(SearchResultStatus a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }
}
