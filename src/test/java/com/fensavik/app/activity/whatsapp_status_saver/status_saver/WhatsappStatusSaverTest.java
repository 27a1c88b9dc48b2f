/*
 * Builds the status saver activity over files placed in a statuses folder under external storage.
 * It lays the window out so both fragments' RecyclerViews bind their rows, then checks the recent
 * list, the save button, the saved tab and the intents started by the row buttons. Saving copies a
 * file into the "FensaVik - Saver" folder, which the saved tab lists after a refresh. Helpers find
 * a fragment's list, call its refresh listener directly and find a row by view type; these tests
 * treat type 0 as a video row and type 1 as an image row. Sends carry content URIs under the
 * com.fensavik.app.provider authority.
 */
package com.fensavik.app.activity.whatsapp_status_saver.status_saver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensavik.app.R;
import com.fensavik.app.activity.whatsapp_status_saver.FullscreenActivity;
import com.fensavik.app.activity.whatsapp_status_saver.ImageFullScreenActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The status saver ("Status Saver" in the main menu): recent statuses, their buttons, and the saved tab. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusSaverTest {
    /**
     * The two contents differ, so a copy can be matched byte for byte to the file it came from.
     */
    private static final byte[] IMAGE = {1, 2, 3};
    private static final byte[] VIDEO = {4, 5, 6, 7};
    private File statuses;
    private File saved;

    @Before
    public void setUp() throws Exception {
        // Robolectric does not create manifest providers; Picasso needs its own for a context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fensavik.app.com.squareup.picasso");
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        saved = new File(Environment.getExternalStorageDirectory(), "FensaVik - Saver");
        // Only the statuses folder is created here; each test then places its own files in it.
        statuses.mkdirs();
    }

    private FragmentActivity open() {
        FragmentActivity saver = Robolectric.buildActivity(whatsapp_status_mainactivity.class).setup().get();
        View v = saver.getWindow().getDecorView();
        // A 4000 px tall window lets every row fit and be bound, so getChildCount equals the item
        // count.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return saver;
    }

    /**
     * Returns the list of the first attached fragment of that class, or fails with the class name
     * if none is attached.
     */
    private static RecyclerView list(FragmentActivity saver, Class<? extends Fragment> page) {
        for (Fragment f : saver.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerViewMedia);
        }
        throw new AssertionError(page.getSimpleName());
    }

    /** What the pull gesture ends in (the spinner animation that calls it does not run under Robolectric). */
    private static void pullToRefresh(RecyclerView list) throws Exception {
        // The listener is a private field of SwipeRefreshLayout. The list's parent is cast to that
        // layout, and calling onRefresh stands in for releasing a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans only laid-out children, so a row that was not laid out is not found and the test
     * fails.
     */
    private static View row(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == viewType) return holder.itemView;
        }
        throw new AssertionError("no row of type " + viewType);
    }

    private void place(String name, byte[] bytes) throws Exception {
        Files.write(new File(statuses, name).toPath(), bytes);
    }

    @Test
    public void recentListsImagesGifsAndVideosAndRefreshesToEmpty() throws Exception {
        place("a.jpg", IMAGE);
        place("b.gif", IMAGE);
        place("c.mp4", VIDEO);
        // Four files, but only the jpg, gif and mp4 are expected in the list; the .txt is left
        // out.
        place("d.txt", IMAGE);
        RecyclerView recent = list(open(), FragmentRecentWhatsappStatus.class);
        assertEquals(3, recent.getAdapter().getItemCount());
        assertEquals(3, recent.getChildCount());
        // Fails unless a type 0 (video) row was bound for c.mp4.
        row(recent, 0); // the video's row

        // With the folder emptied, a refresh must leave zero items.
        for (File f : statuses.listFiles()) f.delete();
        pullToRefresh(recent);
        assertEquals(0, recent.getAdapter().getItemCount());
    }

    @Test
    public void savePutsSameBytesInSaverFolderAndSavedTabListsIt() throws Exception {
        place("a.jpg", IMAGE);
        FragmentActivity saver = open();
        RecyclerView savedList = list(saver, FragmentWhatsAppDownloaded.class);
        // The saved tab starts empty, so the row found later can only come from this save.
        assertEquals(0, savedList.getAdapter().getItemCount());

        // The type 1 row is the image a.jpg; its download button copies the file into the saver
        // folder with the same bytes.
        row(list(saver, FragmentRecentWhatsappStatus.class), 1).findViewById(R.id.linear_layout_download_image).performClick();
        assertEquals(saver.getString(R.string.save_successful_message), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(saved, "a.jpg").toPath()));

        pullToRefresh(savedList);
        // Laid out again after the refresh so the new saved row is attached as a child.
        saver.getWindow().getDecorView().layout(0, 0, 1080, 4000);
        assertEquals(1, savedList.getChildCount());
        savedList.getChildAt(0).findViewById(R.id.imageViewImageMedia).performClick();
        Intent viewer = shadowOf(saver).getNextStartedActivity();
        assertEquals(ImageFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(saved, "a.jpg").getAbsolutePath(), viewer.getStringExtra("image"));
        // Opening the viewer leaves the saved copy unchanged.
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(saved, "a.jpg").toPath()));
    }

    @Test
    public void tapsOpenViewersAndSendShareGoThroughFileProvider() throws Exception {
        place("a.jpg", IMAGE);
        place("v.mp4", VIDEO);
        FragmentActivity saver = open();
        RecyclerView recent = list(saver, FragmentRecentWhatsappStatus.class);
        View image = row(recent, 1);
        View video = row(recent, 0);

        image.findViewById(R.id.imageViewImageMedia).performClick();
        Intent viewer = shadowOf(saver).getNextStartedActivity();
        assertEquals(ImageFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer receives the absolute path of the file in the statuses folder.
        assertEquals(new File(statuses, "a.jpg").getAbsolutePath(), viewer.getStringExtra("image"));
        video.findViewById(R.id.imageViewImageMedia).performClick();
        viewer = shadowOf(saver).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(statuses, "v.mp4").getAbsolutePath(), viewer.getStringExtra("video"));
        assertEquals("0", viewer.getStringExtra("duration"));

        image.findViewById(R.id.linear_layout_whatsapp_image).performClick();
        Intent send = shadowOf(saver).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        // The URI maps the external storage root to external_files, so the file keeps its relative
        // path under the statuses folder.
        assertEquals("content://com.fensavik.app.provider/external_files/WhatsApp/Media/.Statuses/a.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("image/jpeg", send.getType());
        video.findViewById(R.id.linear_layout_whatsapp_video).performClick();
        send = shadowOf(saver).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        // The video's send URI names the saver folder, with the spaces encoded as %20; the byte
        // check below finds a copy there with the same bytes.
        assertEquals(Uri.parse("content://com.fensavik.app.provider/external_files/FensaVik%20-%20Saver/v.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        video.findViewById(R.id.linear_layout_share_video).performClick();
        send = shadowOf(saver).getNextStartedActivity();
        // The plain share sets no package and uses ACTION_SEND with video/mp4, so any app that
        // takes that type can answer.
        assertNull(send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(saved, "v.mp4").toPath()));

        // No app takes the intent: WhatsApp is not installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With nothing resolving the intent, the tap shows the whatsapp_not_installed toast and
        // records no started activity.
        image.findViewById(R.id.linear_layout_whatsapp_image).performClick();
        assertEquals(saver.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(saver).getNextStartedActivity());
    }
}
