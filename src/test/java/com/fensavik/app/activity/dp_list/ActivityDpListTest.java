/*
 * Robolectric tests of the DP grid for one category. They cover paging from 15 to 20 rows with a
 * toast when no more pages exist, sort buttons that reload from page one and recolour their
 * labels, and the heart on a row. They also cover language tags, pull to refresh, a start while
 * offline, and ApiGetDp delivering each answer to its own listener. setUp fetches the language
 * list synchronously through the Retrofit client and stores it in AppController, because the tag
 * strip builds its chips from it. Helpers wait on the activity's loaderLayout becoming GONE as the
 * sign that a load has finished.
 */
package com.fensavik.app.activity.dp_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.ServerOutOfReach;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.dp_detail.ActivityDpDetail;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.dp_list.DpListModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The DP grid of a category (category 3 of the stand-in: 18 English and 2 Hindi DPs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ActivityDpListTest {
    private ActivityDpList list;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // as MainActivity does with the server's languages (All, English, Hindi)
        AppController.getInstance().seDPtLanguages(new ArrayList<>(ApiClient.getClient().create(ApiInterface.class)
                .getLanguages(ApiUtil.token, ApiUtil.package_name).execute().body().getData()));
    }

    private void open(int category, String sort) throws Exception {
        // The sort is a static field read when the grid is created, so it is set before building.
        StrConstants.show_dp_default_type = sort;
        Intent intent = new Intent().putExtra(StrConstants.CATEGORY_ID, category).putExtra(StrConstants.CATEGORY_NAME, "Category " + category);
        list = Robolectric.buildActivity(ActivityDpList.class, intent).setup().get();
        grid = list.findViewById(R.id.rcvListDp);
        waitLoaded();
    }

    private void waitLoaded() throws Exception {
        // the screen's own loader (each row has one of the same id)
        TestServer.idleUntil(() -> list.loaderLayout.getVisibility() == View.GONE);
    }

    private int shown() {
        // Before the first answer the adapter is null, which counts as zero rows.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    private void scrollTo(int row) throws Exception {
        // Binding the last row is what asks for the next page, so the frame laid out here can
        // start a load, and waitLoaded then waits for it.
        grid.scrollToPosition(row);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the grid out
        waitLoaded();
    }

    private String openRow(int row) {
        // findViewByPosition uses the adapter position, unlike getChildAt, so rows can be opened
        // after scrolling.
        grid.getLayoutManager().findViewByPosition(row).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDpDetail.class.getName(), started.getComponent().getClassName());
        // The name is read from the DpItem passed to the detail screen, not from the row's views.
        return ((DpItem) started.getSerializableExtra("DpListData")).getName();
    }

    private int colour(int id) {
        // The selected sort's label turns colorPrimary and the other turns black.
        return ((TextView) list.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void pagesOnLastRowAndSortChangeReloadsFromPageOne() throws Exception {
        open(3, "popular");
        // The first page holds 15 rows; with "popular", row 0 is "Cute friendship 18".
        assertEquals(15, shown());
        assertEquals(list.getColor(R.color.colorPrimary), colour(R.id.txtPopular));
        assertEquals("Cute friendship 18", openRow(0));

        // Binding row 14 loads the second page, giving 20 rows. Binding row 19 then finds no
        // further page and shows the toast.
        scrollTo(shown() - 1);
        assertEquals(20, shown());
        scrollTo(shown() - 1);
        assertEquals("No More Dp !!", ShadowToast.getTextOfLatestToast());

        // Scrolling back to the top before the sort change leaves row 0 in view for the check
        // after the reload.
        scrollTo(0);
        list.findViewById(R.id.btnLatest).performClick();
        grid.scrollBy(0, 3000); // before the answer: the emptied grid has no row to bind
        waitLoaded();
        assertEquals(15, shown());
        // After "Latest" the two labels swap colours, and row 0 becomes "Cute friendship 5".
        assertEquals(list.getColor(R.color.colorPrimary), colour(R.id.txtLatest));
        assertEquals(list.getColor(R.color.black), colour(R.id.txtPopular));
        assertEquals("Cute friendship 5", openRow(0));
    }

    @Test
    public void theHeartOnARowAddsAndRemovesTheFavourite() throws Exception {
        open(3, "popular");
        View row = grid.getLayoutManager().findViewByPosition(0);
        // The row is clicked only to read its DP id from the started Intent; the heart is then
        // tested on the same row view.
        row.performClick();
        String id = String.valueOf(((DpItem) shadowOf(list).getNextStartedActivity().getSerializableExtra("DpListData")).getId());
        View heart = row.findViewById(R.id.btnFav);
        assertEquals(View.VISIBLE, heart.getVisibility());
        DatabaseHandler db = new DatabaseHandler(list);
        assertFalse(db.checkIsFav(id, "Favorite_DP", "dp_id"));
        heart.performClick();
        assertTrue(db.checkIsFav(id, "Favorite_DP", "dp_id"));
        // A filled red heart shows while the DP is a favourite.
        assertEquals(R.drawable.ic_heart_red, shadowOf(((ImageView) row.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertFalse(db.checkIsFav(id, "Favorite_DP", "dp_id"));
    }

    @Test
    public void languageAndRefreshStartFromPageOneAndEmptyPageSaysSo() throws Exception {
        open(3, "latest");
        // Paging to 20 first shows that the language tap below restarts from page one rather than
        // adding to the loaded rows.
        scrollTo(shown() - 1);
        assertEquals(20, shown());
        RecyclerView tags = list.findViewById(R.id.trending_tags);
        tags.getChildAt(2).performClick(); // Hindi
        waitLoaded();
        assertEquals(2, shown());
        assertEquals("Pyari dost 23", openRow(0));

        // Going back to All and paging again sets up the refresh check: refresh also drops back to
        // a single page of 15.
        tags.getChildAt(0).performClick(); // All
        waitLoaded();
        scrollTo(shown() - 1);
        assertEquals(20, shown());
        scrollTo(0);
        // onRefresh is the method pull to refresh invokes, so calling it directly behaves like the
        // gesture.
        list.onRefresh(); // pull to refresh
        waitLoaded();
        assertEquals(15, shown());

        open(2, "latest"); // category 2 has no Hindi DP
        ((RecyclerView) list.findViewById(R.id.trending_tags)).getChildAt(2).performClick();
        waitLoaded();
        // Zero rows with the "No Dp Found !!" message is the empty first-page case.
        assertEquals(0, shown());
        assertEquals("No Dp Found !!", ((TextView) list.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void afterAnOfflineStartATagTapOrRefreshLoads() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Both screens are created with no active network. The network is restored only
        // afterwards, so neither loaded at start.
        shadowOf(net).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra(StrConstants.CATEGORY_ID, 3);
        ActivityDpList tapped = Robolectric.buildActivity(ActivityDpList.class, intent).setup().get();
        ActivityDpList refreshed = Robolectric.buildActivity(ActivityDpList.class, intent).setup().get();
        shadowOf(net).setActiveNetworkInfo(online);

        // One screen is loaded by a tag tap and the other by refresh; both must fetch once the
        // network is back.
        list = tapped;
        grid = list.findViewById(R.id.rcvListDp);
        ((RecyclerView) list.findViewById(R.id.trending_tags)).getChildAt(2).performClick(); // Hindi
        waitLoaded();
        assertEquals(2, shown());
        list = refreshed;
        grid = list.findViewById(R.id.rcvListDp);
        list.onRefresh(); // pull to refresh
        waitLoaded();
        assertEquals(15, shown());
    }

    @Test
    public void eachRequestAnswersTheListenerItWasMadeForAndAFailureAnswersNull() throws Exception {
        List<DpListModel> failed = new ArrayList<>();
        List<DpListModel> answered = new ArrayList<>();
        // The second request differs from the first only in its last argument, and its answer
        // holds 2 items. The first request fails and answers null.
        ServerOutOfReach.during(() -> ApiGetDp.getInstance().setListener(failed::add, 3, "latest", "", 1, ""));
        ApiGetDp.getInstance().setListener(answered::add, 3, "latest", "", 1, "2");
        // The wait is on the total number of answers, since either may arrive first.
        TestServer.idleUntil(() -> failed.size() + answered.size() == 2);
        assertEquals(1, failed.size());
        assertNull(failed.get(0));
        assertEquals(2, answered.get(0).getData().size());
    }
}
