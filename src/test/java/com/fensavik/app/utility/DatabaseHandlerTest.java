/*
 * Exercises the favourites store through the same add, list, check and delete calls the screens
 * use, with one test for an upgrade. Small builders make model objects whose fields are derived
 * from their id, so each expected value can be traced back to the id that was added. Every table
 * comes in a liked form and, for dp, memes and statuses, a separate "_D" form. The tests show that
 * the two forms never share rows, that listings come newest first, and that rows with an empty
 * thumb or image are stored but left out of the listings.
 */
package com.fensavik.app.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.model.video_list.ModelVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The favourites store, through the calls the screens make. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    /**
     * A new handler is built before each test, and each test expects its tables to start empty.
     */
    private DatabaseHandler db;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * The view counter is id * 10, so video(1) carries 10, which is the value checked at 164.
     */
    private static ModelVideo video(int id, String thumb) {
        ModelVideo v = new ModelVideo();
        v.setId(id);
        v.setName("video " + id);
        v.setThumb(thumb);
        v.setVideo("http://x/v" + id + ".mp4");
        v.setViewCounter(id * 10);
        return v;
    }

    /**
     * The image is passed in so a test can store a row whose image is empty.
     */
    private static DpItem dp(int id, String image) {
        DpItem d = new DpItem();
        d.setId(id);
        d.setName("dp " + id);
        d.setImage(image);
        d.setDownloadCounter(id);
        return d;
    }

    private static JokesItem joke(int id) {
        JokesItem j = new JokesItem();
        j.setId(id);
        j.setName("meme " + id);
        j.setImage("http://x/m" + id + ".png");
        j.setDownloadCounter(id);
        return j;
    }

    private static Statusitem status(int id) {
        Statusitem s = new Statusitem();
        s.setId(id);
        s.setText("text " + id);
        s.setDownloadCounter(id);
        return s;
    }

    @Test
    public void videosAreListedNewestFirstAndDeletedByIdWithAllCopies() {
        // Id 2 goes in twice to show duplicates are kept, and id 3 has an empty thumb to show the
        // listing skips it.
        db.Add_To_Fav_Video(video(1, "t1"));
        db.Add_To_Fav_Video(video(2, "t2"));
        db.Add_To_Fav_Video(video(2, "t2"));
        db.Add_To_Fav_Video(video(3, ""));

        ArrayList<ModelVideo> liked = db.getAllLikedVideo();
        // The three rows listed are 2, 2 and 1, newest first: index 0 is a copy of 2 and index 2
        // is 1, while 3 is left out for its empty thumb.
        assertEquals(3, liked.size());
        assertEquals(2, liked.get(0).getId());
        assertEquals(1, liked.get(2).getId());
        assertEquals(10, liked.get(2).getViewCounter());
        // Id 3 is still stored, because checkIsFav looks only at the id and not at the thumb.
        assertTrue(db.checkIsFav("3", DatabaseHandler.TABLE_FAVORITE_VIDEO, DatabaseHandler.KEY_VIDEO_FAV_ID));

        // Deleting by id removes both copies of 2, which leaves only video 1 in the listing.
        db.deleteFav("2", DatabaseHandler.TABLE_FAVORITE_VIDEO, DatabaseHandler.KEY_VIDEO_FAV_ID);
        assertFalse(db.checkIsFav("2", DatabaseHandler.TABLE_FAVORITE_VIDEO, DatabaseHandler.KEY_VIDEO_FAV_ID));
        assertEquals(1, db.getAllLikedVideo().size());
    }

    @Test
    public void dpTablesAreKeptApartAndHideRowsWithoutImage() {
        db.Add_To_Fav_Dp(dp(1, "http://x/d1.png"));
        db.Add_To_Fav_Dp(dp(2, ""));
        // The "_D" method writes to its own table, so id 3 is found there (182) and not in
        // TABLE_FAVORITE_DP (181).
        db.Add_To_Fav_Dp_D(dp(3, "http://x/d3.png"));

        // Dp 2 was stored with an empty image and is hidden, so only dp 1 is listed.
        assertEquals(1, db.getAllLikedDp().size());
        assertEquals("http://x/d1.png", db.getAllLikedDp().get(0).getImage());
        assertEquals(3, db.getAllLikedDpDownload().get(0).getId());
        assertFalse(db.checkIsFav("3", DatabaseHandler.TABLE_FAVORITE_DP, DatabaseHandler.KEY_DP_FAV_ID));
        assertTrue(db.checkIsFav("3", DatabaseHandler.TABLE_FAVORITE_DP_D, DatabaseHandler.KEY_DP_FAV_ID_D));
        db.deleteFav("3", DatabaseHandler.TABLE_FAVORITE_DP_D, DatabaseHandler.KEY_DP_FAV_ID_D);
        assertTrue(db.getAllLikedDpDownload().isEmpty());
    }

    @Test
    public void memesAndStatusesAddCheckAndDelete() {
        db.Add_To_Fav_Jokes(joke(1));
        db.Add_To_Fav_Jokes(joke(2));
        db.Add_To_Fav_Jokes_D(joke(5));
        db.Add_To_Fav_Status(status(4));
        db.Add_To_Fav_Status_D(status(6));
        db.Add_To_Fav_Status_D(status(9));

        // Newest first: joke 2 was added after joke 1, so it leads, and joke 5 went only to the
        // download table.
        assertEquals(2, db.getAllLikedJokes().get(0).getId());
        assertEquals("meme 5", db.getAllLikedJokesDownload().get(0).getName());
        assertEquals("text 4", db.getAllLikedStatus().get(0).getText());
        // Status 9 was added to the download table after 6, so it comes first there.
        assertEquals(9, db.getAllLikedStatusDownload().get(0).getId());

        // Each delete names its table and key column, so removing joke 1 and status 6 touches no
        // other table.
        db.deleteFav("1", DatabaseHandler.TABLE_FAVORITE_JOKES, DatabaseHandler.KEY_JOKES_FAV_ID);
        db.deleteFav("6", DatabaseHandler.TABLE_FAVORITE_STATUS_D, DatabaseHandler.KEY_STATUS_FAV_ID_D);
        assertEquals(1, db.getAllLikedJokes().size());
        assertFalse(db.checkIsFav("6", DatabaseHandler.TABLE_FAVORITE_STATUS_D, DatabaseHandler.KEY_STATUS_FAV_ID_D));
        assertTrue(db.checkIsFav("4", DatabaseHandler.TABLE_FAVORITE_STATUS, DatabaseHandler.KEY_STATUS_FAV_ID));
    }

    @Test
    public void anUpgradeStartsEveryTableAfresh() {
        db.Add_To_Fav_Video(video(1, "t1"));
        db.Add_To_Fav_Dp_D(dp(3, "http://x/d3.png"));
        db.Add_To_Fav_Jokes(joke(2));
        db.Add_To_Fav_Status_D(status(6));

        // Calling onUpgrade with the version raised by one empties every table, as the four checks
        // that follow show.
        db.onUpgrade(db.getWritableDatabase(), DatabaseHandler.DATABASE_VERSION, DatabaseHandler.DATABASE_VERSION + 1);
        assertTrue(db.getAllLikedVideo().isEmpty());
        assertTrue(db.getAllLikedDpDownload().isEmpty());
        assertTrue(db.getAllLikedJokes().isEmpty());
        assertTrue(db.getAllLikedStatusDownload().isEmpty());
        // The add that follows succeeds, so the upgrade leaves the tables in place, empty.
        db.Add_To_Fav_Jokes(joke(5));
        assertEquals(5, db.getAllLikedJokes().get(0).getId());
    }
}
