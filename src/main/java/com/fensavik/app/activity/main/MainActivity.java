/*
 * Builds the tabbed main screen once the remote settings and the language list have each answered
 * or failed, or at once when offline. getSettings and getLanguages run one after the other, and
 * setViewPager builds the pager from apiStatus. Settings are written into StrConstants, and the
 * languages are handed to AppController. The search box opens the results screen matching the
 * current tab's title. The menu opens the other screens or a feedback dialog that sends through
 * UploadFeedback.
 */
package com.fensavik.app.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.Like.MyFavorite;
import com.fensavik.app.activity.feedback.UploadFeedback;
import com.fensavik.app.activity.privacy.PrivacyPolicyAccept;
import com.fensavik.app.activity.search_result.SearchResultDp;
import com.fensavik.app.activity.search_result.SearchResultJokes;
import com.fensavik.app.activity.search_result.SearchResultStatus;
import com.fensavik.app.activity.search_result.SearchResultVideo;
import com.fensavik.app.activity.video_download.MyDownload;
import com.fensavik.app.activity.video_download.VideoDownload;
import com.fensavik.app.activity.whatsapp_status_saver.status_saver.whatsapp_status_mainactivity;
import com.fensavik.app.adapter.MainPagerAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.getLanguage.LangItem;
import com.fensavik.app.model.getLanguage.LangResponse;
import com.fensavik.app.model.jsonData.CheckStatus;
import com.fensavik.app.model.jsonData.More;
import com.fensavik.app.webapi.ApiClient;
import com.fensavik.app.webapi.ApiInterface;
import com.fensavik.app.webapi.ApiUtil;
import com.fensavik.app.webapi.RestApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen. Loads the settings, then the languages, then shows the category tabs (VIDEOS only
 * when the settings' Value says so). The toolbar searches the tab on screen; its menu opens the
 * other screens and the feedback dialog.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy; detail screens read it on back to decide whether
     * to reopen this screen.
     */
    public static boolean isMainActivityRunning = false;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    MainPagerAdapter adapter;
    /**
     * Starts true and is passed to MainPagerAdapter; only a Value in the settings can change it
     * before the tabs are built.
     */
    Boolean apiStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isMainActivityRunning = true;
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        setSupportActionBar(toolbar);
        // Online, the tabs wait for the settings and languages chain; offline, they are built at
        // once with the current defaults.
        if (isInternetOn()) {
            getSettings();
        } else {
            showNetworkAlert();
            setViewPager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMainActivityRunning = false;
    }

    /**
     * Settings first, then the languages; the tabs are built once both have answered or failed.
     */
    void getSettings() {
        ApiClient.getClient().create(RestApi.class).getMore().enqueue(new Callback<More>() {
            @Override
            public void onResponse(Call<More> call, Response<More> response) {
                setSettings(response.body().getData());
                getLanguages();
            }

            @Override
            public void onFailure(Call<More> call, Throwable th) {
                th.printStackTrace();
                // A failed settings call still moves on to the languages, so the tabs are built
                // with the defaults.
                getLanguages();
            }
        });
    }

    /**
     * Missing keys leave the defaults of StrConstants and apiStatus as they are.
     */
    void setSettings(CheckStatus checkStatus) {
        // Each key found overwrites a static in StrConstants, which the detail screens read, e.g.
        // for the view count and the ad counters.
        if (checkStatus.getValue() != null) apiStatus = checkStatus.getValue();
        if (checkStatus.getView() != null) StrConstants.show_view = checkStatus.getView();
        if (checkStatus.getShowVideoDefaultType() != null) StrConstants.show_video_default_type = checkStatus.getShowVideoDefaultType();
        if (checkStatus.getShowTextDefaultType() != null) StrConstants.show_text_default_type = checkStatus.getShowTextDefaultType();
        if (checkStatus.getShowDpDefaultType() != null) StrConstants.show_dp_default_type = checkStatus.getShowDpDefaultType();
        if (checkStatus.getShowMemesDefaultType() != null) StrConstants.show_memes_default_type = checkStatus.getShowMemesDefaultType();
        if (checkStatus.getShowBackFullScreenAds() != null) StrConstants.show_back_full_screen_ads = checkStatus.getShowBackFullScreenAds();
        if (checkStatus.getShowDownloadFullScreenAds() != null) StrConstants.show_download_full_screen_ads = checkStatus.getShowDownloadFullScreenAds();
        // The adapters take a modulo by this value, so a missing key (0) keeps the default.
        if (checkStatus.getshow_native_screen_ads() > 0) StrConstants.show_native_screen_ads = checkStatus.getshow_native_screen_ads();
    }

    void getLanguages() {
        ApiClient.getClient().create(ApiInterface.class).getLanguages(ApiUtil.token, ApiUtil.package_name).enqueue(new Callback<LangResponse>() {
            @Override
            public void onResponse(Call<LangResponse> call, Response<LangResponse> response) {
                // The answer is copied once into a new list, and that same list object is given to
                // all four setters below.
                ArrayList<LangItem> languages = new ArrayList<>(response.body().getData());
                AppController.getInstance().setLanguages(languages);
                // All four setters share one list, so a change made through one is seen by the
                // others.
                AppController.getInstance().seDPtLanguages(languages);
                AppController.getInstance().seJtLanguages(languages);
                AppController.getInstance().seStLanguages(languages);
                setViewPager();
            }

            @Override
            public void onFailure(Call<LangResponse> call, Throwable th) {
                th.printStackTrace();
                setViewPager();
            }
        });
    }

    void setViewPager() {
        // The adapter reads apiStatus now, so settings that arrive after this point no longer
        // affect the tabs.
        adapter = new MainPagerAdapter(getSupportFragmentManager(), apiStatus);
        // Every tab keeps its view, so a late category answer always finds its views bound.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // The tabs take their titles from the adapter's page titles, which openSearch later
        // compares.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated into the same toolbar menu.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.equals("")) {
                    showToast("Please enter search text");
                } else {
                    openSearch(query);
                }
                // Returning false leaves the SearchView free to do its own default submit handling
                // after the listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });
        return true;
    }

    /**
     * Opens the results screen of the tab on screen, found by its title.
     */
    void openSearch(String query) {
        // The adapter stays null until setViewPager runs, so a search made before the tabs exist
        // does nothing.
        if (adapter == null) {
            return;
        }
        // A tab titled "DP" opens SearchResultDp; any title other than VIDEOS, DP or MEMES opens
        // SearchResultStatus.
        String title = String.valueOf(adapter.getPageTitle(viewPager.getCurrentItem()));
        Class<?> screen = SearchResultStatus.class;
        if (title.equals("VIDEOS")) {
            screen = SearchResultVideo.class;
        } else if (title.equals("DP")) {
            screen = SearchResultDp.class;
        } else if (title.equals("MEMES")) {
            screen = SearchResultJokes.class;
        }
        Intent intent = new Intent(this, screen);
        // Every results screen receives the query under SearchResultVideo's extra key.
        intent.putExtra(SearchResultVideo.EXTRA_SEARCH_STRING, query);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_favorite) {
            startActivity(new Intent(this, MyFavorite.class));
        } else if (id == R.id.menu_download) {
            startActivity(new Intent(this, MyDownload.class));
        } else if (id == R.id.menu_video_download) {
            startActivity(new Intent(this, VideoDownload.class));
        } else if (id == R.id.menu_status_saver) {
            startActivity(new Intent(this, whatsapp_status_mainactivity.class));
        } else if (id == R.id.menu_feedback) {
            showFeedbackDialog();
        } else if (id == R.id.menu_privacy) {
            Intent in = new Intent(this, PrivacyPolicyAccept.class);
            in.putExtra("From", true);
            startActivity(in);
        }
        // Every item still goes on to the superclass, whether or not it matched above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Like the report dialog of ActivityVideoDetail, an empty message is refused in the dialog.
     */
    void showFeedbackDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.dialog_feedback);
        final EditText edtName = dialog.findViewById(R.id.edtName);
        final EditText edtEmail = dialog.findViewById(R.id.edtEmail);
        final EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the message is required; name and email may be empty and are sent trimmed.
                String message = edtMessage.getText().toString().trim();
                if (message.equals("")) {
                    edtMessage.requestFocus();
                    edtMessage.setError("Required");
                } else {
                    // The dialog closes before the upload starts, and this screen does not wait
                    // for its result.
                    dialog.dismiss();
                    UploadFeedback.getInstance().setListener(edtName.getText().toString().trim(),
                            edtEmail.getText().toString().trim(), message, getAppVersion());
                }
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    String getAppVersion() {
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A missing versionName, like a missing package, gives an empty string instead of
            // null.
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
