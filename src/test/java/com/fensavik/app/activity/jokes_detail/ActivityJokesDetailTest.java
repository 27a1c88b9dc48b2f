/*
 * Robolectric tests of the meme detail screen, opened with a JokesItem built in the test, the way
 * the favourite and download tabs open it. The first test checks the name, the view count and the
 * related memes. It then adds a favourite, switches in place to a related meme, downloads that
 * meme, and follows the finished download's notification to an image viewer Intent with a content
 * URI. The second test keeps two detail screens loading at once and checks that each gets its own
 * related answer. It also checks that a null answer changes nothing and that a download starts
 * without a storage grant.
 */
package com.fensavik.app.activity.jokes_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.DownloaderJokes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One meme with its favourite, download and the related memes of its category ("Funny": 20 memes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityJokesDetailTest {
    private ActivityJokesDetail detail;

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private String relatedTitle(RecyclerView related, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so callers
        // first wait for the list to have children.
        return ((TextView) related.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    @Test
    public void showsMemeWithRelatedFavouriteAndDownload() throws Exception {
        TestServer.start();
        // With show_view set, the count appears as "486 views".
        StrConstants.show_view = true;
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JokesItem meme = new JokesItem();
        meme.setId(6);
        meme.setName("Funny meme 6");
        // The image URL is built from the server_url resource, so the test server serves it.
        meme.setImage(AppController.getInstance().getString(R.string.server_url) + "media/meme/j6.png");
        meme.setDownloadCounter(486);
        // As the MEMES tabs of My Favorite and My Downloads open it
        Intent intent = new Intent().putExtra("JokesListData", meme).putExtra("CategoryId", 6).putExtra("CategoryName", "Jokes");
        detail = Robolectric.buildActivity(ActivityJokesDetail.class, intent).setup().get();
        RecyclerView related = detail.findViewById(R.id.related_data);
        // Related rows appear only after the related request is answered.
        TestServer.idleUntil(() -> related.getChildCount() > 0);
        assertEquals("Funny meme 6", text(R.id.dp_detail_tv_name));
        assertEquals("486 views", text(R.id.dp_detail_tv_viewcount));
        assertEquals(19, related.getAdapter().getItemCount());
        // Positions 0 and 1 hold the memes on either side of meme 6: meme 5, then meme 7.
        assertEquals("Funny meme 5", relatedTitle(related, 0));
        assertEquals("Funny meme 7", relatedTitle(related, 1));

        DatabaseHandler db = new DatabaseHandler(detail);
        detail.findViewById(R.id.dp_detail_iv_fav).performClick();
        assertEquals("Added To Favorite !!", ShadowToast.getTextOfLatestToast());
        assertTrue(db.checkIsFav("6", "Favorite_Jokes", "jokes_id"));

        // A related meme is shown in place, with its own related memes
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The name changes at once, before the new related answer arrives, so it is checked before
        // waiting.
        assertEquals("Funny meme 7", text(R.id.dp_detail_tv_name));
        // Waiting for 19 rows again shows that the list was refilled for meme 7, where position 1
        // is meme 6.
        TestServer.idleUntil(() -> related.getAdapter().getItemCount() == 19 && related.getChildCount() > 0);
        assertEquals("Funny meme 6", relatedTitle(related, 1));

        // This download is for meme 7, the meme now shown, so it is recorded under id "7".
        detail.findViewById(R.id.dp_detail_iv_download).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutProgress).getVisibility());
        TestServer.idleUntil(() -> detail.findViewById(R.id.layoutProgress).getVisibility() == View.GONE);
        assertEquals(R.mipmap.ic_download_complete, shadowOf(((ImageView) detail.findViewById(R.id.dp_detail_iv_download)).getDrawable()).getCreatedFromResId());
        assertTrue(db.checkIsFav("7", "Favorite_Jokes_Download", "jokes_id"));

        // A tap on the finished download's notification opens the saved image
        Notification done = shadowOf((NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        done.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The viewer receives a content URI rather than a file path. The saved file name joins
        // "meme_", the id, and the image file name: meme_7_j7.png.
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/meme_7_j7.png"));
    }

    /**
     * Opens a detail screen with no CategoryName extra and no view count, for tests that need
     * neither.
     */
    private static ActivityJokesDetail open(int id, String name, int category) {
        JokesItem meme = new JokesItem();
        meme.setId(id);
        meme.setName(name);
        meme.setImage(AppController.getInstance().getString(R.string.server_url) + "media/meme/j" + id + ".png");
        return Robolectric.buildActivity(ActivityJokesDetail.class, new Intent().putExtra("JokesListData", meme).putExtra("CategoryId", category)).setup().get();
    }

    @Test
    public void relatedGoToTheirOwnScreenAndDownloadNeedsNoGrant() throws Exception {
        TestServer.start();
        detail = open(6, "Funny meme 6", 6);
        RecyclerView related = detail.findViewById(R.id.related_data);
        TestServer.idleUntil(() -> related.getChildCount() > 0);
        // A second meme opened before the related memes of the one tapped here arrive
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second screen is opened before the first screen's related answer arrives, so two
        // requests are in flight at once.
        ActivityJokesDetail office = open(1, "Monday meeting", 1);
        RecyclerView officeRelated = office.findViewById(R.id.related_data);
        TestServer.idleUntil(() -> related.getAdapter().getItemCount() > 0 && officeRelated.getAdapter() != null);
        assertEquals(19, related.getAdapter().getItemCount());
        // The "Office" screen gets its own single related meme, and the first screen still gets
        // 19.
        assertEquals(1, officeRelated.getAdapter().getItemCount());
        // No answer body (error status, failure) adds nothing
        detail.onGetJokesDetail(null);
        assertEquals(19, related.getAdapter().getItemCount());

        // From API 33 on no storage grant is needed: the tap downloads at once
        detail.findViewById(R.id.dp_detail_iv_download).performClick();
        // The download starts during the click itself. The test then waits for it to finish so it
        // does not run on into another test.
        assertTrue(DownloaderJokes.isDownloadRunning("7"));
        TestServer.idleUntil(() -> !DownloaderJokes.isDownloadRunning("7"));
    }
}
