/*
 * Opens ActivityVideoList with a category id and name, waits for each load to hide the loader, and
 * checks paging, the sort buttons, the like toggle and the detail intent. Paging is driven by
 * scrolling to the last row, which makes the list ask for the next page. The tests expect category
 * 2 to give 15 and then 20 videos, category 1 to give 3 and category 99 to give none. The last
 * test calls ApiGetVideos directly: a request made during ServerOutOfReach.during answers its own
 * listener with null, while the other request still gets its data.
 */
package com.fensavik.app.activity.video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.model.video_list.ModelVideo;
import com.fensavik.app.model.video_list.VideoListModel;
import com.fensavik.app.utility.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The video list of a category, opened as the VIDEOS tab opens it, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoListTest {
    /**
     * Set by open(); the helpers read both fields, so open() must run first.
     */
    private ActivityVideoList list;
    private RecyclerView rows;

    private void open(int categoryId) throws Exception {
        TestServer.start();
        Intent intent = new Intent().putExtra("CategoryId", categoryId).putExtra("CategoryName", "Friendship");
        list = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        rows = list.findViewById(R.id.rcvList);
        loaded();
    }

    /** Waits for the answer in flight, then lets the list lay out its rows. */
    private void loaded() throws Exception {
        // The loader going GONE marks the end of a load. The 100 ms idle then lets the list lay
        // out the new rows.
        TestServer.idleUntil(() -> list.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void scrollToEnd() throws Exception {
        // Scrolling to the last position binds the last row, which is what asks for the next page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        loaded();
    }

    private String firstTitle() {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    @Test
    public void pagesChangesSortLikesAndOpensDetail() throws Exception {
        open(2);
        // Category 2: the first page gives 15 rows and the second adds 5 for 20. A third scroll
        // finds nothing more and shows the toast.
        assertEquals(15, rows.getAdapter().getItemCount());
        scrollToEnd();
        assertEquals(20, rows.getAdapter().getItemCount());
        scrollToEnd();
        assertEquals("No More Video !!", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.btnLatest).performClick();
        list.findViewById(R.id.btnRandom).performClick(); // ignored while Latest loads
        // Switching to Latest reloads from the first page: 15 rows again, now headed by
        // "Friendship song 6".
        loaded();
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals("Friendship song 6", firstTitle());
        // The selected sort button's text is coloured colorPrimary and the other is not, so the
        // colour shows which sort is active.
        int primary = list.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) list.findViewById(R.id.txtLatest)).getCurrentTextColor());
        assertNotEquals(primary, ((TextView) list.findViewById(R.id.txtRandom)).getCurrentTextColor());

        // The like icon toggles a Favorite_Video row for id 6: the first tap adds it and the
        // second removes it.
        View like = rows.getChildAt(0).findViewById(R.id.imgFav);
        like.performClick();
        assertTrue(new DatabaseHandler(list).checkIsFav("6", "Favorite_Video", "video_id"));
        like.performClick();
        assertFalse(new DatabaseHandler(list).checkIsFav("6", "Favorite_Video", "video_id"));
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityVideoDetail.class.getName(), detail.getComponent().getClassName());
        // CategoryId here carries the video's own id 6, not the category 2 the list was opened
        // with.
        assertEquals(6, detail.getIntExtra("CategoryId", 0));
        assertEquals("Friendship song 6", ((ModelVideo) detail.getSerializableExtra("VideoListData")).getName());
    }

    @Test
    public void lastPageRule() throws Exception {
        open(1); // three videos: the first page is the last, and binding its end asks for no more
        assertEquals(3, rows.getAdapter().getItemCount());
        scrollToEnd();
        assertEquals(View.GONE, list.findViewById(R.id.loader_layout).getVisibility());
        // No toast means no further page was requested after the short first page.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Builds a new activity over the same fields, so the helpers now act on the empty
        // category.
        open(99); // no videos at all
        TextView message = list.findViewById(R.id.txtMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No Video Found !!", message.getText().toString());
    }

    @Test
    public void eachRequestAnswersTheListenerItWasMadeForAndAFailureAnswersNull() throws Exception {
        TestServer.start();
        List<VideoListModel> failed = new ArrayList<>();
        List<VideoListModel> answered = new ArrayList<>();
        // The first request is made while the server is out of reach and must reach only the
        // failed list, as a null model.
        ServerOutOfReach.during(() -> ApiGetVideos.getInstance().setListener(failed::add, 2, "latest", "", 1, ""));
        ApiGetVideos.getInstance().setListener(answered::add, 1, "latest", "", 1, "");
        TestServer.idleUntil(() -> failed.size() + answered.size() == 2);
        assertEquals(1, failed.size());
        assertNull(failed.get(0));
        // Category 1 answers with three videos, the same count lastPageRule expects.
        assertEquals(3, answered.get(0).getData().size());
    }
}
