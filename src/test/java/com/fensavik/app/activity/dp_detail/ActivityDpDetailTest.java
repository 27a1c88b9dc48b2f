/*
 * Robolectric tests that drive the DP detail screen the way a user reaches it. Each test opens the
 * category-3 grid sorted by "latest", taps one of its rows, and builds the detail activity from
 * the Intent the grid started. The tests check the screen's text and icons, favourite toggling,
 * in-place switching to a related DP, download with its progress ring and cancel, and sharing. The
 * app's database is read through DatabaseHandler to confirm what was recorded. Asynchronous work
 * is waited for with TestServer.idleUntil, and tap() first advances the main looper so the
 * screen's repeat-tap guards let the click through.
 */
package com.fensavik.app.activity.dp_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.ServerOutOfReach;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.dp_list.ActivityDpList;
import com.fensavik.app.activity.video_download.MyDownload;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.fragment.dp.FragmentDpsFavDownload;
import com.fensavik.app.model.dp_detail.DpDetailModel;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderImage;
import com.fensavik.app.utility.Utility;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A DP's detail screen, opened from a row of the DP grid of category 3 ("Cute"), newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ActivityDpDetailTest {
    /**
     * Application context, used for granting and denying permissions, reading string resources,
     * and reading activities started from the application rather than from the screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityDpDetail detail;
    /**
     * The item read from the grid's Intent, with its image replaced when a test asks for that;
     * recorded() and the file checks are keyed on its id.
     */
    private DpItem dp;

    @Before
    public void setUp() throws Exception {
        // The server is started before each test so that both the grid's request and the detail's
        // requests get answers.
        TestServer.start();
        // Granted up front so download paths that check the permission proceed; the download test
        // denies it again after the screen is open.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the detail with the extras the grid's row gives it. */
    private void openFromList(int row, String image) throws Exception {
        // This static sort is read when the grid is created, so it must be set before
        // buildActivity. With "latest", row 0 is "Cute friendship 5".
        StrConstants.show_dp_default_type = "latest";
        ActivityDpList list = Robolectric.buildActivity(ActivityDpList.class,
                new Intent().putExtra(StrConstants.CATEGORY_ID, 3).putExtra(StrConstants.CATEGORY_NAME, "Cute")).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcvListDp);
        // The adapter stays null until the first page is answered, so this waits for that answer.
        TestServer.idleUntil(() -> grid.getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the rows out
        // getChildAt counts laid-out children, so the row index here is the visible position,
        // which relies on the layout frame above.
        grid.getChildAt(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        dp = (DpItem) intent.getSerializableExtra("DpListData");
        // With an image given, the item is changed and put back into the Intent so that the detail
        // screen receives the new image.
        if (image != null) {
            dp.setImage(image);
            intent.putExtra("DpListData", dp);
        }
        detail = Robolectric.buildActivity(ActivityDpDetail.class, intent).setup().get();
        // The related list gets its adapter only once the detail request is answered, so the
        // screen is fully loaded when this returns.
        TestServer.idleUntil(() -> related().getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private RecyclerView related() {
        return detail.findViewById(R.id.related_data);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // getCreatedFromResId returns the resource id the drawable was inflated from, so icons can
        // be compared with R.drawable and R.mipmap ids.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // past the screen's repeat-tap guards
        detail.findViewById(id).performClick();
    }

    private boolean recorded(String table) {
        // The same check serves both the favourite table and the download table; it looks the DP
        // id up in the "dp_id" column.
        return new DatabaseHandler(app).checkIsFav(String.valueOf(dp.getId()), table, "dp_id");
    }

    private void waitDownloadEnd() throws Exception {
        // The progress overlay hides when a download ends, so this is the end-of-download signal
        // used by the download and share tests.
        TestServer.idleUntil(() -> detail.findViewById(R.id.layoutProgress).getVisibility() == View.GONE);
    }

    @Test
    public void favouriteTogglesAndRelatedTapShowsThatDpInPlace() throws Exception {
        openFromList(0, null);
        assertEquals("Cute friendship 5", text(R.id.dp_detail_tv_name));
        assertEquals(dp.getDownloadCounter() + " Views", text(R.id.dp_detail_tv_viewcount));
        // With the default sort, row 0 opens a DP that has 19 related rows.
        assertEquals(19, related().getAdapter().getItemCount());

        // Each tap flips both the icon and the database row; the second tap undoes the first.
        tap(R.id.dp_detail_iv_fav);
        assertEquals("Added To Favorite !!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_fill, icon(R.id.dp_detail_iv_fav));
        assertTrue(recorded("Favorite_DP"));
        tap(R.id.dp_detail_iv_fav);
        assertEquals("Removed From Favorite !!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_blank, icon(R.id.dp_detail_iv_fav));
        assertFalse(recorded("Favorite_DP"));

        // A related row reloads this same activity instead of starting a new one, so the name
        // check reads the same views.
        related().getChildAt(0).performClick();
        // Waiting for the related answer makes the name and count checks run after the reload has
        // finished.
        TestServer.idleUntil(() -> related().getAdapter().getItemCount() > 0);
        assertEquals("Cute friendship 6", text(R.id.dp_detail_tv_name));
        assertEquals(19, related().getAdapter().getItemCount());
    }

    @Test
    public void downloadCompletesIsRecordedAndListedInMyDownloads() throws Exception {
        openFromList(1, null);
        // From API 33 on apps are not granted the storage permission: the tap downloads without it
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.dp_detail_iv_download);
        assertNull(shadowOf(detail).getLastRequestedPermission());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutProgress).getVisibility());
        waitDownloadEnd();

        // createDPFile gives the path the download writes for this DP; a length above zero means
        // bytes were saved.
        assertTrue(Utility.createDPFile(dp).length() > 0);
        assertTrue(recorded("Favorite_DP_Download"));
        assertEquals(R.mipmap.ic_download_complete, icon(R.id.dp_detail_iv_download));

        MyDownload downloads = Robolectric.buildActivity(MyDownload.class).setup().get();
        ((TabLayout) downloads.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        Fragment dpTab = null;
        // The loop keeps the last FragmentDpsFavDownload it finds among the fragments.
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            dpTab = f instanceof FragmentDpsFavDownload ? f : dpTab;
        }
        // One row: the DP downloaded above is the only one recorded as downloaded.
        assertEquals(1, ((RecyclerView) dpTab.getView().findViewById(R.id.data)).getAdapter().getItemCount());
    }

    @Test
    public void shareDownloadsFirstThenSendsTheSavedFileAndMissingAppIsRefused() throws Exception {
        openFromList(2, null);
        // No WhatsApp package is installed under Robolectric, so the tap shows a toast. The next
        // check confirms it starts no download either.
        tap(R.id.dp_detail_iv_whatsapp);
        assertEquals(app.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(DownloaderImage.isDownloadRunning(String.valueOf(dp.getId())));

        tap(R.id.dp_detail_iv_share);
        waitDownloadEnd();
        // After the download the chooser is started from the application context, so it is read
        // from the app rather than from the activity. Its EXTRA_INTENT holds the SEND intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream URI points at the saved file, which shows that share sends the downloaded
        // copy.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(Utility.createDPFile(dp).getName()));
        assertTrue(Utility.createDPFile(dp).exists());
        assertTrue(recorded("Favorite_DP_Download"));
    }

    @Test
    public void eachRequestAnswersTheListenerItWasMadeForAndAFailureAnswersNull() throws Exception {
        List<DpDetailModel> failed = new ArrayList<>();
        List<DpDetailModel> answered = new ArrayList<>();
        // Both requests go through the same singleton. The first runs while the server cannot be
        // reached, so its listener receives null; the second is answered normally.
        ServerOutOfReach.during(() -> ApiGetDpDetail.getInstance().setListener(failed::add, 5, 5));
        ApiGetDpDetail.getInstance().setListener(answered::add, 1, 1);
        // The order of the two answers is not fixed, so the wait is on the total count.
        TestServer.idleUntil(() -> failed.size() + answered.size() == 2);
        assertEquals(1, failed.size());
        assertNull(failed.get(0));
        assertEquals(1, answered.get(0).getData().getRelated().size()); // DP 2, the other one of category 1
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
        // a large image that the stand-in holds after its first piece, so the ring moves and the download still runs
        openFromList(3, app.getString(R.string.server_url) + "media/video/v1.mp4?hold");
        // The held response keeps the download running, so the cancel below hits a download in
        // progress.
        tap(R.id.dp_detail_iv_download);
        CircularProgressBar ring = detail.findViewById(R.id.progressBarDownload);
        // Progress above 0 and below 100 proves the download is midway.
        TestServer.idleUntil(() -> ring.getProgress() > 0);
        assertTrue(ring.getProgress() < 100);
        // The partial file already exists on disk before cancel.
        File partial = Utility.createDPFile(dp);
        assertTrue(partial.exists());

        // Cancel hides the overlay and stops the download in the same call, since both are checked
        // without idling.
        detail.findViewById(R.id.imgCancelDownload).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.layoutProgress).getVisibility());
        assertFalse(DownloaderImage.isDownloadRunning(String.valueOf(dp.getId())));
        // Two seconds of looper time let the cancelled download remove its file. After that
        // nothing is recorded and the download icon is back.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(partial.exists());
        assertFalse(recorded("Favorite_DP_Download"));
        assertEquals(R.mipmap.ic_download, icon(R.id.dp_detail_iv_download));
    }
}
