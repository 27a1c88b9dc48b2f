package com.fensavik.app.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.model.dp_list.DpItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** DP search results, opened as MainActivity's search box opens them on the DP tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SearchResultDpTest {
    private SearchResultDp screen;

    /** A frame lays the rows out (the last one asks for the next page), then the answer is awaited. */
    private void waitLoaded() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the screen's own loader (each row has one of the same id)
        TestServer.idleUntil(() -> screen.loaderLayout.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void resultsPageANewQueryOpensDetailAndNothingFoundSaysSo() throws Exception {
        TestServer.start();
        screen = Robolectric.buildActivity(SearchResultDp.class,
                new Intent().putExtra(SearchResultDp.EXTRA_SEARCH_STRING, "friendship")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rcvList);
        waitLoaded();
        assertEquals(15, grid.getAdapter().getItemCount());
        // The end reached offline asks for nothing; back online it asks for the next page
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        grid.scrollToPosition(14);
        waitLoaded();
        shadowOf(network).setActiveNetworkInfo(online);
        grid.getAdapter().notifyItemChanged(14);
        waitLoaded();
        assertEquals(18, grid.getAdapter().getItemCount());

        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.app_bar_search).getActionView();
        search.setQuery("pyar", true);
        waitLoaded();
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDpDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("Pyari dost 23", ((DpItem) started.getSerializableExtra("DpListData")).getName());

        search.setQuery("nothing like this", true);
        waitLoaded();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("No Dp Found !!", ((TextView) screen.findViewById(R.id.txtMessage)).getText().toString());
        // No answer body (error status, failure) adds nothing
        screen.onGetDpList(null);
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
