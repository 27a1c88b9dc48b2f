package com.fensavik.app.activity.whatsapp_status_saver;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.app.R;

/**
 * Plays the video at the path in extra "video" full screen, from the position in milliseconds
 * that extra "duration" holds as a String ("0" from the lists). Back closes it.
 */
public class FullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("video"));
        videoView.seekTo(Integer.parseInt(getIntent().getStringExtra("duration")));
        videoView.start();
    }
}
