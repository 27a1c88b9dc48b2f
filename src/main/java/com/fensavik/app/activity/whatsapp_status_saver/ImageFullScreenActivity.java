/*
 * Reads a file path from the launching intent and hands it to Glide, which loads the image and
 * sets it into the layout's view once the window is full screen.
 */
package com.fensavik.app.activity.whatsapp_status_saver;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fensavik.app.R;

import java.io.File;

/**
 * Shows the image at the path in extra "image" full screen. Back closes it.
 */
public class ImageFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_full_screen);
        ImageView imageView = findViewById(R.id.imageViewFullScreen);
        // A missing "image" extra makes new File(null) throw NullPointerException, so every caller
        // must set it.
        Glide.with(this).load(new File(getIntent().getStringExtra("image"))).into(imageView);
    }
}
