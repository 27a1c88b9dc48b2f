/*
 * Holds the process-wide application object and the shared lists that screens read and replace.
 * Once the framework has called onCreate, getInstance returns this object. The object holds four
 * language lists, and each one is reached through its own getter and setter pair. Before anything
 * else runs, attachBaseContext installs MultiDex. onCreate then stores the instance and registers
 * a receiver for DownloaderJokes.ACTION_COMPLETE. That receiver passes the broadcast's action code
 * and serialized JokesItem on to Utility.shareJokesImage.
 */
package com.fensavik.app.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.getLanguage.LangItem;
import com.fensavik.app.utility.DownloaderJokes;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class AppController extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before that.
     */
    private static AppController mInstance;
    /**
     * All four lists start empty. A setter stores the caller's list object itself in place of the
     * current one, so both sides then share one list.
     */
    public ArrayList<LangItem> Vlanguages = new ArrayList<>();
    public ArrayList<LangItem> DPanguages = new ArrayList<>();
    public ArrayList<LangItem> Jlanguages = new ArrayList<>();
    public ArrayList<LangItem> Slanguages = new ArrayList<>();

    /**
     * The static synchronized method already holds the AppController.class lock, so the inner
     * block takes the same lock again.
     */
    public static synchronized AppController getInstance() {
        synchronized (AppController.class) { return mInstance; }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the secondary dex files are loaded before any class in them is
        // first used.
        MultiDex.install(this);
    }

    /**
     * Returns the Vlanguages list, which FragmentDps.setLanguage reads to build its tags.
     */
    public ArrayList<LangItem> getLanguages() {
        return Vlanguages;
    }

    public void setLanguages(ArrayList<LangItem> languages) {
        Vlanguages = languages;
    }

    public ArrayList<LangItem> getDPLanguages() {
        return DPanguages;
    }

    public void seDPtLanguages(ArrayList<LangItem> languages) {
        DPanguages = languages;
    }

    public ArrayList<LangItem> getJLanguages() {
        return Jlanguages;
    }

    public void seJtLanguages(ArrayList<LangItem> languages) {
        Jlanguages = languages;
    }

    public ArrayList<LangItem> getSLanguages() {
        return Slanguages;
    }

    public void seStLanguages(ArrayList<LangItem> languages) {
        Slanguages = languages;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code started from here on can already reach the application through
        // getInstance.
        mInstance = this;
        // A meme downloaded for a share action is shared once DownloaderJokes reports it done.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "action" extra gives 0, and a missing "model_jokes" extra gives null
                // after the cast.
                Utility.shareJokesImage(context, intent.getIntExtra("action", 0), (JokesItem) intent.getSerializableExtra("model_jokes"));
            }
        }, new IntentFilter(DownloaderJokes.ACTION_COMPLETE));
    }

}
