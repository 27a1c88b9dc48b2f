/*
 * Covers the status detail screen from two sides. The first test builds a Statusitem and starts
 * ActivityStatusDetail with the extras the list uses. It waits until the related list has rows,
 * then lays out the window so they bind. It walks the favourite, download, copy, related-row and
 * toolbar-back paths, checking each through DatabaseHandler, toasts or started intents. The second
 * test calls ApiGetStatusDetail directly: one request is made while the server is unreachable and
 * one normally, and each result must reach its own listener, the failed one as null.
 */
package com.fensavik.app.activity.status_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.ServerOutOfReach;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.main.MainActivity;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.status_detail.StatusDetailModel;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A status of "Good Morning" opened as the list opens it: its text, buttons and related statuses. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStatusDetailTest {

    @Test
    public void showsStatusWithActionsAndRelatedRows() throws Exception {
        TestServer.start();
        // A handler on the application context reads the same database the activity writes.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Statusitem item = new Statusitem();
        item.setId(3);
        item.setText("Suprabhat! Naya din, nayi umeed.");
        Intent intent = new Intent().putExtra("CategoryId", 3).putExtra("CategoryName", "Good Morning").putExtra("StatusListData", item);
        ActivityStatusDetail detail = Robolectric.buildActivity(ActivityStatusDetail.class, intent).setup().get();
        RecyclerView related = detail.findViewById(R.id.related_data);
        // Related rows come from their own request, so the wait is on the related adapter and not
        // on a loader.
        TestServer.idleUntil(() -> related.getAdapter().getItemCount() > 0);
        // Measuring and laying out the window at a fixed size, then idling, binds the related
        // rows; getChildAt(0) would be null without it.
        View v = detail.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        assertEquals("Good Morning", detail.getSupportActionBar().getTitle());
        assertEquals(item.getText(), ((TextView) detail.findViewById(R.id.status_detail_tv_text)).getText().toString());
        // The other two statuses of the category, newest first
        assertEquals(2, related.getAdapter().getItemCount());
        View first = related.getChildAt(0);
        assertEquals("Every sunrise is a new chance to shine. Good morning!", ((TextView) first.findViewById(R.id.txt_data)).getText().toString());

        detail.findViewById(R.id.status_detail_iv_fav).performClick();
        detail.findViewById(R.id.status_detail_iv_download).performClick();
        // Both buttons store the id of the item passed in, 3, in their own tables.
        assertTrue(db.checkIsFav("3", "Favorite_Status", "status_id"));
        assertTrue(db.checkIsFav("3", "Favorite_Status_Download", "status_id"));
        detail.findViewById(R.id.status_detail_tv_copy).performClick();
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // A related row's like ("ADD"/"REMOVE") and save ("ADD-D"/"REMOVE-D")
        first.findViewById(R.id.btnLike).performClick();
        first.findViewById(R.id.btnSave).performClick();
        // The first related row is status 1; its buttons toggle, so the second round of taps below
        // removes both rows again.
        assertTrue(db.checkIsFav("1", "Favorite_Status", "status_id"));
        assertTrue(db.checkIsFav("1", "Favorite_Status_Download", "status_id"));
        first.findViewById(R.id.btnLike).performClick();
        first.findViewById(R.id.btnSave).performClick();
        assertFalse(db.checkIsFav("1", "Favorite_Status", "status_id"));
        assertFalse(db.checkIsFav("1", "Favorite_Status_Download", "status_id"));

        // A related row tapped is shown in place, with its own related statuses
        first.performClick();
        // The tapped status replaces the shown one and its related rows are fetched again; the
        // count returns to 2 because its category holds two other statuses as well.
        TestServer.idleUntil(() -> related.getAdapter().getItemCount() == 2);
        assertEquals("Every sunrise is a new chance to shine. Good morning!", ((TextView) detail.findViewById(R.id.status_detail_tv_text)).getText().toString());

        // Toolbar back without a running main screen reopens it
        MainActivity.isMainActivityRunning = false;
        StrConstants.show_back_full_screen_ads = 0;
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Besides starting the main screen, the back press finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void eachRequestAnswersTheListenerItWasMadeForAndAFailureAnswersNull() throws Exception {
        TestServer.start();
        List<StatusDetailModel> failed = new ArrayList<>();
        List<StatusDetailModel> answered = new ArrayList<>();
        // The request made inside ServerOutOfReach.during fails, while the one after it reaches
        // the server; both are in flight together, so the wait below is on their total.
        ServerOutOfReach.during(() -> ApiGetStatusDetail.getInstance().setListener(failed::add, 1));
        ApiGetStatusDetail.getInstance().setListener(answered::add, 3);
        TestServer.idleUntil(() -> failed.size() + answered.size() == 2);
        assertEquals(1, failed.size());
        // A failure still calls the listener, with null rather than no call at all.
        assertNull(failed.get(0));
        assertEquals(2, answered.get(0).getData().getRelated().size());
    }
}
