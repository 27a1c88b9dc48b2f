/*
 * Starts each full-screen viewer with the extras the status lists put in their intents and checks
 * that the media is shown. The image viewer gets a real JPEG written to external storage, and the
 * test waits until its ImageView has a drawable. The video path is registered with
 * ShadowMediaPlayer so the VideoView can prepare and start playing.
 */
package com.fensavik.app.activity.whatsapp_status_saver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The full-screen viewers the status lists open, with the extras the lists give. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenViewersTest {

    @Test
    public void imageViewerShowsTheImage() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 20 by 20 bitmap compressed as JPEG at quality 90 gives the viewer real image data
            // to decode.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageFullScreenActivity viewer = Robolectric.buildActivity(ImageFullScreenActivity.class,
                new Intent().putExtra("image", image.getAbsolutePath())).setup().get();
        ImageView shown = viewer.findViewById(R.id.imageViewFullScreen);
        // The image is set after the activity starts, so the test waits until the drawable
        // appears.
        TestServer.idleUntil(() -> shown.getDrawable() != null);
    }

    @Test
    public void videoViewerPlaysTheVideo() {
        String video = new File(Environment.getExternalStorageDirectory(), "v.mp4").getAbsolutePath();
        // The media the host's player finds at that path
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The "duration" extra is a String, "0", the same form the status list sends.
        FullscreenActivity viewer = Robolectric.buildActivity(FullscreenActivity.class,
                new Intent().putExtra("video", video).putExtra("duration", "0")).setup().get();
        // Runs the posted prepare and start steps before isPlaying is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((VideoView) viewer.findViewById(R.id.videoView)).isPlaying());
    }
}
