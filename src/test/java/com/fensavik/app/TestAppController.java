package com.fensavik.app;

import androidx.core.content.FileProvider;

import com.fensavik.app.app.AppController;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Downloader;
import com.fensavik.app.utility.DownloaderImage;
import com.fensavik.app.utility.DownloaderJokes;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The tests' application (robolectric.properties): the app's own AppController, with the process-wide handles that
 * would outlive one test dropped, so that each test starts on its own fresh storage as a new install does.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(DatabaseHandler.class, "db", null);
        Downloader.mDb = null;
        DownloaderImage.mDb = null;
        DownloaderJokes.mDb = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
