/*
 * Tests the category status list screen. openFriendship runs before each test. It starts the test
 * server, fixes the static sort and native-ad settings, and loads the language list the tag row
 * shows. It then opens category 2 and waits until the first page is in the adapter. Small helpers
 * lay out the window, fetch a bound row or its text, and tell whether the loader is hidden. The
 * tests cover paging and sort and language changes, recovery after an offline start, the request
 * class's listener routing, and a row's like, save, copy, share and open actions.
 */
package com.fensavik.app.activity.status_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.ServerOutOfReach;
import com.fensavik.app.TestServer;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.getLanguage.LangItem;
import com.fensavik.app.model.status_list.StatusListlModel;
import com.fensavik.app.utility.DatabaseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The STATUS tab's list of one category ("Friendship": 21 statuses, 3 of them Hindi) and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStatusListTest {
    /**
     * afterAnOfflineStartATagTapOrRefreshLoads points these at other activities, so the helpers
     * act on whichever screen is current.
     */
    private Activity list;
    private RecyclerView rows;

    @Before
    public void openFriendship() throws Exception {
        TestServer.start();
        // StrConstants fields are static and outlive a test; "latest" makes the Latest sort the
        // chosen one at start, which the first test checks through its text colour.
        StrConstants.show_text_default_type = "latest";
        // The first test expects a native ad view on row 14 and none on row 13 with this value.
        StrConstants.show_native_screen_ads = 5;
        // The languages MainActivity loads from the server at start
        AppController.getInstance().seStLanguages(new Gson().fromJson("[{id:0,name:All},{id:1,name:English},{id:2,name:Hindi}]",
                new TypeToken<ArrayList<LangItem>>() { }.getType()));
        // As FragmentTexts opens it
        Intent intent = new Intent().putExtra("CategoryId", 2).putExtra("CategoryName", "Friendship");
        list = Robolectric.buildActivity(ActivityStatusList.class, intent).setup().get();
        rows = list.findViewById(R.id.rcvListStatus);
        // The adapter may be null before the first answer, so it is checked before its count.
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    private void layout() throws Exception {
        View v = list.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers run
     * layout() first and ask only for positions on screen.
     */
    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position) {
        return ((TextView) row(position).findViewById(R.id.txt_data)).getText().toString();
    }

    /**
     * Serves as the wait condition after any reload, since the loader hides once an answer has
     * been handled.
     */
    private boolean loaded() {
        return list.findViewById(R.id.loader_layout).getVisibility() == View.GONE;
    }

    @Test
    public void pagesAndChangesSortAndLanguage() throws Exception {
        int primary = ContextCompat.getColor(list, R.color.colorPrimary);
        assertEquals(primary, ((TextView) list.findViewById(R.id.txtLatest)).getCurrentTextColor());
        // One page is 15; binding row 14 asks for page two, which brings the total to 21.
        assertEquals(15, rows.getAdapter().getItemCount());
        rows.scrollToPosition(14);
        layout();
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 21);
        layout();
        assertEquals("A true friend is sunshine on a cloudy day (18).", text(14));
        assertEquals(View.VISIBLE, row(14).findViewById(R.id.native_ad).getVisibility());
        assertEquals(View.GONE, row(13).findViewById(R.id.native_ad).getVisibility());
        rows.scrollToPosition(20);
        layout();
        // Binding the last of all 21 rows shows this toast and makes no further request.
        assertEquals("No More Status !!", ShadowToast.getTextOfLatestToast());

        // a language change after paging starts again at page 1
        RecyclerView tags = list.findViewById(R.id.trending_tags);
        assertEquals("Hindi", ((TextView) tags.getChildAt(2).findViewById(R.id.txtTag)).getText().toString());
        tags.getChildAt(2).performClick();
        TestServer.idleUntil(this::loaded);
        layout();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(text(0).startsWith("Dosti ka rishta"));
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        TestServer.idleUntil(this::loaded);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Child 0 is All, which drops the language filter before the sort changes.
        tags.getChildAt(0).performClick();
        TestServer.idleUntil(this::loaded);
        layout();
        list.findViewById(R.id.btnPopular).performClick();
        rows.scrollBy(0, 3000); // before the answer: the emptied list has no row to bind
        TestServer.idleUntil(this::loaded);
        assertEquals(15, rows.getAdapter().getItemCount());
        rows.scrollToPosition(0);
        layout();
        TestServer.idleUntil(this::loaded);
        assertEquals(primary, ((TextView) list.findViewById(R.id.txtPopular)).getCurrentTextColor());
        // The Popular sort orders the statuses differently, putting the one numbered 20 first.
        assertEquals("A true friend is sunshine on a cloudy day (20).", text(0));
    }

    @Test
    public void afterAnOfflineStartATagTapOrRefreshLoads() throws Exception {
        // The active network is cleared only while both activities are built, so their first loads
        // find no connection; it is restored before the tag tap and refresh that must load.
        ConnectivityManager net = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("CategoryId", 2).putExtra("CategoryName", "Friendship");
        Activity tapped = Robolectric.buildActivity(ActivityStatusList.class, intent).setup().get();
        Activity refreshed = Robolectric.buildActivity(ActivityStatusList.class, intent).setup().get();
        shadowOf(net).setActiveNetworkInfo(online);

        list = tapped;
        rows = list.findViewById(R.id.rcvListStatus);
        ((RecyclerView) list.findViewById(R.id.trending_tags)).getChildAt(2).performClick(); // Hindi
        // After an offline start the adapter may not exist yet, hence the null check before
        // loaded().
        TestServer.idleUntil(() -> rows.getAdapter() != null && loaded());
        assertEquals(3, rows.getAdapter().getItemCount());
        list = refreshed;
        rows = list.findViewById(R.id.rcvListStatus);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        TestServer.idleUntil(() -> rows.getAdapter() != null && loaded());
        // A refresh with no language chosen loads the full first page of 15.
        assertEquals(15, rows.getAdapter().getItemCount());
    }

    @Test
    public void eachRequestAnswersTheListenerItWasMadeForAndAFailureAnswersNull() throws Exception {
        List<StatusListlModel> failed = new ArrayList<>();
        List<StatusListlModel> answered = new ArrayList<>();
        // Same category and sort; only the last argument differs, and "2" is the Hindi language
        // id, which yields the 3 Hindi statuses.
        ServerOutOfReach.during(() -> ApiGetStatus.getInstance().setListener(failed::add, 2, "latest", "", 1, ""));
        ApiGetStatus.getInstance().setListener(answered::add, 2, "latest", "", 1, "2");
        TestServer.idleUntil(() -> failed.size() + answered.size() == 2);
        assertEquals(1, failed.size());
        assertNull(failed.get(0));
        assertEquals(3, answered.get(0).getData().size());
    }

    @Test
    public void rowActionsReachDatabaseClipboardAndShare() throws Exception {
        layout();
        DatabaseHandler db = new DatabaseHandler(list);
        View row = row(0);
        row.findViewById(R.id.btnLike).performClick();
        assertTrue(db.checkIsFav("7", "Favorite_Status", "status_id"));
        row.findViewById(R.id.btnLike).performClick();
        assertFalse(db.checkIsFav("7", "Favorite_Status", "status_id"));

        // These static counters govern a download's full-screen ad: with the setting at 2 and the
        // count at 1, the first save logs nothing under "Ads" and the second logs one entry.
        StrConstants.show_download_full_screen_ads = 2;
        StrConstants.show_download_full_screen_ads_count = 1;
        row.findViewById(R.id.btnSave).performClick();
        assertTrue(db.checkIsFav("7", "Favorite_Status_Download", "status_id"));
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
        row(1).findViewById(R.id.btnSave).performClick();
        assertTrue(db.checkIsFav("8", "Favorite_Status_Download", "status_id"));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

        row.findViewById(R.id.btnCopy).performClick();
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's shown text on the clipboard, as well as raising the toast.
        assertEquals(text(0), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, so the plain-text send intent is read from its EXTRA_INTENT.
        Intent sent = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(0)));

        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The row tap passes the first row's status id, 7, under CategoryId.
        assertEquals(7, detail.getIntExtra("CategoryId", 0));
        assertEquals("com.fensavik.app.activity.status_detail.ActivityStatusDetail", detail.getComponent().getClassName());
    }
}
